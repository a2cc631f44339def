/*
 * Loads the stored user's bank cards and passes the data of a status-200 reply to the bank card
 * screen. uid is read as an Integer and token as a String from SpUtil. Loading is shown before the
 * call and hidden in onCompleted. Errors show the error view and print the stack trace.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.activity.MyBankCardAty;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.BankCardBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;

/**
 * 我的银行卡
 */
public class MyBankCardPresenter extends BasePresenter<MyBankCardAty> {

    public void loadBankCards() {
        view.showLoading();
        subscription.add(ApiClient.getInstance().getBankCards((Integer) SpUtil.get(view, "uid", 0),
                (String) SpUtil.get(view, "token", ""))
                .compose(new RequestTransformer<BankCardBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<BankCardBean>() {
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
                    public void onNext(BankCardBean bean) {
                        // Other statuses reach no view method.
                        if (bean.getStatus() == 200) {
                            view.showBankCards(bean.getData());
                        }
                    }
                }));
    }
}
