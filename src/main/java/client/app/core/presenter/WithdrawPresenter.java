/*
 * Withdraws an amount to a payout account for the stored user. The three public methods pick a
 * type code (ali, wx or bank) and an account string, and all three call the private withdraw.
 * withdraw sends uid, token, type, account and amount. It reports success to the screen, or toasts
 * the server's message.
 */
package client.app.core.presenter;

import cn.seldenor.xixianclient.ui.activity.WithdrawAty;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 提现（帐号绑定、解绑见 app.presenter.WithdrawPresenter）
 */
public class WithdrawPresenter extends BasePresenter<WithdrawAty> {

    public void withdrawToAlipay(String aliUserId, String amount) {
        withdraw("ali", aliUserId, amount);
    }

    public void withdrawToWechat(String wxOpenId, String amount) {
        withdraw("wx", wxOpenId, amount);
    }

    public void withdrawToBankCard(String amount, int bankCardId) {
        // The bank card id is sent as its decimal string, e.g. 42 becomes "42". It fills the
        // account slot that the other types fill with user ids.
        withdraw("bank", String.valueOf(bankCardId), amount);
    }

    private void withdraw(String type, String account, String amount) {
        view.showLoading();
        subscription.add(ApiClient.getInstance().withdraw((Integer) SpUtil.get(view, "uid", 0),
                (String) SpUtil.get(view, "token", ""), type, account, amount)
                .compose(new RequestTransformer<BaseBean>(view.getApplicationContext()))
                .subscribe(new ApiCallback<BaseBean>() {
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
                    public void onNext(BaseBean bean) {
                        // A non-200 status is not silent here: its message is toasted.
                        if (bean.getStatus() == 200) {
                            view.onWithdrawSuccess();
                        } else {
                            ToastUtil.show(view, bean.getMsg());
                        }
                    }
                }));
    }
}
