/*
 * Sends a password login request and hands a status-200 reply to the login screen. The request
 * carries the phone, the password, the cached location and device identifiers. login checks the
 * password, builds a parameter map, shows loading, then subscribes through RequestTransformer. The
 * subscription goes into the inherited subscription collection, and the view receives success,
 * error and loading changes from the ApiCallback.
 */
package app.mvp.login.presenter;

import android.text.TextUtils;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.login.PwdLoginActivity;

import java.util.HashMap;
import java.util.Map;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BaseApp;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DeviceUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.StringUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 账号密码登录
 */
public class PwdLoginPresenter extends BasePresenter<PwdLoginActivity> {

    public void login(String phone, String pwd) {
        // An empty password ends the call after a toast, before any map is built or loading is
        // shown.
        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showRes(view, R.string.main_pwd_not_empty);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile_phone", phone);
        map.put("password", pwd);
        String lat = (String) SpUtil.get(view.getApplicationContext(), "lat", "");
        String lon = (String) SpUtil.get(view.getApplicationContext(), "lon", "");
        // Location goes in only when both cached strings are non-empty, and city_code only in that
        // same case. Each coordinate is parsed with Double.parseDouble, so it is sent as a number,
        // e.g. "34.2" becomes 34.2.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            map.put("lat", Double.parseDouble(lat));
            map.put("lon", Double.parseDouble(lon));
            map.put("city_code", SpUtil.get(BaseApp.instance, "citycode", ""));
        }
        // The MAC is read once and sent under two keys, login_mac and hardwarestring.
        String mac = DeviceUtil.getMac(view);
        map.put("platform", "android");
        map.put("device_id", SpUtil.get(view, "DeviceId", ""));
        map.put("is_driver", 0);
        map.put("login_mac", mac);
        map.put("login_imsi", DeviceUtil.getImsi(view));
        map.put("login_imei", DeviceUtil.getImei(view));
        map.put("hardwarestring", mac);

        view.showLoading();
        subscription.add(ApiClient.getInstance().login(map)
                .compose(new RequestTransformer<UserEntry>(view))
                .subscribe(new ApiCallback<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    @Override
                    public void onNext(UserEntry userEntry) {
                        // Replies with any other status reach no view method. Loading is hidden in
                        // onCompleted, while onError calls showError.
                        if (userEntry.getStatus() == 200) {
                            view.onLoginSuccess(userEntry);
                        }
                    }
                }));
    }
}
