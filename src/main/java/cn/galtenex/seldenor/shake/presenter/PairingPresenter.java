/*
 * Sends the pairing screen's order requests. cancelOrder and getDriverInfo each build the same
 * uid, token and order_id parameters and call the shared API model. Each runs the result through
 * the scheduler transformer and hands the outcome back to the PairingActivity view. Every
 * subscription is added to the presenter's composite subscription.
 */
package cn.galtenex.seldenor.shake.presenter;

import cn.galtenex.seldenor.shake.activity.PairingActivity;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.DriverInfoBeans;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class PairingPresenter extends BasePresenter<PairingActivity> {
    public void cancelOrder(int order_id) {
        // A TreeMap keeps the parameters sorted by key, so the map holds them as order_id, token,
        // uid.
        Map<String, Object> params = new TreeMap<>();
        // The defaults are 0 for uid and empty text for token, so a missing stored value still
        // produces a request with those values.
        params.put("uid", SPUtils.get(mView, "uid", 0));
        params.put("token", SPUtils.get(mView, "token", ""));
        params.put("order_id", order_id);
        // Completion is ignored and a failed request shows a toast. Only a status of 200 closes the
        // pairing screen.
        compositeSubscription.add(ApiModel.getInstance().
                        cancelOrder(params).
                        compose(new SchedulerMapTransformer<BaseBean>(mView)).
                        subscribe(new Observer<BaseBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastSingleUtil.showShort(mView, "网络错误");
                            }

                            @Override
                            public void onNext(BaseBean response) {
                                if (response.getStatus() == 200) {
                                    // Closing the activity is the only visible result of a
                                    // successful cancel. Any other status leaves the screen open
                                    // with no message.
                                    mView.finish();
                                }
                            }
                        })
        );
    }

    /**
     * Takes the same order id and stored credentials as cancelOrder, but calls getDriverinfo and
     * expects a DriverInfoBeans result.
     */
    public void getDriverInfo(int order_id) {
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", SPUtils.get(mView, "uid", 0));
        params.put("token", SPUtils.get(mView, "token", ""));
        params.put("order_id", order_id);
        // The response goes to the view whatever its status, and a failed request shows a toast.
        compositeSubscription.add(ApiModel.getInstance().
                        getDriverinfo(params).
                        compose(new SchedulerMapTransformer<DriverInfoBeans>(mView)).
                        subscribe(new Observer<DriverInfoBeans>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastSingleUtil.showShort(mView, "网络错误");
                            }

                            @Override
                            public void onNext(DriverInfoBeans response) {
                                mView.getDriverInfo(response);
                            }
                        })
        );
    }
}
