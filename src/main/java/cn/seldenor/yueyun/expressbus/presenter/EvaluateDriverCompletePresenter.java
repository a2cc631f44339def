/*
 * Loads an order's driver evaluation and the emergency-call info through ApiModel observables,
 * each composed with SchedulerMapTransformer and added to the inherited compositeSubscription.
 * getEvaluation shows a progress dialog held in a field and reports to the WaitAnswerActivity
 * passed in as its argument. getEmergencycalling instead uses the attached view mView for its
 * loading, result and error callbacks. In both, onNext acts on the payload by its status code, and
 * onCompleted or onError end the loading state.
 */
package cn.seldenor.yueyun.expressbus.presenter;

import android.content.Intent;

import cn.seldenor.yueyun.expressbus.activity.EvaluateDriverCompleteActivity;
import cn.seldenor.yueyun.expressbus.activity.WaitAnswerActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.model.entity.EvaluatefinishBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.ProgressDialogs;

import rx.Observer;

public class EvaluateDriverCompletePresenter extends BasePresenter<EvaluateDriverCompleteActivity> {

    /**
     * Held in a field so onCompleted or onError can close it. It is set to null after closing, so
     * a repeat close is skipped.
     */
    private ProgressDialogs dialogs;
    /**
     * 获取订单的司机评价
     *
     * @param oid 订单id
     */
    public void getEvaluation(final int oid, final WaitAnswerActivity context) {
        // Each call makes a new dialog and replaces any earlier one in the field, so the callbacks
        // close whichever dialog is stored when they run.
        dialogs = new ProgressDialogs(context);
        dialogs.showDialog();
        // uid and token are read through SPUtils, defaulting to 0 and an empty string when nothing
        // is stored; the order id and the trailing 0 are passed on as they stand.
        compositeSubscription.add(
                ApiModel.getInstance().getEvaluate((Integer) SPUtils.get(context, "uid", 0), (String) SPUtils.get(context.getApplicationContext(), "token", ""), oid, 0)
                        .compose(new SchedulerMapTransformer<EvaluatefinishBean>(context.getApplicationContext()))
                        .subscribe(new Observer<EvaluatefinishBean>() {
                            @Override
                            public void onCompleted() {
                                if (dialogs != null) {
                                    dialogs.closeDialog();
                                    dialogs = null;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (dialogs != null) {
                                    dialogs.closeDialog();
                                    dialogs = null;
                                }
                                // Any failure of the stream shows the network-error toast,
                                // whatever its cause.
                                ToastSingleUtil.showShort(context, "网络错误");
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(EvaluatefinishBean evaluatefinishBean) {
                                // Only status 200 reaches the activity; every other status is
                                // dropped without a message to the user.
                                if (evaluatefinishBean.getStatus() == 200) {
                                    context.onGetEvaluationSuccess(evaluatefinishBean.getData());
                                }
                            }
                        })
        );
    }

    public void getEmergencycalling() {
        // The loading shown here is followed by mView.onSucceed when the stream completes, or by
        // mView.onError when it fails.
        mView.showLoading();
        compositeSubscription.add(
                ApiModel.getInstance().getEmergencycalle()
                        .compose(new SchedulerMapTransformer<EmergencycalleBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<EmergencycalleBean>() {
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
                            public void onNext(EmergencycalleBean emergencycalleBean) {
                                // Status 200 passes the emergency-calling value to the view.
                                // Statuses 1, 10, 11, 20 and 24 show toasts for order not found,
                                // no permission, user not found, trip not found and order state
                                // not matching. Any other code is ignored.
                                if (emergencycalleBean.getStatus() == 200) {
                                    mView.ongGetEmergencycallingSuccess(emergencycalleBean.getData().getEmergency_calling());
                                } else if (emergencycalleBean.getStatus() == 1) {
                                    ToastSingleUtil.showShort(mView, "该订单不存在");
                                } else if (emergencycalleBean.getStatus() == 10) {
                                    ToastSingleUtil.showShort(mView, "没有权限");
                                } else if (emergencycalleBean.getStatus() == 11) {
                                    ToastSingleUtil.showShort(mView, "用户不存在");
                                } else if (emergencycalleBean.getStatus() == 16) {
                                    // Status 16 sends a force-offline broadcast instead of a
                                    // toast, so the response is left to whichever receiver listens
                                    // for that action.
                                    mView.sendBroadcast(new Intent("cn.seldenor.xixianclient.FORCE_OFFLINE"));
                                } else if (emergencycalleBean.getStatus() == 20) {
                                    ToastSingleUtil.showShort(mView, "该行程不存在");
                                } else if (emergencycalleBean.getStatus() == 24) {
                                    ToastSingleUtil.showShort(mView, "订单状态不符合");
                                }
                            }
                        })
        );
    }
}
