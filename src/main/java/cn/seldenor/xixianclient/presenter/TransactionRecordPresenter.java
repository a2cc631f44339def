/*
 * Requests one page of the stored user's transaction records for a given type and day and passes
 * successful results to the income-and-expenses screen together with the type that was asked for.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.ui.activity.IncomeAndExpensesAty;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.utils.SPUtils;

import rx.Observer;

/**
 * 交易记录
 */
public class TransactionRecordPresenter extends BasePresenter<IncomeAndExpensesAty> {
    /**
     * type is final so the callback can return it with the bean, which lets the screen tell which
     * type a result answers.
     */
    public void GettransactionrecordList(int page, final int type, String day) {
        mView.showLoading();
        // uid and token default to 0 and an empty string when no user is stored.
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
                                // Non-200 statuses are dropped, with no callback other than
                                // onSucceed from onCompleted.
                                if (transactionRecordBean.getStatus() == 200) {
                                    mView.GettransactionrecordListSuccess(transactionRecordBean, type);
                                }
                            }
                        })
        );
    }
}
