/*
 * Application subclass that holds process-wide state and starts the third-party SDKs. onCreate
 * stores the instance and application context and pre-initialises analytics. Push, analytics,
 * social sharing platforms, crash reporting, instant messaging and the activity routes start in
 * initThirdParty. onCreate runs it only when the stored "isFirstShowAgreement" flag is false, and
 * it relies on instance and appContext already being set. The current user is cached in a static
 * field backed by SpUtil storage under "user", and low-memory listeners are held through weak
 * references that are pruned when found cleared.
 */
package cn.seldenor.xixianclient.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;

import cn.seldenor.share.ui.activity.DepositActivity;
import cn.seldenor.share.ui.activity.ModifyIdentityAuthenticationActivity;
import cn.seldenor.share.ui.activity.WaitingVerifyActivity;
import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.tim.activity.ChatActivity;
import cn.seldenor.xixianclient.ui.activity.AboutAty;
import cn.seldenor.xixianclient.ui.activity.BalenceAty;
import cn.seldenor.xixianclient.ui.activity.CustomerServiceAty;
import cn.seldenor.xixianclient.ui.activity.MyCouponAty;
import cn.seldenor.xixianclient.ui.activity.PersonnalMessageAty;
import cn.seldenor.xixianclient.ui.activity.RelanameAuthAty;
import cn.seldenor.xixianclient.ui.activity.VailableCouponActivity;
import cn.seldenor.xixianclient.ui.activity.login.LoginActivity;
import cn.seldenor.xixianclient.utils.AppInitUtil;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.pgyersdk.crash.PgyCrashManager;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.qcloud.tim.business.InitBusiness;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import ezcx.seldenor.thirdlibrary.router.ActivityRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import vellanix.ezcx.net.apublic.base.BaseApplication;
import vellanix.ezcx.net.apublic.common.listener.OnLowMemoryListener;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.model.entity.WsLocationBean;
import vellanix.ezcx.net.apublic.module.config.ModuleConfig;
import vellanix.ezcx.net.apublic.ui.UiInitializer;
import vellanix.ezcx.net.apublic.utils.ContextUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;

public class App extends BaseApplication {


    /**
     * Shared, publicly mutable location holder; any code in the process can read or replace its
     * contents.
     */
    public static WsLocationBean locationBean = new WsLocationBean();

    /**
     * Weak references let registered listeners be collected; cleared entries are removed lazily by
     * the register/unregister and notify loops.
     */
    private ArrayList<WeakReference<OnLowMemoryListener>> lowMemoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();
    private static Context appContext;

    public static synchronized Context getAppContext() {
        return appContext;
    }


    /**
     * Assigned only in initCloudPush, so addAlias and removeAlias depend on initThirdParty having
     * run first.
     */
    static CloudPushService cloudPushService;

