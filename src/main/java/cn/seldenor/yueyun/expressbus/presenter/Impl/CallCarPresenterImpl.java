/*
 * Builds and sends a ride request. callCar puts its arguments, together with the session and
 * location values stored in preferences, into a name-sorted parameter map and posts it through
 * ApiModel. A successful CallCarBean is then passed to the CallCarView. A progress dialog made in
 * the constructor is shown before the request and closed by the callbacks. For scan orders, the
 * response data is filled with this request's coordinates before it reaches the view.
 */
package cn.seldenor.yueyun.expressbus.presenter.Impl;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.yueyun.expressbus.presenter.CallCarPresenter;
import cn.seldenor.yueyun.expressbus.presenter.interfaceview.CallCarView;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.CallCarBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.ProgressDialogs;

import rx.Observer;

public class CallCarPresenterImpl extends BasePresenter implements CallCarPresenter {
    Context context;
    CallCarView callCarView;
    /**
     * One dialog per presenter, created from the constructor's context and reused by every callCar
     * call.
     */
    private final ProgressDialogs progressDialogs;

    public CallCarPresenterImpl(CallCarView callCarView, Context context) {
        this.callCarView = callCarView;
        this.context = context;
        progressDialogs = new ProgressDialogs(context);
    }

    /**
     * The uid, token and is_change arguments are not read: uid and token come from SPUtils, and
     * is_change is derived from change_name.
     */
    @Override
    public void callCar(int uid, String token, int is_appointment, int is_pooling, final String origin_lon, final String origin_lat, String origin_address, String city_code,
                        final String destination_lon, final String destination_lat, final String destination_address, final String start_time, int seat_num, String price,
                        int coupon_id, String platform, int car_type, String change_name, String change_mobile, int is_change, int is_inform, final String driver_id, final boolean is_scan,
                        String driver_user_id, String adCode) {
        progressDialogs.showDialog();
        // TreeMap keeps its keys in alphabetical order, so the request parameters are iterated
        // sorted by name.
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", SPUtils.get(context, "uid", 0));
        map.put("token", SPUtils.get(context, "token", ""));
        map.put("is_pooling", is_pooling);
        map.put("origin_lon", origin_lon);
        map.put("origin_lat", origin_lat);
        map.put("origin_address", origin_address);
        map.put("city_code", city_code);
        map.put("destination_lon", destination_lon);
        map.put("destination_lat", destination_lat);
        map.put("destination_address", destination_address);
        map.put("start_time", start_time);
        map.put("seat_num", seat_num);
        map.put("price", price);
        map.put("coupon_id", coupon_id);
        map.put("platform", platform);
        map.put("car_type", car_type);
        map.put("is_inform", is_inform);
        // is_change is 1 only when change_name is non-empty. change_mobile has its own test, so a
        // mobile number without a name is sent with is_change 0 and change_mobile present.
        if (!TextUtils.isEmpty(change_name)) {
            map.put("change_name", change_name);
            map.put("is_change", 1);
        } else {
            map.put("is_change", 0);
        }
        if (!TextUtils.isEmpty(change_mobile)) {
            map.put("change_mobile", change_mobile);
        }
        // The place-order fields are the last address and coordinates stored in preferences,
        // defaulting to empty strings; they are separate from the origin arguments.
        map.put("place_order_address", SPUtils.get(context, "address", ""));
        map.put("place_order_lon", SPUtils.get(context, "lon", ""));
        map.put("place_order_lat", SPUtils.get(context, "lat", ""));
        map.put("adcode", adCode);
        // A scan order adds is_scan, driver_id and driver_user_id and forces is_appointment to 0.
        // For example, is_appointment 1 with is_scan true is sent as 0. This block must run before
        // is_appointment is put below.
        if (is_scan) {
            map.put("is_scan", is_scan);
            map.put("driver_id", driver_id);
            map.put("driver_user_id", driver_user_id);
            is_appointment = 0;
        }
        map.put("is_appointment", is_appointment);
        compositeSubscription.add(
                ApiModel.getInstance().callCar(map)
                        .compose(new SchedulerMapTransformer<CallCarBean>(context))
                        .subscribe(new Observer<CallCarBean>() {
                            @Override
                            public void onCompleted() {
                                progressDialogs.closeDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastSingleUtil.showShort(context, "网络错误");
                                progressDialogs.closeDialog();
                            }

                            @Override
                            public void onNext(CallCarBean callCarBean) {
                                // The dialog is closed here and again in onCompleted, so
                                // closeDialog is called twice on a success path.
                                progressDialogs.closeDialog();
                                // A null bean, or any status other than 200, leaves the view
                                // uncalled.
                                if (callCarBean != null && callCarBean.getStatus() == 200) {
                                    // For scan orders the response data is given state 1, plus
                                    // start and end coordinates and the destination address taken
                                    // from this request's final arguments.
                                    if (is_scan) {
                                        callCarBean.data.state = 1;
                                        callCarBean.data.endLat = destination_lat;
                                        callCarBean.data.endLon = destination_lon;
                                        callCarBean.data.startLat = origin_lat;
                                        callCarBean.data.startLon = origin_lon;
                                        callCarBean.data.endAddress = destination_address;
                                    }
                                    callCarView.callCar(callCarBean);
                                }
                            }
                        })
        );
    }
}
