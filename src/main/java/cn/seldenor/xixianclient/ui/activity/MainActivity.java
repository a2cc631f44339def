/*
 * Runs the home screen: a drawer with profile and menu entries, a title bar, a tab strip of
 * services and a container holding the express bus fragment. onCreate hands initViews to a
 * permission check. initViews reads uid and token, shows the fragment and, when logged in, starts
 * IM login, an ongoing-order query and the WebSocket service. Results come back through callbacks:
 * onMyOrderLoaded may open a dialog leading to openOrderDetail, onUserLoaded fills the drawer and
 * may chain popups, and onActivityResult routes returning screens by request code.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.im.model.ImUserInfo;
import app.im.utils.ImPushHelper;
import app.presenter.MainPresenter;
import app.presenter.MyOrderPresenter;
import app.presenter.MyOrderView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.seldenor.taxi.ui.fragment.TaxiFragment;
import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.service.GDLocationService;
import cn.seldenor.xixianclient.service.WebSocketService;
import cn.seldenor.xixianclient.ui.activity.login.LoginActivity;
import cn.seldenor.xixianclient.widget.AdvertisingWindow;
import cn.seldenor.xixianclient.widget.CouponWindow;
import cn.seldenor.xixianclient.widget.EmergencyContactWindow;
import cn.seldenor.xixianclient.widget.TabPopupMenu;
import cn.seldenor.yueyun.expressbus.activity.Help_OthersActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;
import cn.seldenor.yueyun.expressbus.ui.fragment.ExpressbusFragment;
import cn.seldenor.yueyun.ridesharing.mvp.presenter.OrderDetailPresenter;
import cn.seldenor.yueyun.ridesharing.mvp.view.OrderDetailView;
import cn.seldenor.yunda.carrental.model.param.UserHomeEnum;
import cn.seldenor.yunda.driving.ui.activity.CallForOtherPersonActivity;
import cn.seldenor.yunda.driving.ui.fragment.DrivingFragment;

import com.androidkun.xtablayout.XTabLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.business.LoginBusiness;
import com.tencent.qcloud.tim.event.FriendshipEvent;
import com.tencent.qcloud.tim.event.GroupEvent;
import com.tencent.qcloud.tim.event.MessageEvent;
import com.tencent.qcloud.tim.event.RefreshEvent;
import com.tencent.qcloud.tim.presenter.UserInfoPresenter;
import com.tencent.qcloud.tim.ui.NotifyDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.constant.GlobalState;
import vellanix.ezcx.net.apublic.common.constant.ResultCodes;
import vellanix.ezcx.net.apublic.common.transform.CircleTransform;
import vellanix.ezcx.net.apublic.model.entity.AdvertBean;
import vellanix.ezcx.net.apublic.model.entity.CommonAddressBean;
import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.ui.SelectAddressActivity;
import vellanix.ezcx.net.apublic.utils.LogUtil;
import vellanix.ezcx.net.apublic.utils.ScreenUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.specializecar.ui.fragment.SpecializecarFragment;

/**
 * Des：主界面
 */
