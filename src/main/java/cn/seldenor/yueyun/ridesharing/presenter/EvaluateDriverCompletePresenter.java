/*
 * Loads an order's evaluation data and the emergency phone number for
 * EvaluateDriverCompleteActivity. Both methods follow the same path. They show loading, build an
 * RxJava call from RideModel, pass it through SchedulerMapTransformer, and subscribe an Observer
 * that checks the status code before calling the view. Each subscription is added to the
 * compositeSubscription inherited from BasePresenter.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;

import cn.seldenor.yueyun.ridesharing.bean.EvaluatefinishBean;
import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.EvaluateDriverCompleteActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

/**
 * Both request methods call mView before subscribing, so the view must be attached when either is
 * called.
 */
public class EvaluateDriverCompletePresenter extends BasePresenter<EvaluateDriverCompleteActivity> {

    /**
     * 展示
     */
    public void getEvaluation(int orderId) {
        // After this call, the Observer's onSucceed or onError are the only view calls in this
        // method that mark the end of the request.
        mView.showLoading();

        // uid and token are read from SPUtils with 0 and an empty string as defaults. This
        // presenter passes 0 as the last getEvaluate argument, while EvaluateFinishPresenter
        // passes 1 to the same call.
        compositeSubscription.add(
        RideModel.getInstance()
                  .getEvaluate((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                          (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                          orderId,0)
                  .compose(new SchedulerMapTransformer<EvaluatefinishBean>(mView.getApplicationContext()))
                  .subscribe(new Observer<EvaluatefinishBean>() {
                      // In RxJava 1, onCompleted follows the last onNext and never follows
                      // onError. So onSucceed runs after a finished stream, whatever status onNext
                      // saw.
                      @Override
                      public void onCompleted() {
                          mView.onSucceed();
                      }

                      @Override
                      public void onError(Throwable e) {
                          // A failure reports onError to the view, and no onSucceed follows it.
                          mView.onError();
                          e.printStackTrace();
                      }

                      @Override
                      public void onNext(EvaluatefinishBean evaluatefinishBean) {
                          // Only status 200 passes data to the view. Any other status produces no
                          // callback here.
                          if (evaluatefinishBean.getStatus() == 200) {
                              mView.onGetEvaluationSuccess(evaluatefinishBean.getData());
                          }

                      }
                  }));
    }

    /**
     * 获取紧急电话
     */
    public void getEmergencycalling(){
        // Same loading and Observer flow as getEvaluation, except that getEmergencycalle is called
        // with no uid, token or order id.
        mView.showLoading();

        compositeSubscription.add(RideModel.getInstance().getEmergencycalle()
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
                        // Status 200 delivers only the emergency_calling field of the data object.
                        // The listed error codes show a short toast, and a code not listed gives
                        // no feedback at all.
                        if (emergencycalleBean.getStatus() == 200) {
                            mView.ongGetEmergencycallingSuccess(emergencycalleBean.getData().getEmergency_calling());
                        }else if (emergencycalleBean.getStatus() == 1) {//订单不存在
                            ToastSingleUtil.showShort(mView,  "该订单不存在");
                        } else if (emergencycalleBean.getStatus() == 10) {//没有权限
                            ToastSingleUtil.showShort(mView,  "没有权限");
                        } else if (emergencycalleBean.getStatus() == 11) {//用户不存在
                            ToastSingleUtil.showShort(mView,  "用户不存在");
                        } else if (emergencycalleBean.getStatus() == 16) {//账号在其他地方登陆
                            // Status 16 shows no toast. It sends a broadcast with the
                            // FORCE_OFFLINE action string, for whatever receiver is registered for
                            // that action.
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
