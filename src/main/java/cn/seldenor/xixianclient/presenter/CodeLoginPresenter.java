/*
 * Handles code-based login: sending an SMS code, checking it, and logging in with device
 * identifiers and the last known location. Each request shows loading and then reaches the view
 * through onSucceed or onError, with success callbacks only for status 200. The type argument of
 * sendCode and verifyCode is mapped the same way, 0 to 5 and anything else to 3, so both calls
 * name the same verification kind.
 */
package cn.seldenor.xixianclient.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.seldenor.xixianclient.ui.activity.login.CodeLoginActivity;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseApplication;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DevicesUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class CodeLoginPresenter extends BasePresenter<CodeLoginActivity> {

    /**
     * Coordinates persist across logins: they are overwritten only when both stored strings are
     * non-empty, so an earlier location is reused if storage is later cleared.
     */
    private double mCurrentLantitude = 0;
    private double mCurrentLongitude = 0;

    public void loginByCode(String username, String code) {

        String login_mac = DevicesUtil.getMobileMAC(mView);
        String login_imsi = DevicesUtil.getIMSI(mView);
        String login_imei = DevicesUtil.getIMEI(mView);
        // DeviceId falls back to an empty string when nothing is stored.
        String device_id = (String) SPUtils.get(mView, "DeviceId", "");

        Map<String, Object> params = new ArrayMap<>();
        params.put("mobile_phone", username);
        params.put("verify_code", code);

        String lat = (String) SPUtils.get(mView.getApplicationContext(), "lat", "");
        String lon = (String) SPUtils.get(mView.getApplicationContext(), "lon", "");
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
            // Double.parseDouble throws NumberFormatException on a stored value that is not a
            // number, before any request is made.
            mCurrentLantitude = Double.parseDouble(lat);
            mCurrentLongitude = Double.parseDouble(lon);
        }

        // Location is sent only if both values are non-zero; for example lat "34.2" with lon "0"
        // leaves out lat, lon and city_code.
        if (mCurrentLantitude != 0 && mCurrentLongitude != 0) {
            params.put("lat", mCurrentLantitude);
            params.put("lon", mCurrentLongitude);
            params.put("city_code", SPUtils.get(BaseApplication.context, "citycode", ""));
        }
        params.put("platform", "android");
        params.put("device_id", device_id);
        params.put("is_driver", 0);
        params.put("login_mac", login_mac);
        params.put("login_imsi", login_imsi);
        params.put("login_imei", login_imei);
        // hardwarestring carries the same MAC value as login_mac.
        params.put("hardwarestring", login_mac);

        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .phoneLogin(params)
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
                    public void onNext(UserEntry userEntity) {
                        // A non-200 login status produces no login callback, only onSucceed on
                        // completion.
                        if (userEntity.getStatus() == 200) {
                            mView.onLoginSuccess(userEntity);
                        }
                    }
                })
        );
    }

    /**
     * 获取验证码
     */
    public void sendCode(String mobile, int type) {
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .ObtainCode(mobile, type == 0 ? 5 : 3)
                .compose(new SchedulerMapTransformer<BaseBean>(mView))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // 倒计时由界面发送时自行开始
                    }
                })

        );

    }

    public void verifyCode(String mobile, String code, int type) {
        // Capacity 4 holds the three entries without a resize.
        Map<String, Object> params = new HashMap<>(4);
        params.put("mobile", mobile);
        params.put("verify_code", code);
        params.put("verify_type", type == 0 ? 5 : 3);
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance()
                .checkCode(params)
                .compose(new SchedulerMapTransformer<BaseBean>(mView))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        // A failed check also clears the entered code through the view.
                        mView.clearCode();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // nextStep runs only for status 200; other statuses end in onSucceed
                        // alone.
                        if (baseBean.getStatus() == 200) {
                            mView.nextStep();
                        }
                    }
                })

        );

    }


}
