/*
 * Loads one page of the user's income and expense records for a given type and month, using the
 * stored uid and token, and hands a status-200 result to the activity together with the page
 * number it asked for.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.activity.IncomeAndExpensesAty;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * Description : 收支明细presenter
 */
public class IncomeExpensesPresenter extends BasePresenter<IncomeAndExpensesAty> {

    /**
     * 加载收支明细
     * @param type
     * @param page
     * @param yearMonth
     */
    public void loadTransactionRecords(final int type, final int page,final String yearMonth) {
        view.showLoading();
        // type, page and yearMonth are passed through unchanged; uid and token default to 0 and an
        // empty string when nothing is stored.
        subscription.add(ApiClient.getInstance().getTransactionRecords(
                ((Integer) SpUtil.get(view, "uid", 0)),
                (String) SpUtil.get(view, "token", ""), type, page,yearMonth)
                .compose(new RequestTransformer<TransactionRecordBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<TransactionRecordBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TransactionRecordBean transactionRecordBean) {
                        // The requested page is echoed back so the activity knows which page these
                        // records belong to; any other status leaves the view unchanged.
                        if (transactionRecordBean.getStatus() == 200) {
                            view.showRecords(transactionRecordBean,page);
                        }
                    }
                }));
    }
}
