/*
 * Queries the current order for the stored user and reports a status-200 result to a MyOrderView
 * callback. The Context and callback come in through the constructor instead of a typed view. The
 * Observer's completion and error handlers are empty, so only a successful reply reaches the
 * callback.
 */
package app.presenter;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.MyOrderBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class MyOrderPresenter extends BasePresenter {

    Context context;
    MyOrderView orderView;

    public MyOrderPresenter(Context context, MyOrderView orderView) {
        this.context = context;
        this.orderView = orderView;
    }

    public void getMyOrder(int uid, String token) {
        // Credentials come from SPUtils under uid and token. The TreeMap keeps keys in sorted
        // order, token before uid.
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", SPUtils.get(context, "uid", 0));
        params.put("token", SPUtils.get(context, "token", ""));

        compositeSubscription.add(ApiModel.getInstance()
                .getOrderInfo(params)
                .compose(new SchedulerMapTransformer<MyOrderBean>(context))
                .subscribe(new Observer<MyOrderBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyOrderBean myOrderBean) {
                        if (myOrderBean.getStatus() == 200) {
                            orderView.onMyOrderLoaded(myOrderBean);
                        }
                    }
                })
        );
    }

}
