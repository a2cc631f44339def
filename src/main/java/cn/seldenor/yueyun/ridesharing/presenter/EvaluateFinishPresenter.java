/*
 * Loads an order's finished-trip evaluation and the emergency phone number for EvaluateFinishAty.
 * Each method shows loading, subscribes to a RideModel observable wrapped in
 * SchedulerMapTransformer, and passes payloads to the view only when the status is 200. Completion
 * calls onSucceed and failure calls onError on the view.
 */
package cn.seldenor.yueyun.ridesharing.presenter;

import android.content.Intent;

import cn.seldenor.yueyun.ridesharing.bean.EvaluatefinishBean;
import cn.seldenor.yueyun.ridesharing.model.RideModel;
import cn.seldenor.yueyun.ridesharing.ui.activity.EvaluateFinishAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.entity.EmergencycalleBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class EvaluateFinishPresenter extends BasePresenter<EvaluateFinishAty> {


    /**
     * Fetches the order's evaluation through getEvaluate and passes the data to
     * getEvaluateSuccess. The last argument is 1 here, and 0 in EvaluateDriverCompletePresenter.
     */
    public void getCommonrouteList(int orderId){
        mView.showLoading();
        // SPUtils.get is given 0 and an empty string as defaults for uid and token. The casts to
        // int and String assume the stored values have those types.
        compositeSubscription.add(RideModel.getInstance()
                .getEvaluate((int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                        (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                orderId,1)
                .compose(new SchedulerMapTransformer<EvaluatefinishBean>(mView.getApplicationContext()))
                .subscribe(new Observer<EvaluatefinishBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has handled the single response, and never after
                        // onError.
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets onError instead of onSucceed, and the stack
                        // trace is printed.
                        mView.onError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(EvaluatefinishBean evaluatefinishBean) {
                        // A non-200 status is dropped silently, yet onCompleted still calls
                        // onSucceed afterwards.
                        if (evaluatefinishBean.getStatus() == 200) {
                            mView.getEvaluateSuccess(evaluatefinishBean.getData());
                        }
                    }
                }));
    }


    /**
     * 获取紧急电话
     */
    public void getEmergencycalling(){
        // The emergency-number request takes no user or order arguments, unlike
        // getCommonrouteList.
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
                        // On 200, just the emergency_calling string reaches the view. The other
                        // listed codes each map to one toast, and unlisted codes are ignored.
                        if (emergencycalleBean.getStatus() == 200) {
                            mView.ongGetEmergencycallingSuccess(emergencycalleBean.getData().getEmergency_calling());
                        }else if (emergencycalleBean.getStatus() == 1) {//订单不存在
                            ToastSingleUtil.showShort(mView,  "该订单不存在");
                        } else if (emergencycalleBean.getStatus() == 10) {//没有权限
                            ToastSingleUtil.showShort(mView,  "没有权限");
                        } else if (emergencycalleBean.getStatus() == 11) {//用户不存在
                            ToastSingleUtil.showShort(mView,  "用户不存在");
                        } else if (emergencycalleBean.getStatus() == 16) {//账号在其他地方登陆
                            // Code 16 leaves the view without a toast and sends a FORCE_OFFLINE
                            // broadcast for a registered receiver to act on.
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
