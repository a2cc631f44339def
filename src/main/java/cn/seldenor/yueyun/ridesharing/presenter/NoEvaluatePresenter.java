/*
 * Fetches the emergency phone number for NotEvaluateAty. It turns the server status into one of
 * three outcomes: a view callback, a short toast, or a forced-offline broadcast. The request takes
 * no user or order arguments. It passes through SchedulerMapTransformer, and an Observer reports
 * completion with onSucceed and failure with onError.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;

import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.NotEvaluateAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class NoEvaluatePresenter extends BasePresenter<NotEvaluateAty> {

    /**
     * 获取紧急电话
     */
    public void getEmergencycalling(){
        // Loading is shown first. The Observer's onSucceed or onError is the view call that
        // follows it.
        mView.showLoading();

        compositeSubscription.add(RideModel.getInstance().getEmergencycalle()
                .compose(new SchedulerMapTransformer<EmergencycalleBean>(mView.getApplicationContext()))
                .subscribe(new Observer<EmergencycalleBean>() {
                    @Override
                    public void onCompleted() {
                        // Reached after onNext, whichever status branch it took.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is told of the failure, and the stack trace is printed.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(EmergencycalleBean emergencycalleBean) {
                        // Status 200 passes only the emergency_calling string. Codes 1, 10, 11, 20
                        // and 24 each show one toast, and codes not listed give no message.
                        if (emergencycalleBean.getStatus() == 200) {
                            mView.ongGetEmergencycallingSuccess(emergencycalleBean.getData().getEmergency_calling());
                        }else if (emergencycalleBean.getStatus() == 1) {//订单不存在
                            ToastSingleUtil.showShort(mView,  "该订单不存在");
                        } else if (emergencycalleBean.getStatus() == 10) {//没有权限
                            ToastSingleUtil.showShort(mView,  "没有权限");
                        } else if (emergencycalleBean.getStatus() == 11) {//用户不存在
                            ToastSingleUtil.showShort(mView,  "用户不存在");
                        } else if (emergencycalleBean.getStatus() == 16) {//账号在其他地方登陆
                            // Code 16 shows no toast. It broadcasts the FORCE_OFFLINE action to
                            // any receiver registered for it.
                            mView.sendBroadcast(new Intent("cn.seldenor.xixianclient.FORCE_OFFLINE"));
                        } else if (emergencycalleBean.getStatus() == 20) {//该行程不存在
                            ToastSingleUtil.showShort(mView,  "该行程不存在");
                        } else if (emergencycalleBean.getStatus() == 24) {//订单状态不符合
                            ToastSingleUtil.showShort(mView,  "订单状态不符合");
                        }
                    }
                }));

    }
}
