/*
 * Resets the password and signs the user in for ForgetPwdActivity. forgetPwd checks the new
 * password, then builds one request map with the phone, the code and the password, sent as both
 * new and confirm values. The map also carries the stored location when present and the device
 * identifiers. The returned UserEntry goes to onLoginSuccess when the status is 200. The latitude
 * and longitude fields persist between calls, so a location read once stays in use after the
 * stored values are cleared.
 */
package cn.seldenor.xixianclient.presenter;

import android.text.TextUtils;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.login.ForgetPwdActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseApplication;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DevicesUtil;
import vellanix.ezcx.net.apublic.utils.RegularUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.StringUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class ForgetPwdPersenter extends BasePresenter<ForgetPwdActivity> {
    /**
     * Both start at 0.0, which the request step treats as no known location.
     */
    private double mCurrentLantitude = 0.0;
    private double mCurrentLongitude = 0.0;

    //忘记密码
    public void forgetPwd(String FindUser,  final String FindPwd, String code) {

        if (StringUtils.isEmpty(FindPwd)) {
            ToastSingleUtil.showShort(mView, R.string.newpass_not_empty);
            return;
        }



        // Length must be 8 to 16 inclusive; for example, a 17-character password is rejected
        // before the pattern check.
        if (FindPwd.length() < 8 || FindPwd.length() > 16) {
            ToastSingleUtil.showShort(mView, mView.getString(R.string.checkpwdlength));
            return;
        }

        if (!RegularUtil.checkPwd(FindPwd)) {
            ToastSingleUtil.showShort(mView, mView.getString(R.string.checkpwdregular));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile_phone", FindUser);
        map.put("verify_code", code);
        map.put("new_password", FindPwd);
        map.put("confirm_password", FindPwd);
        String lat = (String) SPUtils.get(mView.getApplicationContext(), "lat", "");
        String lon = (String) SPUtils.get(mView.getApplicationContext(), "lon", "");
        // Both stored strings must be non-empty to be parsed; otherwise the previous field values
        // are kept.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            mCurrentLantitude = Double.parseDouble(lat);
            mCurrentLongitude = Double.parseDouble(lon);
        }

        // A value of exactly 0.0 on either axis leaves out lat, lon and city_code together;
        // city_code is read through BaseApplication.context rather than mView.
        if (mCurrentLantitude!=0.0 && mCurrentLongitude!=0.0){
            map.put("lat", mCurrentLantitude);
            map.put("lon", mCurrentLongitude);
            map.put("city_code",  SPUtils.get(BaseApplication.context,"citycode",""));
        }
        // The MAC string is sent twice, as login_mac and as hardwarestring.
        String mac = DevicesUtil.getMobileMAC(mView);//mac地址
        String mImsi = DevicesUtil.getIMSI(mView);//获取IMSI
        String mImei = DevicesUtil.getIMEI(mView);//获IMEI
        String DeviceId = (String) SPUtils.get(mView, "DeviceId", "");//deviceid

        map.put("platform", "android");
        map.put("device_id", DeviceId);
        // is_driver is always sent as 0 from this presenter.
        map.put("is_driver", 0);
        map.put("login_mac", mac);
        map.put("login_imsi", mImsi);
        map.put("login_imei", mImei);
        map.put("hardwarestring", mac);
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().
                ForgetPassword(map).
                compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<UserEntry>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(UserEntry userEntry) {
                        // The whole UserEntry goes to onLoginSuccess, so a successful reset also
                        // acts as a sign-in for the view.
                        if (userEntry.getStatus() == 200) {

                            mView.onLoginSuccess(userEntry);
                        }
                    }
                }));
    }
}
