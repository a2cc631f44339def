/*
 * Validates a real name and an ID card number, then submits them for real-name authentication. On
 * status 200 it stores the returned user locally before telling the screen. The two checks run in
 * order and each stops with its own toast, so the network call starts only when both pass.
 */
package app.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.RelanameAuthAty;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.StringUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 实名认证
 */
public class RelanameAuthPresenter extends BasePresenter<RelanameAuthAty> {

    public void submitAuth(String realName, String idCard) {
        if (StringUtil.isEmpty(realName)) {
            ToastUtil.show(view, view.getString(R.string.wallet_real_name_empty));
            return;
        }
        // The ID card must be exactly 18 characters. For example, a 15-character number gets the
        // same wrong-ID toast as an empty one.
        if (StringUtil.isEmpty(idCard) || idCard.length() != 18) {
            ToastUtil.show(view, view.getString(R.string.wallet_id_card_wrong));
            return;
        }
        view.showLoading();
        subscription.add(ApiClient.getInstance().realNameAuth((Integer) SpUtil.get(view, "uid", 0),
                (String) SpUtil.get(view, "token", ""), realName, idCard)
                .compose(new RequestTransformer<UserEntry>(view.getApplicationContext()))
                .subscribe(new ApiCallback<UserEntry>() {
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
                    public void onNext(UserEntry userEntry) {
                        // Saving comes before onAuthSuccess, so anything the screen reads under
                        // the user key is already updated.
                        if (userEntry.getStatus() == 200) {
                            // 更新本地用户的实名信息
                            SpUtil.putObject(view, "user", userEntry.getData().getUser());
                            view.onAuthSuccess();
                        }
                    }
                }));
    }
}