    /**
     * Registration reports asynchronously: on success the device id is stored under "DeviceId" in
     * SpUtil storage, and failure is only logged.
     */
    private static void initCloudPush(final Context context) {
        PushServiceFactory.init(context);
        cloudPushService = PushServiceFactory.getCloudPushService();
        cloudPushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("alibaba", "init cloudchannel success");
                String deviceId = cloudPushService.getDeviceId();
                SpUtil.put(context, "DeviceId", deviceId);
                Log.e("---", deviceId);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("alibaba", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }



    /**
     * The outcome is only logged, so callers get no signal whether the alias was bound;
     * removeAlias below behaves the same way.
     */
    public void addAlias(final String alias) {
        cloudPushService.addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("alibaba", "Set alias success, alias = " + alias);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("alibaba", "Set alias fail");
            }
        });
    }

    public void removeAlias(final String alias) {
        cloudPushService.removeAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("alibaba", "remove alias success, alias = " + alias);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e("alibaba", "remove alias fail");
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        ContextUtil.attach(newBase);
        super.attachBaseContext(newBase);
    }


    private static App instance;

    private static UserEntry.DataBean.UserBean currentUser;

    /**
     * Keeps the in-memory cache and the stored copy in step: null clears both, any other user
     * overwrites both.
     */
    public static void saveUser(UserEntry.DataBean.UserBean user) {
        if (user == null) {
            currentUser = null;
            SpUtil.remove(App.getAppContext(), "user");
        } else {

            currentUser = user;
            SpUtil.putObject(App.getAppContext(), "user", user);
        }
    }


    /**
     * Lazily reloads from storage on first access after a restart; if nothing is stored it stays
     * null and storage is re-read on every call.
     */
    public static UserEntry.DataBean.UserBean getCurrentUser() {
        if (currentUser == null) {
            currentUser = (UserEntry.DataBean.UserBean) SpUtil.getObject(App.getAppContext(), "user");
        }
        return currentUser;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initThirdParty, which passes instance to every SDK it starts.
        instance = this;


        appContext = getApplicationContext();
        UMConfigure.preInit(instance, "YOUR_UMENG_APP_KEY", "umeng");
        // Third-party SDKs start only once the agreement is no longer shown for the first time
        if (!((boolean) SpUtil.get(this, "isFirstShowAgreement", true))) {
            initThirdParty();
        }
    }

    /**
     * Static and callable from elsewhere, but it uses instance and appContext, so it only works
     * after onCreate.
     */
    public static void initThirdParty() {
        UiInitializer.init(appContext);
        initCloudPush(instance);
        UMConfigure.init(instance, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        Tencent.setIsPermissionGranted(true);
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        AppInitUtil.init(instance);
        PgyCrashManager.register(instance);

        // If neither the GPS nor the network provider is on, it fires a broadcast at the system
        // settings widget.
        if (!isLocationEnabled(instance)) {
            openGpsSettingsWidget(instance);
        }
        registerActivityRoutes();
        ModuleConfig.moduleNames.add(instance.getString(R.string.expressbus));


        // The messaging SDK starts last, with the ordinal of its DEBUG log level.
        InitBusiness.start(instance.getApplicationContext(), TIMLogLevel.DEBUG.ordinal());
    }

    /**
     * True when at least one of the GPS or network providers is enabled.
     */
    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled || networkEnabled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends an explicit broadcast to the settings app's widget provider through a PendingIntent; a
     * CanceledException is only printed.
     */
    public static final void openGpsSettingsWidget(Context mContext) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        intent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(mContext, 0, intent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }


    private static void registerActivityRoutes() {
        //钱包
        ActivityRouter.register("activity://app.BalenceAty", BalenceAty.class);
        //实名认证
        ActivityRouter.register("activity://app.RelanameAuthAty", RelanameAuthAty.class);
        //我的优惠券
        ActivityRouter.register("activity://app.MyCouponAty", MyCouponAty.class);
        //可用优惠券
        ActivityRouter.register("activity://app.VailableCouponActivity", VailableCouponActivity.class);
        //个人信息
        ActivityRouter.register("activity://app.PersonnalMessageAty", PersonnalMessageAty.class);
        //关于我们
        ActivityRouter.register("activity://app.AboutAty", AboutAty.class);
        ActivityRouter.register("activity://app.ChatActivity", ChatActivity.class);
        //联系客服
        ActivityRouter.register("activity://app.CustomerServiceAty", CustomerServiceAty.class);
        //登录
        ActivityRouter.register("activity://app.LoginActivity", LoginActivity.class);
        //实名认证
        ActivityRouter.register("activity://app.ModifyIdentityAuthenticationActivity", ModifyIdentityAuthenticationActivity.class);
        //等待审核
        ActivityRouter.register("activity://app.WaitingVerifyActivity", WaitingVerifyActivity.class);
        //充值押金
        ActivityRouter.register("activity://app.DepositActivity", DepositActivity.class);


        ActivityRouter.register("activity://expressbus.WaitAnswerActivity", WaitAnswerActivity.class);
    }


    /**
     * Removes every entry holding this listener by identity, plus any cleared entries. The index
     * advances only when nothing is removed, so the element that shifts into slot i is still
     * checked.
     */
    public void unregisterOnLowMemoryListener(OnLowMemoryListener onLowMemoryListener) {
        if (onLowMemoryListener != null) {
            for (int i = 0; i < lowMemoryListeners.size(); ) {
                OnLowMemoryListener listener = lowMemoryListeners.get(i).get();
                if (listener == null || listener == onLowMemoryListener) {
                    lowMemoryListeners.remove(i);
                } else {
                    i++;
                }
            }
        }
    }


    /**
     * Null is ignored; the same listener can be added more than once and is then notified once per
     * entry.
     */
    public void registerOnLowMemoryListener(OnLowMemoryListener onLowMemoryListener) {
        if (onLowMemoryListener != null) {
            lowMemoryListeners.add(new WeakReference<OnLowMemoryListener>(onLowMemoryListener));
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Notifies live listeners in registration order and drops cleared references as it goes.
        for (int i = 0; i < lowMemoryListeners.size(); ) {
            OnLowMemoryListener listener = lowMemoryListeners.get(i).get();
            if (listener == null) {
                lowMemoryListeners.remove(i);
            } else {
                listener.onLowMemory();
                i++;
            }
        }
    }


    @Override
    public void onTerminate() {
        // The crash reporter is unregistered before the base class runs its own termination.
        PgyCrashManager.unregister();
        super.onTerminate();
    }

}
