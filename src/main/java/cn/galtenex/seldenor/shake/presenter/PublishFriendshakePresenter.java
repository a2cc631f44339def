/*
 * Publishes a new order from the saved location and opens the pairing screen for it. publishOrder
 * reads the stored user and location values, sends them through ShakeModel, and on status 200
 * starts PairingActivity with the returned origin and order id. The passed activity is used for
 * the error toast and to start the next screen. The application context is used for reading values
 * and for the transformer.
 */
package cn.galtenex.seldenor.shake.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.galtenex.seldenor.shake.activity.PairingActivity;
import cn.galtenex.seldenor.shake.model.ShakeModel;
import cn.galtenex.seldenor.shake.model.entity.PublishShakeBean;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseApplication;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class PublishFriendshakePresenter extends BasePresenter {
    public void publishOrder(Activity activity) {
        // Location fields default to empty text, so an unset location sends empty values rather
        // than failing here.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", SPUtils.get(BaseApplication.context, "uid", 0));
        params.put("token", SPUtils.get(BaseApplication.context, "token", ""));
        params.put("origin_lon", SPUtils.get(BaseApplication.context, "lon", ""));
        params.put("origin_lat", SPUtils.get(BaseApplication.context, "lat", ""));
        String poiname = (String) SPUtils.get(BaseApplication.context, "poiname", "");
        // The poi name wins when present. If poiname is empty, the stored address is sent instead;
        // if both are empty, the field is empty text.
        params.put("origin_address", TextUtils.isEmpty(poiname) ? SPUtils.get(BaseApplication.context, "address", "") : poiname);
        params.put("city_code", SPUtils.get(BaseApplication.context, "citycode", ""));
        params.put("adcode", SPUtils.get(BaseApplication.context, "adcode", ""));
        params.put("platform", "android");
        compositeSubscription.add(
                ShakeModel.getInstance().
                        publishOrder(params).
                        compose(new SchedulerMapTransformer<PublishShakeBean>(BaseApplication.context)).
                        subscribe(new Observer<PublishShakeBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastSingleUtil.showShort(activity, "网络错误");
                            }

                            @Override
                            public void onNext(PublishShakeBean response) {
                                // Only status 200 opens the pairing screen; any other status gives
                                // the user no feedback.
                                if (200 == response.getStatus()) {
                                    Intent intent = new Intent(activity, PairingActivity.class);
                                    // The origin coordinates come back from the server's response,
                                    // not from the values just sent.
                                    intent.putExtra("lat", response.data.origin.lat);
                                    intent.putExtra("lon", response.data.origin.lon);
                                    intent.putExtra("order_id", response.data.order_id);
                                    activity.startActivity(intent);
                                }
                            }
                        })
        );
    }
}