public class MainActivity extends BaseActivity<MainActivity, MainPresenter>
        implements TIMCallBack, ExpressbusFragment.Callback, MyOrderView,
        OrderDetailView, DrivingFragment.Callback
        , TaxiFragment.Callback , DrawerLayout.DrawerListener, SpecializecarFragment.Callback, XTabLayout.OnTabSelectedListener {
    /**
     * Only initExpressbusFragment adds to this list, so it holds one fragment and selectTab can
     * only use index 0. Changing tabs on the tab strip never swaps fragments.
     */
    private List<Fragment> fragments = new ArrayList<>(1);
    /**
     * Parallel to fragments: entry i is the text view marked selected while fragment i is shown.
     * initViews adds only mainExpressbus.
     */
    private List<TextView> tabViews = new ArrayList<>(4);
    /**
     * Starts true so the first selectTab(0) runs even though currentTab is already 0. selectTab
     * then clears it, and after that a request for the current index returns at once.
     */
    private boolean tabInitialized = true;
    /**
     * Its only job is to reset backPressed when the delayed message from handleBackPress arrives,
     * which closes the double-press window.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            backPressed = false;
        }
    };

    /**
     * Implements a two-press exit. The first press sets the flag, shows a hint and schedules a
     * reset after 2000 ms. A second press before the reset stops both services, finishes the
     * activity and ends the process. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms
     * and 2500 ms each show the hint, because the reset ran in between.
     */
    private void handleBackPress() {
        if (!backPressed) {
            backPressed = true;
            Toast.makeText(getApplicationContext(), getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            stopService(new Intent(this, GDLocationService.class));
            stopService(new Intent(this, WebSocketService.class));
            finish();
            System.exit(0);
        }
    }

    /**
     * Static, so the flag is shared by every MainActivity instance in the process, not held per
     * instance.
     */
    private static boolean backPressed;

    /**
     * Only initViews assigns uid and token, reading them from preferences with 0 and an empty
     * string as defaults. requestOrderStatus and the order-detail request then use these values.
     */
    private int uid;
    private String token;
    /**
     * The same list object feeds the tab strip (initTabs) and the popup menu (showPopupMenu). So
     * popup position i matches tab i.
     */
    private List<String> popupItems;

    /**
     * Built on the first showPopupMenu call and kept for every later call.
     */
    private TabPopupMenu popupMenu;
    @Bind(R.id.activity_main)
    DrawerLayout activityMain;//左侧栏
    @Bind(R.id.left_name3)
    TextView leftName3;//用户姓名
    @Bind(R.id.left_level)
    TextView leftLevel;//当前等级
    @Bind(R.id.left_avatar)
    ImageView leftAvatar;//用户头像
    @Bind(R.id.fl_head)
    FrameLayout flHead;
    @Bind(R.id.left_wallet)
    LinearLayout leftWallet;
    @Bind(R.id.left_recommend)
    TextView leftRecommend;
    @Bind(R.id.left_person)
    LinearLayout leftPerson;
    @Bind(R.id.left_service)
    LinearLayout leftService;
    @Bind(R.id.left_aboutus)
    TextView leftAboutus;
    @Bind(R.id.left_setting)
    LinearLayout leftSetting;
    @Bind(R.id.left_recruitment)
    TextView leftRecruitment;
    /**
     * At most one order dialog exists at a time. The field is non-null while the dialog is up and
     * is reset to null by either dialog button or by onNewIntent when logged out.
     */
    private AlertDialog orderDialog;
    @Bind(R.id.tv_unread_msg_count)
    TextView mTvUnreadMsgCount;
    /**
     * Assigned in initExpressbusFragment during initViews. Most result handlers forward to it only
     * while isVisible() is true.
     */
    ExpressbusFragment expressbusFragment;
    @Bind(R.id.title_bar_left_menu)
    ImageView titleBarLeftMenu;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.title_bar_right_menu)
    ImageView titleBarRightMenu;
    @Bind(R.id.left_order)
    LinearLayout leftOrder;
    @Bind(R.id.main_ridesharing)
    TextView mainRidesharing;
    @Bind(R.id.main_expressbus)
    TextView mainExpressbus;
    @Bind(R.id.main_carrental)
    TextView mainCarrental;
    @Bind(R.id.main_expressage)
    TextView mainExpressage;
    @Bind(R.id.main_bus)
    TextView mainBus;
    @Bind(R.id.main_driving)
    TextView mainDring;
    @Bind(R.id.main_taxi)
    TextView mainTaxi;
    @Bind(R.id.main_specializecar)
    TextView mainSpecializecar;
    @Bind(R.id.tabstrip)
    XTabLayout tabstrip;
    @Bind(R.id.container)
    FrameLayout container;

    /**
     * The coupon and advert windows are each built once and kept. Only nulling the field
     * (onNewIntent when logged out) lets a later call build and show a new one.
     */
    private CouponWindow couponWindow;
    //广告图片
    private AdvertisingWindow advertWindow;
    /**
     * Index into fragments and tabViews last shown by selectTab; starts at 0.
     */
    private int currentTab;
    Fragment currentFragment;
    /**
     * Service type of the ongoing order, stored by onMyOrderLoaded. openOrderDetail switches on it
     * to pick the next screen.
     */
    int serviceType;

    /**
     * Single click handler for every id listed in the annotation; the switch picks the action by
     * view id. tv_title, main_taxi, main_bus, main_driving and main_specializecar have no case or
     * an empty one, so they do nothing here. The drawer button and the message button first
     * require checkLogin(true). The three AboutAty entries differ only in the "type" extra: 3, 1
     * or 2.
     */
    @OnClick({
            R.id.title_bar_left_menu,
            R.id.tv_title,
            R.id.title_bar_right_menu,
            R.id.iv_function,
            R.id.main_ridesharing,
            R.id.main_expressbus,
            R.id.main_carrental,
            R.id.main_expressage,
            R.id.left_avatar,
            R.id.left_order,
            R.id.left_wallet,
            R.id.left_person,
            R.id.left_service,
            R.id.left_setting,
            R.id.left_recommend,
            R.id.left_recruitment,
            R.id.left_aboutus,
            R.id.main_bus,
            R.id.main_driving,
            R.id.main_taxi,
            R.id.main_specializecar})
    public void onWClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_bar_left_menu:
                // The drawer is kept LOCK_MODE_LOCKED_CLOSED, so it cannot be swiped open and this
                // button is how it opens. Programmatic openDrawer still works under that lock
                // mode.
                if (checkLogin(true)) activityMain.openDrawer(Gravity.START);
                break;
            case R.id.title_bar_right_menu:
                if (!checkLogin(true)) {
                    return;
                }
                intent = new Intent(MainActivity.this, MyMessageAty.class);
                startActivity(intent);
                break;
            case R.id.left_avatar:
                intent = new Intent(MainActivity.this, PersonalCenterAty.class);
                startActivity(intent);
                break;
            case R.id.left_order:
                intent = new Intent(MainActivity.this, MyRouteAty.class);
                startActivity(intent);
                break;
            case R.id.left_wallet:
                intent = new Intent(MainActivity.this, MyWalletAty.class);
                startActivity(intent);
                break;
            case R.id.left_person:
                intent = new Intent(MainActivity.this, AboutAty.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.left_setting:
                intent = new Intent(MainActivity.this, SettingAty.class);
                startActivity(intent);

                break;
            case R.id.left_recommend:
                intent = new Intent(MainActivity.this, RecommendActivity.class);
                startActivity(intent);

                break;
            case R.id.left_service:
                intent = new Intent(MainActivity.this, CustomerServiceAty.class);
                startActivity(intent);

                break;
            case R.id.left_aboutus:
                intent = new Intent(MainActivity.this, AboutAty.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.left_recruitment:
                intent = new Intent(MainActivity.this, AboutAty.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.main_ridesharing:
                // Choosing ridesharing while logged in disables the title; choosing express bus
                // enables it again.
                if (checkLogin(true)) {
                    tvTitle.setEnabled(false);
                }
                break;
            case R.id.main_expressbus:
                tvTitle.setEnabled(true);
                break;
            case R.id.main_carrental:
                ToastUtil.show(this, getString(R.string.the_city_no_open));
                break;
            // The popup lists the same names as the tab strip, and picking one selects that tab.
            case R.id.iv_function:
                showPopupMenu();
                break;
            case R.id.main_taxi:
                break;
            case R.id.main_bus:
                break;
            case R.id.main_driving:
                break;
            case R.id.main_specializecar:

        }

    }

    /**
     * Refreshes the fragment only while it is visible. It is called when the order screen or the
     * location settings screen returns.
     */
    private void refreshExpressbusFragment() {
        if (expressbusFragment.isVisible()) {
            expressbusFragment.refresh();
        }
    }

    /**
     * Creates a new presenter on each call. This activity is both the context and the MyOrderView,
     * so the answer arrives in onMyOrderLoaded.
     */
    private void requestOrderStatus() {
        new MyOrderPresenter(this, this).getMyOrder(uid, token);
    }

    /**
     * The callback is set before the fragment is shown, so the fragment's requests (address
     * picking, helping others, calling for another person) reach this activity.
     */
    private void initExpressbusFragment() {
        expressbusFragment = new ExpressbusFragment();
        expressbusFragment.setCallback(this);
        fragments.add(expressbusFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Queued before super.onCreate, this idle handler runs when the main queue first goes
        // idle. It adjusts the screen once and then registers a listener that adjusts again on
        // each later layout change.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                ScreenUtil.adjust(MainActivity.this);
                // adjust again on every later layout change of the window
                MainActivity.this.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        ScreenUtil.adjust(MainActivity.this);
                    }
                });
                // Returning false removes this idle handler after its first run, so only one
                // layout listener is ever added.
                return false;
            }
        });
        super.onCreate(savedInstanceState);

        // All view setup, EventBus registration and service start-up are handed to
        // checkPermissions as the initViews callback.
        checkPermissions(() -> initViews(), R.string.permission_storage, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        });
    }

    /**
     * Order matters here. tabViews and the fragment must exist before selectTab(0), which reads
     * index 0 of both. The EventBus registration made here is paired with the unregister call in
     * onDestroy.
     */
    private void initViews() {
        //发布订阅注册
        EventBus.getDefault().register(this);
        tabViews.add(mainExpressbus);
        uid = (int) SpUtil.get(this, "uid", 0);
        token = (String) SpUtil.get(MainActivity.this, "token", "");
        initExpressbusFragment();
        selectTab(0);
        // The same three steps (IM login, order query, WebSocket service) also run after a
        // successful login result and in onNewIntent when logged in.
        if (isLoggedIn()) {
            initTim();//初始化IM
            requestOrderStatus();
            startService(new Intent(this, WebSocketService.class));
        }
        tvTitle.setEnabled(true);
        // Locking the drawer closed means a swipe cannot open it. onDrawerOpened and
        // onDrawerClosed switch the lock mode as the drawer opens and closes.
        activityMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        activityMain.addDrawerListener(this);
        presenter.initData();
    }

    /**
     * The synchronized null check means an order result that arrives while the dialog is up does
     * nothing. tv_ensure only closes the dialog. tv_cancel opens the order: a friend-shake order
     * with status 0 goes to PairingActivity with its origin and id. Any other order is fetched
     * through OrderDetailPresenter, which answers in openOrderDetail. Both buttons reset
     * orderDialog to null so a later order can show a new dialog.
     */
    private synchronized void showOrderDialog(final MyOrderBean.DataBean orderData, final int serviceType) {
        if (orderDialog == null) {
            View view = View.inflate(this, R.layout.dialog_hasorder, null);
            orderDialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            orderDialog.show();
            view.findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDialog.dismiss();
                    orderDialog = null;
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderData.is_friendshake == 1 && orderData.order_status == 0) {
                        Intent intent = new Intent(MainActivity.this, PairingActivity.class);
                        intent.putExtra("lat", orderData.origin.lat);
                        intent.putExtra("lon", orderData.origin.lon);
                        intent.putExtra("order_id", orderData.order_id);
                        startActivity(intent);
                    } else {
                        new OrderDetailPresenter(MainActivity.this, MainActivity.this)
                                .getOrderDetail(uid, token, orderData.order_id, serviceType);
                    }
                    orderDialog.dismiss();
                    orderDialog = null;
                }
            });

        }
    }

    /**
     * 按已启用的模块添加服务tab，菜单项与tab一致
     */
    public void initTabs(List<String> names) {
        // Adds one tab per name, in list order, and registers the listener only afterwards. As a
        // result, no selection made while the tabs are being added is passed to
        // handleTabSelection. Calling this method again would append a second set of tabs and
        // register the listener again.
        popupItems = names;
        for (String name : names) {
            tabstrip.addTab(tabstrip.newTab().setText(name));
        }
        tabstrip.addOnTabSelectedListener(this);
    }

    private void showPopupMenu() {
        // The items are read only when the menu is first built, so popupItems should already be
        // set by initTabs. The menu is anchored to flHead.
        if (null == popupMenu) {
            popupMenu = new TabPopupMenu(this);
            popupMenu.setItems(popupItems);
            popupMenu.setOnItemClickListener(new TabPopupMenu.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    popupMenu.dismiss();
                    // Selecting the tab fires onTabSelected and then handleTabSelection, which may
                    // switch back to the previous tab.
                    tabstrip.getTabAt(position).select();
                }
            });
            popupMenu.setAnchorView(flHead);
        }
        popupMenu.showWindow();
    }

    /**
     * 初始化Tim配置
     */
    public void initTim() {
        // Returns early only when GlobalState.loggedIn is false and there is also no current user.
        // Otherwise it sets the IM id from the user's phone number and the signature from
        // "user_sig", which onUserLoaded stores.
        if (!GlobalState.loggedIn && App.getCurrentUser() == null) return;
        //设置用户Id
        ImUserInfo.getInstance().setId(App.getCurrentUser().getMobile_phone());
        ImUserInfo.getInstance().setUserSig((String) SpUtil.get(getApplicationContext(), "user_sig", ""));

        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        LogUtil.log("TIM receive force offline message");
                    }

                    @Override
                    public void onUserSigExpired() {
                        NotifyDialog dialog = new NotifyDialog();
                        dialog.show(getString(R.string.im_tls_expire), getSupportFragmentManager(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                initTim();
                            }
                        });
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        LogUtil.log("TIM onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        LogUtil.log("TIM onDisconnected ,code = " + code + " ,desc = " + desc);
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        LogUtil.log("TIM onWifiNeedAuth");
                    }
                });


        // Each event helper's init receives the config. The configs returned by the last three
        // calls are kept in userConfig, which is then installed in TIMManager.
        RefreshEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        TIMManager.getInstance().setUserConfig(userConfig);

        // This activity is the TIMCallBack, so the login result arrives in onSuccess or onError.
        // initTim runs from startup, a login result, onNewIntent, the expiry dialog and onError,
        // so it can run many times.
        LoginBusiness.loginIm(ImUserInfo.getInstance().getId(), ImUserInfo.getInstance().getUserSig(), this);
    }


    /**
     * The dialog cannot be cancelled. Its button opens the system location settings with request
     * code 111, and when that screen returns, onActivityResult refreshes the express bus fragment.
     */
    public void showGpsDialog() {
        AlertDialog gpsDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(R.string.prompt)
                .setMessage(R.string.no_open_gps_to_setting)
                .setCancelable(false)
                .setPositiveButton(R.string.to_setting, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.show(MainActivity.this, getString(R.string.no_open_gps_please_to_setting));
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 111);
                    }
                }).show();
    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.log("TIM 登录聊天服务器成功 code " + code + " ，desc = " + desc);
        // Code 6013 is ignored. Code 6200 logs and falls through into the 6208 case, so both call
        // initTim again. Any other code is only logged by the line above.
        switch (code) {
            case 6013://连接中
                break;
            case 6200://请求超时
                LogUtil.log("TIM  2131624698");
            case 6208://已经登录
                initTim();
                break;
        }
    }

    @Override
    public void onSuccess() {
        LogUtil.log("TIM 登录聊天服务器成功");
        ImPushHelper.init();
        MessageEvent.getInstance();

        new UserInfoPresenter().updateSelfNick(App.getCurrentUser().getNickname());
        new UserInfoPresenter().updateSelfAvatar(App.getCurrentUser().getAvatar());

    }

    @Override
    public void openSelectAddress(Context context, int requestCode, String color,
                                  int addressType) {
        // Starts the address screen from this activity, so its result comes back to
        // onActivityResult under the given request code.
        SelectAddressActivity.start(this, requestCode, color, addressType);
    }

    @Override
    public void openSelectAddressWithDefault(Context context, int requestCode, String color,
                                             int addressType, String defaultAddress) {
        // An empty or null default address is treated the same as passing no default.
        if (TextUtils.isEmpty(defaultAddress)) {
            SelectAddressActivity.start(this, requestCode, color, addressType);
        } else {
            SelectAddressActivity.start(this, requestCode, color, addressType,
                    defaultAddress);
        }
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Every tab change goes through handleTabSelection, which records the choice or switches
        // back.
        handleTabSelection(tab.getPosition());
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    /**
     * Coupons take precedence: when coupon_data is non-empty, only the coupon window is tried and
     * the image ads are skipped. Otherwise the image URLs are collected and the advert window is
     * built and shown once. Tapping image i opens AboutAty with type -1 and the i-th ad's name and
     * url, but only if that url is not empty. Example: with 2 coupons and 3 ads, only the coupon
     * window appears.
     */
    public void showAdvert(AdvertBean.DataBean advert) {

        List<AdvertBean.DataBean.CouponDataBean> coupon_data = advert.coupon_data;
        if (coupon_data != null && coupon_data.size() > 0) {
            showCouponWindow(advert.coupon_data);
        } else {
            List<AdvertBean.DataBean.AdDataBean> ad_data = advert.ad_data;
            if (ad_data != null && ad_data.size() > 0) {
                List<String> list = new ArrayList<String>();
                for (AdvertBean.DataBean.AdDataBean aDateBean : advert.ad_data) {
                    list.add(aDateBean.img);
                }
                if (advertWindow == null) {
                    advertWindow = new AdvertisingWindow(this, list);
                    advertWindow.setOnImageClickListener(new AdvertisingWindow.OnImageClickListener() {
                        @Override
                        public void onImageClick(int postion) {

                            if (!TextUtils.isEmpty(advert.ad_data.get(postion).url)) {
                                Intent intent = new Intent(MainActivity.this, AboutAty.class);
                                intent.putExtra("type", -1);
                                intent.putExtra("name", advert.ad_data.get(postion).name);
                                intent.putExtra("url", advert.ad_data.get(postion).url);
                                startActivity(intent);
                            }

                        }
                    });
                    advertWindow.showWindow();
                }
            }
        }
    }

    @Override
    public void onMyOrderLoaded(MyOrderBean myOrderBean) {
        MyOrderBean.DataBean orderdata = myOrderBean.data;
        // A dialog appears only when is_underway is 1 and order_status is 0 to 3. serviceType is
        // stored after the dialog is shown, but openOrderDetail only runs after a button tap, so
        // by then it is set.
        if (orderdata.is_underway == 1) {
            switch (orderdata.order_status) {
                case 0:
                case 1:
                case 2:
                case 3:
                    showOrderDialog(orderdata, orderdata.service_type);
                    this.serviceType = myOrderBean.data.service_type;
                    break;
            }
        }
    }

    //订单详情复用
    @Override
    public void openOrderDetail(OrderDetaileBean orderDetaileBean) {
        // Only service type 2 leads anywhere: it opens WaitAnswerActivity with the first order's
        // data. Any other type returns without starting a screen. The coordinates arrive as
        // strings and are parsed with Double.parseDouble. A null destination sends 0 for both
        // coordinates and an empty address.
        List<OrderDetaileBean.DataBean.OrdersBean> orders = orderDetaileBean.data.orders;
        Intent intent = null;
        switch (this.serviceType) {
            case 2:
                intent = new Intent(this, WaitAnswerActivity.class);
                intent.putExtra("stroke_status", orders.get(0).stroke_status);
                intent.putExtra("is_pooling", orders.get(0).is_pooling);
                break;
            default:
                return;
        }
        intent.putExtra("state", orders.get(0).order_status);
        intent.putExtra("startLat", Double.parseDouble(orders.get(0).location.lat));
        intent.putExtra("order_id", orders.get(0).order_id);
        intent.putExtra("startLon", Double.parseDouble(orders.get(0).location.lon));
        OrderDetaileBean.DataBean.OrdersBean.DestinationBean destination = orders.get(0).destination;
        intent.putExtra("endLat", destination == null ? 0 : Double.parseDouble(orders.get(0).destination.lat));
        intent.putExtra("endLon", destination == null ? 0 : Double.parseDouble(orders.get(0).destination.lon));
        intent.putExtra("createtime", orders.get(0).created_at);
        intent.putExtra("endAddress", destination == null ? "" : orders.get(0).destination.address);
        startActivity(intent);
    }

    /**
     * Caches the profile fields in preferences, then builds the drawer by reading those cached
     * values back, so the puts must come first. Grade 0, 1 and 2 map to the three level labels;
     * any other grade leaves the text as it was.
     */
    public void onUserLoaded(UserEntry.DataBean data) {
        SpUtil.put(this, "nickname", data.getUser().getNickname());
        SpUtil.put(this, "mobile_phone", data.getUser().getMobile_phone(), getBaseContext());
        SpUtil.put(this, "avator", data.getUser().getAvatar());
        SpUtil.put(this, "grade", data.getUser().getGrade());
        SpUtil.put(this, "gender", data.getUser().getGender());
        SpUtil.put(this, "signature", data.getUser().getSignature());
        SpUtil.put(this, "hometown", data.getUser().getHometown());
        SpUtil.put(this, "age", data.getUser().getAge());
        SpUtil.put(this, "hobby", data.getUser().getHobby());
        SpUtil.put(this, "wx_openid", data.getUser().getWx_openid());
        SpUtil.put(this, "ali_userid", data.getUser().getAli_userid());
        SpUtil.put(this, "ali_nickname", data.getUser().getAli_nickname());
        SpUtil.put(this, "wx_nickname", data.getUser().getWx_nickname());
        SpUtil.put(this, "emergency_num", data.emergency_contacts_num);
        List<CommonAddressBean> common_address = data.getUser().getCommon_address();
        // The first common address gives the home area and the second the company area; any
        // further addresses are ignored.
        if (common_address != null && common_address.size() > 0) {
            SpUtil.put(this, "home_area", common_address.get(0).getAdCode());
            if (common_address.size() > 1) {
                SpUtil.put(this, "company_area", common_address.get(1).getAdCode());
            }
        }

        Log.i("user_info", "uid===: " + data.getUser().getId());
        App.saveUser(data.getUser());
        // initTim later reads this signature to log in to IM.
        SpUtil.put(getApplicationContext(), "user_sig", data.getUser_sig());
        DrawableRequestBuilder<Object> builder = Glide.with(this).load(SpUtil.get(this, "avator", ""));
        builder.transform(new CircleTransform(this));
        builder.into(leftAvatar);
        leftName3.setText((String) SpUtil.get(this, "nickname", ""));
        if ((int) SpUtil.get(this, "grade", 0) == 0) leftLevel.setText(R.string.normal_meber);
        else if ((int) SpUtil.get(this, "grade", 0) == 1) leftLevel.setText(R.string.good_mener);
        else if ((int) SpUtil.get(this, "grade", 0) == 2) leftLevel.setText(R.string.elite_meber);
        // GlobalState.emergencyChecked means only the first user load since the process started
        // can trigger these popups. With no emergency contacts, the contact window opens and its
        // close button loads the advert. Otherwise the advert is loaded directly.
        if (!GlobalState.emergencyChecked) {
            GlobalState.emergencyChecked = true;
            if (data.emergency_contacts_num == 0) {
                showEmergencyContactWindow();
            } else {
                presenter.loadAdvert();
            }
        }
    }

    EmergencyContactWindow emergencyContactWindow;

    /**
     * The window is built once and shown only when it is not already showing, so repeated calls
     * never stack windows.
     */
    private void showEmergencyContactWindow() {
        if (emergencyContactWindow == null) {
            emergencyContactWindow = new EmergencyContactWindow(this);
            emergencyContactWindow.setOnCloseClickListener(new EmergencyContactWindow.OnCloseClickListener() {
                @Override
                public void onCloseClick() {
                    presenter.loadAdvert();
                }
            });
        }
        if (!emergencyContactWindow.isShowing()) {
            emergencyContactWindow.showWindow();
        }
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }

    /**
     * EventBus delivers this on the main thread. Only the checkOrder constant triggers a new order
     * query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkOrder(UserHomeEnum uhe) {
        switch (uhe) {
            case checkOrder:
                requestOrderStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Requires login. Both this method and openCallForOtherPerson use request code 10, so
     * onActivityResult handles their results the same way and passes name, phone_number and
     * is_inform to the fragment. On Lollipop and later, the screen opens with a scene transition.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void openHelpOthers(int accountId) {
        if (checkLogin(true)) {
            Intent intent = new Intent(this, Help_OthersActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions ao = ActivityOptions.makeSceneTransitionAnimation(this);
                startActivityForResult(intent, 10, ao.toBundle());
            } else {
                startActivityForResult(intent, 10);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void openCallForOtherPerson(int accountId) {
        if (checkLogin(true)) {
            Intent intent = new Intent(this, CallForOtherPersonActivity.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions ao = ActivityOptions.makeSceneTransitionAnimation(this);
                startActivityForResult(intent, 10, ao.toBundle());
            } else {
                startActivityForResult(intent, 10);
            }
        }
    }

    /**
     * 设置未读消息数
     */
    public void setUnreadCount(int count) {
        // The badge is shown only for positive counts and capped in its text. Examples: 5 shows
        // "5", 99 shows "99", 150 shows "99+", and 0 or below hides the badge without changing its
        // text.
        mTvUnreadMsgCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 0 && count <= 99) {
            mTvUnreadMsgCount.setText(Integer.toString(count));
        } else if (count > 99) {
            mTvUnreadMsgCount.setText("99+");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are tested in order and the first match wins. For the city result (request
        // 2, result 1001), the chosen city is stored, the title is set from it and onCityChanged
        // is called.
        if (requestCode == 2 && resultCode == 1001) {
            SpUtil.put(getApplicationContext(), "city", data.getStringExtra("selected_city"));
            tvTitle.setText((String) SpUtil.get(this, "city", getString(R.string.shenzhen)));
            onCityChanged();
        } else if (requestCode == ExpressbusFragment.REQUEST_START || requestCode == ExpressbusFragment.REQUEST_END) {
            // RESULT_ADDRESS passes the picked address to the fragment. lat and lng become strings
            // by concatenation and default to 0 when absent. A RESULT_OK result separately tells
            // the fragment the address picking finished.
            if (resultCode == SelectAddressActivity.RESULT_ADDRESS) {
                String city = data.getStringExtra("city");
                String cityCode = data.getStringExtra("cityCode");
                String address = data.getStringExtra("address");
                String lat = data.getDoubleExtra("lat", 0) + "";
                String lng = data.getDoubleExtra("lng", 0) + "";
                String adCode = data.getStringExtra("adCode");
                Log.e("ADCODE", "onActivityResult: " + adCode);
                if (expressbusFragment.isVisible()) {
                    expressbusFragment.setAddress(city, cityCode, address, lat, lng, requestCode, adCode);
                    Log.e("ADCODE", "mExpressbusFragment: " + adCode);
                }
            }
            if (resultCode == RESULT_OK && expressbusFragment.isVisible()) {
                expressbusFragment.onSelectAddressResult();
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            String phone_number = data.getStringExtra("phone_number");
            int is_inform = data.getIntExtra("is_inform", 0);
            if (expressbusFragment.isVisible()) {
                expressbusFragment.setPassengerInfo(name, phone_number, is_inform);
            }

        } else if (requestCode == ExpressbusFragment.REQUEST_ORDER) {
            // The fragment is refreshed whenever the order screen returns, whatever its result
            // code.
            refreshExpressbusFragment();
        } else if (requestCode == ResultCodes.REQUEST_LOGIN && resultCode == ResultCodes.RESULT_LOGIN_SUCCESS) {
            initTim();//初始化IM
            requestOrderStatus();
            startService(new Intent(this, WebSocketService.class));
        } else if (requestCode == 111) {
            refreshExpressbusFragment();
        } else {
            // Any request code not matched above is tried as a barcode scan result. When
            // parseActivityResult does not recognise the result it returns null, and that case is
            // ignored. An empty scan shows a failure toast.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                //处理扫描结果（在界面上显示）
                if (!TextUtils.isEmpty(result.getContents())) {
                    String contents = result.getContents();
                    if (expressbusFragment.isVisible()) {
                        expressbusFragment.onScanResult(contents);
                    }
                } else {
                    ToastUtil.show(this, "扫码失败");
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible. Starting a service that is already running
        // does not create a second instance.
        startService(new Intent(this, GDLocationService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When logged in, repeats the startup steps. When logged out, a selected tab that needs
        // login (ridesharing or car rental) is reset to tab 0 and the login screen opens. The
        // order dialog, coupon window and advert window are dismissed and nulled so they can be
        // shown again later, and the badge is hidden.
        if (isLoggedIn()) {
            initTim();//初始化IM
            requestOrderStatus();
            startService(new Intent(this, WebSocketService.class));
        } else {
            // With no tabs this returns early, which also skips the drawer close at the end.
            if (tabstrip.getTabCount() <= 0) return;
            // selectedTab is the tab index last accepted by handleTabSelection.
            String charSequence = tabstrip.getTabAt(selectedTab).getText().toString();

            if (charSequence.equals(getString(R.string.ridesharing)) || charSequence.equals(getString(R.string.carrental))) {
                selectedTab = 0;
                tabstrip.getTabAt(selectedTab).select();
                openActivity(LoginActivity.class);
            }
            if (orderDialog != null) {
                orderDialog.dismiss();
                orderDialog = null;
            }
            if (couponWindow != null) {
                couponWindow.dismiss();
                couponWindow = null;
            }
            if (advertWindow != null) {
                advertWindow.dismiss();
                advertWindow = null;
            }
            //消息未读
            mTvUnreadMsgCount.setVisibility(View.GONE);
        }
        activityMain.closeDrawer(Gravity.LEFT);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reads the stored city each time the activity resumes, falling back to the default string
        // resource.
        tvTitle.setText((String) SpUtil.get(this, "city", getString(R.string.shenzhen)));
        if (isLoggedIn()) {
            presenter.loadUserInfo();
            presenter.loadUnreadCount();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The fragment gets the back key first. If it is not visible or does not handle the key,
        // the double-press exit runs. The back key never reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (expressbusFragment.isVisible() && expressbusFragment.handleBackPressed()) {

            } else {
                handleBackPress();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // Stops the WebSocket service and unregisters from EventBus, undoing what initViews and
        // the login paths set up.
        stopService(new Intent(this, WebSocketService.class));
        //解绑发布订阅
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocks the drawer while it is open so the user can swipe it closed. onDrawerClosed
        // locks it again.
        activityMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {

        activityMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void showCouponWindow(List<AdvertBean.DataBean.CouponDataBean> list) {
        // Builds and shows the window only when none exists, so later coupon lists are ignored
        // until the field is cleared. Tapping coupon i passes i to presenter.receiveCoupon.
        if (couponWindow == null) {
            couponWindow = new CouponWindow(MainActivity.this);
            couponWindow.setCoupons(list);
            couponWindow.setOnCouponOnClickListener(new CouponWindow.OnCouponClickListener() {
                @Override
                public void onCouponClick(int position) {
                    presenter.receiveCoupon(position);
                }
            });
            couponWindow.showWindow();
        }
    }

    public void dismissCouponWindow() {
        // Closes the window but keeps the reference, so showCouponWindow does nothing afterwards
        // until onNewIntent nulls the field.
        if (couponWindow != null) couponWindow.closeWindow();
    }

    /**
     * 处理tab选中
     */

    int selectedTab = 0;

    /**
     * Only records the index or switches back; it never changes the fragment. Express bus, special
     * car, taxi, driving and intercity bus are always accepted. Car rental and ridesharing need
     * checkLogin(true). Express delivery, yueche and shared car rental show a toast and switch
     * back, while share bus opens another screen and switches back. A name that matches none of
     * these leaves selectedTab unchanged.
     */
    private void handleTabSelection(int index) {
        String ridesharing = getString(R.string.ridesharing);
        String charSequence = tabstrip.getTabAt(index).getText().toString().trim();
        if (charSequence.equals(getString(R.string.expressbus))) {
            selectedTab = index;
        }
        if (charSequence.equals(getString(R.string.specializecar))) {
            selectedTab = index;
        }
        if (charSequence.equals(getString(R.string.taxi))) {
            selectedTab = index;
        }
        if (charSequence.equals(getString(R.string.driving))) {
            selectedTab = index;
        }
        if (charSequence.equals(getString(R.string.carrental))) {
            if (checkLogin(true)) {
                selectedTab = index;
            } else {
                // select() on the previous tab re-enters this method through onTabSelected. That
                // index is already accepted, so it only stores it again and the recursion ends.
                // Example: selectedTab 0, tapping a gated tab at 3 without login leads to
                // select(0), then handleTabSelection(0).
                tabstrip.getTabAt(selectedTab).select();

            }

        }
        if (charSequence.equals(getString(R.string.expressage))) {
            ToastUtil.show(MainActivity.this, "当前城市未开放");
            tabstrip.getTabAt(selectedTab).select();
        }
        if (charSequence.equals(getString(R.string.ridesharing))) {
            if (checkLogin(true)) {
                selectedTab = index;
            } else {
                tabstrip.getTabAt(selectedTab).select();
            }

        }
        if (charSequence.equals(getString(R.string.yueche))) {
            ToastUtil.show(MainActivity.this, getString(R.string.the_city_no_open));
            tabstrip.getTabAt(selectedTab).select();
        }
        if (charSequence.equals(getString(R.string.share_bus))) {
            openActivity(cn.seldenor.share.ui.activity.MainActivity.class);
            tabstrip.getTabAt(selectedTab).select();
        }
        if (charSequence.equals(getString(R.string.share_carrental))) {
            ToastUtil.show(MainActivity.this, "当前城市未开放");
            tabstrip.getTabAt(selectedTab).select();
        }

        if (charSequence.equals(getString(R.string.intercitybus))) {
            selectedTab = index;
        }



    }


    /**
     * index must exist in both tabViews and fragments; with the lists as initViews fills them,
     * only 0 does. The replace is committed asynchronously by the fragment manager.
     */
    private void selectTab(int index) {
        if (index == currentTab && !tabInitialized) {
            return;
        }
        tabInitialized = false;
        // The previous view is read from currentTab before it is updated at the end of the method.
        TextView prev = tabViews.get(currentTab);
        if (prev != null && prev.isSelected()) {
            prev.setSelected(false);
        }
        TextView current = tabViews.get(index);
        if (current != null && !current.isSelected()) {
            current.setSelected(true);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        currentFragment = fragments.get(index);
        ft.replace(cn.seldenor.xixianclient.R.id.container, currentFragment);
        ft.commit();
        currentTab = index;
    }

}
