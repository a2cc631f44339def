/*
 * Fetches one page of transaction records for the stored user and passes a status-200 result to
 * the balance screen. uid and token are read from SPUtils on every call. The request runs through
 * SchedulerMapTransformer, and its subscription is kept in the inherited compositeSubscription.
 * The view's onSucceed runs on completion and its onError on failure.
 */
package app.mvp.presenter.wallet;

import cn.seldenor.xixianclient.ui.activity.BalenceAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

/**
 * 余额及本月交易记录（同 TransactionRecordPresenter）
 */
public class BalancePresenter extends BasePresenter<BalenceAty> {

    public void getTransactionRecord(int page, int type, String day) {
        mView.showLoading();
        // The stored uid is cast to int with default 0, so a missing entry sends uid 0 and an
        // empty token. page, type and day pass through unchanged.
        compositeSubscription.add(
                ApiModel.getInstance().gettransactionrecordlist((int) SPUtils.get(mView, "uid", 0), (String) SPUtils.get(mView, "token", ""), page, type, day)
                        .compose(new SchedulerMapTransformer<TransactionRecordBean>(mView.getApplicationContext()))
                        .subscribe(new Observer<TransactionRecordBean>() {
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
                            public void onNext(TransactionRecordBean transactionRecordBean) {
                                if (transactionRecordBean.getStatus() == 200) {
                                    mView.showTransactionRecord(transactionRecordBean);
                                }
                            }
                        })
        );
    }
}
