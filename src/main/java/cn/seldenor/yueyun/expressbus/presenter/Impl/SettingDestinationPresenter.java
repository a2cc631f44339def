/*
 * Sends destination updates for an existing order. setDestination and changeDestination each build
 * a parameter map with the uid and token stored in preferences, read through
 * BaseApplication.context. Each posts its map via ApiModel and reports back to the
 * SettingDestinationView. Both call setDestinationSuccess on status 200 and show the same failure
 * toast otherwise, so the callback alone does not tell the view which request succeeded. Neither
 * shows a progress dialog.
 */
package cn.seldenor.yueyun.expressbus.presenter.Impl;

import cn.seldenor.yueyun.expressbus.presenter.interfaceview.SettingDestinationView;

import java.util.HashMap;
import java.util.Map;

import vellanix.ezcx.net.apublic.base.BaseApplication;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class SettingDestinationPresenter extends BasePresenter {
    SettingDestinationView view;

    public SettingDestinationPresenter(SettingDestinationView view) {
        this.view = view;
    }


    /**
     * The arguments are sent as strings exactly as given; lat comes before lon in the argument
     * list and maps to destination_lat, while lon maps to destination_lon.
     */
    public void setDestination(String lat, String lon, String address, String cityCode, String adCode,String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SPUtils.get(BaseApplication.context, "uid", 0));
        map.put("token", SPUtils.get(BaseApplication.context, "token", ""));
        map.put("destination_lon", lon);
        map.put("destination_lat", lat);
        map.put("destination_address", address);
        map.put("destination_city_code", cityCode);
        map.put("destination_adcode", adCode);
        map.put("order_id", orderId);
        // The three offer values are fixed strings sent on every call, not taken from the
        // arguments.
        map.put("offer_distance", "1000");
        map.put("offer_duration", "60000");
        map.put("offer_price", "100");
        compositeSubscription.add(
                ApiModel.getInstance().setDestination(map)
                        .compose(new SchedulerMapTransformer<BaseBean>(BaseApplication.context))
                        .subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any stream failure shows the network-error toast; onCompleted
                                // does nothing.
                                ToastSingleUtil.showShort(BaseApplication.context, "网络错误");
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // Any status other than 200 shows the set-destination-failed
                                // toast.
                                if (baseBean.getStatus() == 200) {
                                    view.setDestinationSuccess();
                                } else {
                                    ToastSingleUtil.showShort(BaseApplication.context, "设置终点失败");
                                }
                            }
                        })
        );
    }

    /**
     * Sends the new point under change_ keys with a numeric order id, whereas setDestination sends
     * order_id as a string.
     */
    public void changeDestination(int orderid, String change_lon, String change_lat, String change_address){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SPUtils.get(BaseApplication.context, "uid", 0));
        map.put("token", SPUtils.get(BaseApplication.context, "token", ""));
        map.put("order_id", orderid);
        map.put("change_lon", change_lon);
        map.put("change_lat", change_lat);
        map.put("change_address", change_address);
        compositeSubscription.add(
                ApiModel.getInstance().changeDestination(map)
                        .compose(new SchedulerMapTransformer<BaseBean>(BaseApplication.context))
                        .subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastSingleUtil.showShort(BaseApplication.context, "网络错误");
                            }

                            @Override
                            public void onNext(BaseBean baseBean) {
                                // Handled the same way as setDestination, so both requests share
                                // the view's success callback and the failure toast.
                                if (baseBean.getStatus() == 200) {
                                    view.setDestinationSuccess();
                                } else {
                                    ToastSingleUtil.showShort(BaseApplication.context, "设置终点失败");
                                }
                            }
                        })
        );
    }
}
