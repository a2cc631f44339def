/*
 * Submits a new password together with the verification code, optional last known location and
 * device identifiers, and on status 200 hands the returned user entry to the activity's
 * onLoginSuccess. Only the password is validated locally; phone and code are sent as given.
 */
package app.presenter;

import android.text.TextUtils;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.login.ForgetPwdActivity;

import java.util.HashMap;
import java.util.Map;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.base.BaseApp;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DeviceUtil;
import vellanix.ezcx.net.apublic.utils.PasswordUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.StringUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ResetPasswordPresenter extends BasePresenter<ForgetPwdActivity> {
    /**
     * Coordinates stay in these fields between calls, so a later call with no stored lat or lon
     * reuses the previously parsed values.
     */
    private double longitude = 0;
    private double latitude = 0;

    public void submitNewPassword(String phone,String code,String pwd) {
        if (StringUtil.isEmpty(pwd)){
            ToastUtil.showRes(view, R.string.newpass_not_empty);
            return;
        }
        // Inclusive range: 8 to 16 characters pass, 17 is rejected before the PasswordUtil.isValid
        // check.
        if(pwd.length()<8||pwd.length()>16){
            ToastUtil.show(view, view.getString(R.string.checkpwdlength));
            return;
        }
        if(!PasswordUtil.isValid(pwd)){
            ToastUtil.show(view, view.getString(R.string.checkpwdregular));
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("mobile_phone", phone);
        map.put("verify_code", code);
        map.put("new_password", pwd);
        // The confirmation field is filled with the same password, so the server always receives
        // matching values.
        map.put("confirm_password", pwd);
        String lat = (String) SpUtil.get(view.getApplicationContext(), "lat", "");
        String lon = (String) SpUtil.get(view.getApplicationContext(), "lon", "");
        if(!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            // Double.parseDouble throws NumberFormatException if the stored text is not a number.
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lon);
        }

        // Location is sent only when both values are non-zero: a stored lat of "0" with lon
        // "120.5" leaves lat, lon and city_code out of the request.
        if(latitude!=0&&longitude!=0){
            map.put("lat",latitude);
            map.put("lon",longitude);
            map.put("city_code", SpUtil.get(BaseApp.instance, "citycode", ""));
        }


        // Device identifiers are attached as platform fields; the MAC address is sent twice, as
        // login_mac and hardwarestring, and is_driver is fixed at 0.
        String mac = DeviceUtil.getMac(view);
        String imsi = DeviceUtil.getImsi(view);
        String imei = DeviceUtil.getImei(view);
        String device_id = (String) SpUtil.get(view, "DeviceId", "");
        map.put("platform", "android");
        map.put("device_id", device_id);
        map.put("is_driver", 0);
        map.put("login_mac", mac);
        map.put("login_imsi", imsi);
        map.put("login_imei", imei);
        map.put("hardwarestring", mac);

        view.showLoading();
        subscription.add(ApiClient.getInstance().submitNewPassword(map).compose(new RequestTransformer<UserEntry>(view.getApplicationContext()))
                .subscribe(new ApiCallback<UserEntry>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showError();
                e.printStackTrace();
            }

            @Override
            public void onNext(UserEntry userEntry) {
                if (userEntry.getStatus() == 200) {
                    view.onLoginSuccess(userEntry);
                }
            }
        }));
    }
}
