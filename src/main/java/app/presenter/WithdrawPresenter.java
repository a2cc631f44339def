/*
 * Binds and unbinds withdrawal accounts for the stored user. requestAliAuth runs third-party
 * authorization for the ALIPAY media. On success it passes the openid and access_token read from
 * the returned JSON into requestBind with type ali. requestBind and requestUnbind each show
 * loading, call the server with uid and token from SpUtil, and hide loading on completion. They
 * update the manage screen only on status 200.
 */
package app.presenter;

import cn.seldenor.xixianclient.ui.activity.WithdrawManageAty;

import com.umeng.socialize.bean.SHARE_MEDIA;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.JsonParser;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ThirdPartyAuth;

/**
 * 提现帐号绑定、解绑（提现见 client.app.core.presenter.WithdrawPresenter）
 */
public class WithdrawPresenter extends BasePresenter<WithdrawManageAty> {

    /**
     * 支付宝授权，成功后绑定
     */
    public void requestAliAuth() {
        // Binding starts from onSuccess, after authorization has returned its JSON.
        ThirdPartyAuth.authorize(view, SHARE_MEDIA.ALIPAY, new ThirdPartyAuth.AuthCallback() {
            @Override
            public void onSuccess(String json) {
                requestBind(JsonParser.getValue(json, "openid"), "ali", JsonParser.getValue(json, "access_token"));
            }
        });
    }

    /**
     * type is final so the callback can use it to choose which account fields to report. openid
     * and accessToken are passed to the server as given.
     */
    public void requestBind(String openid, final String type, String accessToken) {
        view.showLoading();
        subscription.add(ApiClient.getInstance().bindAccount((Integer) SpUtil.get(view, "uid", 0),
                (String) SpUtil.get(view, "token", ""), type, openid, accessToken)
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
                        if (userEntry.getStatus() == 200) {
                            UserEntry.DataBean.UserBean user = userEntry.getData().getUser();
                            // For wx the wx_openid and wx_nickname fields are shown. Any other
                            // type, including ali, uses ali_userid and ali_nickname from the
                            // returned user.
                            if ("wx".equals(type)) {
                                view.bindAccount(type, user.getWx_openid(), user.getWx_nickname());
                            } else {
                                view.bindAccount(type, user.getAli_userid(), user.getAli_nickname());
                            }
                        }
                    }
                }));
    }

    public void requestUnbind(final String type) {
        view.showLoading();
        subscription.add(ApiClient.getInstance().unbindAccount((Integer) SpUtil.get(view, "uid", 0),
                (String) SpUtil.get(view, "token", ""), type)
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
                        // On success the view is told which type was removed. The reply carries no
                        // account data.
                        if (bean.getStatus() == 200) {
                            view.unbindAccount(type);
                        }
                    }
                }));
    }
}
