/*
 * Sends a passenger's cancellation of a booked order, or a reason text for it, for
 * PassengerCancelOrderActivity. Both methods log the order id and reason, and read uid and token
 * from SPUtils. Both subscribe through SchedulerMapTransformer, and call the view's success method
 * only when the returned BaseBean has status 200. Both report onSucceed on completion and onError
 * on failure.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.PassengerCancelOrderActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.LUtil;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class PassengerCancelOrderPresenter extends BasePresenter<PassengerCancelOrderActivity> {

    /**
     * 乘客取消预约单
     */
    public void  cancelOrder(int orderId, String reason) {
        mView.showLoading();
        // Logs the inputs through LUtil before the request, so the reason text appears in the log
        // output.
        LUtil.e("orderId = "+orderId+" ,reason = "+reason);

        // getCancelorder receives uid, token, orderId, a fixed 0, then reason unchanged.
        compositeSubscription.add(
        RideModel.getInstance()
                .getCancelorder((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""), orderId,0,
                        reason)
                .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext for every completed response, including ones whose
                        // status was not 200.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only status 200 triggers onCancelOrderSuccess. For any other status the
                        // view hears nothing beyond onSucceed.
                        if (baseBean.getStatus() == 200) {
                            mView.onCancelOrderSuccess();
                        } else {

                        }
                    }
                }));
    }

    /**
     * 递交其他
     */
    public void commitReason(int orderId, String reason) {
        // Same flow as cancelOrder. commitReason gets just uid, token, orderId and reason, with no
        // fixed extra argument.
        mView.showLoading();
        LUtil.e("orderId = "+orderId+" ,reason = "+reason);

        compositeSubscription.add(
                RideModel.getInstance()
                        .commitReason((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                                (String) SPUtils.get(mView.getApplicationContext(), "token", ""), orderId,
                                reason)
                        .compose(new SchedulerMapTransformer<BaseBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<BaseBean>() {
                                       @Override
                                       public void onCompleted() {
                                           mView.onSucceed();
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           // Failure reports onError, and no success callback
                                           // follows.
                                           mView.onError();
                                           e.printStackTrace();
                                       }

                                       @Override
                                       public void onNext(BaseBean baseBean) {
                                           // On status 200, the view gets onCommitReasonSuccess
                                           // with no payload.
                                           if (baseBean.getStatus() == 200) {
                                               mView.onCommitReasonSuccess();
                                           }
                                       }
                                   }));
    }
}
