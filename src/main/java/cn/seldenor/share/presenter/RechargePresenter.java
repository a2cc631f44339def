/*
 * Drives the recharge screen through three server calls: placing a recharge, loading the recharge
 * options, and loading the wallet balance. Each method shows the view's loading state, issues one
 * AppModel request, composes it with SchedulerMapTransformer and keeps the subscription in the
 * inherited compositeSubscription. Under the Rx observer contract each request ends in exactly one
 * of onSucceed or onError. Data reaches the view only from onNext, and only when the response
 * status is 200. The recharge and wallet calls read the signed-in uid and token from SPUtils,
 * falling back to 0 and an empty string.
 */
package cn.seldenor.share.presenter;

import cn.seldenor.share.model.api.AppModel;
import cn.seldenor.share.model.entity.RechargeCountBean;
import cn.seldenor.share.model.entity.WalletBean;
import cn.seldenor.share.ui.activity.RechargeActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.entity.PayDataBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

public class RechargePresenter extends BasePresenter<RechargeActivity> {
    /**
     * payCode is final so the observer can hand it back alongside the charge string, letting the
     * view tell which payment channel the charge belongs to; price is passed through unchanged as
     * a string.
     */
    public void recharge(final int payCode, String price) {
        mView.showLoading();
        compositeSubscription.add(AppModel.getInstance().recharge(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""),
                payCode, price)
                .compose(new SchedulerMapTransformer<PayDataBean>(mView.getApplicationContext()))
                .subscribe(new Observer<PayDataBean>() {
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
                    public void onNext(PayDataBean payDataBean) {
                        // A status other than 200 produces no data callback, yet onCompleted still
                        // follows, so the view sees onSucceed with nothing loaded.
                        if (payDataBean.getStatus() == 200) {
                            mView.onGetRechargeDataSuccess(payDataBean.getData().getCharge(), payCode);
                        }
                    }
                }));

    }

    /**
     * Unlike the other two calls, this request sends no uid or token.
     */
    public void getRechargeConfig() {
        mView.showLoading();
        compositeSubscription.add(AppModel.getInstance().getRechargeConfig()
                .compose(new SchedulerMapTransformer<RechargeCountBean>(mView.getApplicationContext()))
                .subscribe(new Observer<RechargeCountBean>() {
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
                    public void onNext(RechargeCountBean bean) {
                        if (bean.getStatus() == 200) {
                            mView.onRechargeData(bean.data);
                        }
                    }
                }));
    }

    public void getWalletData() {
        mView.showLoading();
        compositeSubscription.add(AppModel.getInstance().getWalletData(
                (int) SPUtils.get(mView.getApplicationContext(), "uid", 0),
                (String) SPUtils.get(mView.getApplicationContext(), "token", ""))
                .compose(new SchedulerMapTransformer<WalletBean>(mView.getApplicationContext()))
                .subscribe(new Observer<WalletBean>() {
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
                    public void onNext(WalletBean walletBean) {
                        if (walletBean.getStatus() == 200) {
                            // Only the balance field of the wallet data is forwarded to the view.
                            mView.onGetWalletDataSuccess(walletBean.getData().getBalance());
                        }
                    }
                }));
    }
}
