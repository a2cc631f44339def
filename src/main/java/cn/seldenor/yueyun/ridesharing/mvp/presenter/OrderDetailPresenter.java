/*
 * Loads one order's details and hands them to an OrderDetailView. getOrderDetail shows a progress
 * dialog, builds the request parameters and subscribes to the API call; the subscription is added
 * to the presenter's compositeSubscription, and each outcome closes the dialog before the view is
 * told or a toast is shown.
 */
package cn.seldenor.yueyun.ridesharing.mvp.presenter;

import android.content.Context;

import cn.seldenor.yueyun.ridesharing.mvp.view.OrderDetailView;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.OrderDetaileBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.ProgressDialogs;

import rx.Observer;

public class OrderDetailPresenter extends BasePresenter {


    Context context;
    OrderDetailView orderDetaileView;

    private final ProgressDialogs progressDialogs;

    public OrderDetailPresenter(Context context, OrderDetailView orderDetaileView) {
        this.context = context;
        this.orderDetaileView = orderDetaileView;
        progressDialogs = new ProgressDialogs(context);
    }

    public void getOrderDetail(int uid, String token, int order_id, int service_type) {
        progressDialogs.showDialog();
        // A TreeMap keeps the keys sorted, so they iterate as by_no, count, is_driver, order_id,
        // service_type, token, uid.
        Map<String, Object> params = new TreeMap<>();
        // uid and token are read from SPUtils, falling back to 0 and an empty string when nothing
        // is stored.
        params.put("uid", SPUtils.get(context, "uid", 0));
        params.put("token", SPUtils.get(context, "token", ""));
        params.put("order_id", order_id);
        // is_driver, count and by_no are fixed at 0, 1 and 1 for every request.
        params.put("is_driver", 0);
        params.put("count", 1);
        params.put("by_no", 1);
        params.put("service_type", service_type);


        compositeSubscription.add(ApiModel.getInstance().getOrderDetaile(params)
                .compose(new SchedulerMapTransformer<OrderDetaileBean>(context))
                .subscribe(new Observer<OrderDetaileBean>() {
                    @Override
                    public void onCompleted() {
                        progressDialogs.closeDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whatever its cause, closes the dialog and shows the same 网络错误
                        // toast; the view is not called.
                        progressDialogs.closeDialog();
                        ToastSingleUtil.showShort(context, "网络错误");

                    }

                    @Override
                    public void onNext(OrderDetaileBean orderDetaileBean) {
                        // closeDialog runs again in onCompleted after this, so on success it is
                        // called twice.
                        progressDialogs.closeDialog();
                        orderDetaileView.openOrderDetail(orderDetaileBean);


                    }
                }));
    }
}
