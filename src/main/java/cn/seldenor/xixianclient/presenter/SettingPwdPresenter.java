/*
 * Submits a new password for a phone number, with its verification code, any stored location and
 * several device identifiers, and reports the outcome to the settings-password screen. setPassword
 * builds one request map, shows loading, then subscribes to the settingPwd call and keeps the
 * subscription in the inherited compositeSubscription. In RxJava 1 an Observer gets onNext before
 * onCompleted, and onError takes the place of onCompleted, so a successful call can reach both
 * onLoginSuccess and onSucceed.
 */
package cn.seldenor.xixianclient.presenter;

import android.text.TextUtils;

import cn.seldenor.xixianclient.ui.activity.login.SettingPwdActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseApplication;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DevicesUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

/**
 * 设置新密码
 */

public class SettingPwdPresenter extends BasePresenter<SettingPwdActivity> {


    /**
     * These coordinates persist between calls: if a later call finds no stored values, the ones
     * parsed earlier are still sent.
     */
    private double mCurrentLantitude = 0.0; //当前纬度
    private double mCurrentLongitude = 0.0; //当前经度

    public void setPassword(String phone, String pwd, String code) {

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", pwd);
        // The same password fills both fields, so the confirmation always matches.
        map.put("confirm_password", pwd);
        map.put("verify_code", code);

        String lat_String=   (String) SPUtils.get(mView.getApplicationContext(), "lat", "");
        String lon_String=   (String) SPUtils.get(mView.getApplicationContext(), "lon", "");

        // Both strings must be non-empty before parsing; Double.parseDouble throws
        // NumberFormatException on a stored value that is not a number, and that happens before
        // any request is made.
        if (!TextUtils.isEmpty(lat_String) && !TextUtils.isEmpty(lon_String)){
            mCurrentLantitude = Double.parseDouble(lat_String);
            mCurrentLongitude = Double.parseDouble(lon_String);
        }
        // Location is added only when both coordinates are non-zero, so a point lying exactly on
        // the equator or the prime meridian is left out.
        if (mCurrentLantitude != 0.0 && mCurrentLongitude != 0.0) {
            map.put("lat", mCurrentLantitude);
            map.put("lon", mCurrentLongitude);
            map.put("city_code", SPUtils.get(BaseApplication.context, "citycode", ""));
        }


        String macAddress = DevicesUtil.getMobileMAC(mView);
        String imsi = DevicesUtil.getIMSI(mView);
        String imei = DevicesUtil.getIMEI(mView);
        String hardwarestring = macAddress;

        String deviceId = (String) SPUtils.get(mView, "DeviceId", "");
        map.put("platform", "android");   //用户登录平台
        map.put("device_id", deviceId);   //用户设备唯一识别码
        map.put("is_driver", 0); //用户登录身份
        map.put("login_mac", macAddress); //登陆MAC地址
        map.put("login_imsi", imsi); //登陆IMSI串号
        map.put("login_imei", imei); //登陆IMEI串号
        map.put("hardwarestring", hardwarestring);//登陆硬件信息
        mView.showLoading();
        compositeSubscription.add(

                ApiModel.getInstance().settingPwd(map)
                        .compose(new SchedulerMapTransformer<UserEntry>(mView))
                        .subscribe(new Observer<UserEntry>() {
                            @Override
                            public void onCompleted() {
                                mView.onSucceed();
                            }

                            @Override
                            public void onError(Throwable e) {

                                mView.onError();
                            }

                            @Override
                            public void onNext(UserEntry baseBean) {

                                // Other statuses are ignored here, and the screen still gets
                                // onSucceed from onCompleted.
                                if (baseBean.getStatus() == 200) {
                                    mView.onLoginSuccess(baseBean);
                                }
                            }
                        })
        );
    }
}
