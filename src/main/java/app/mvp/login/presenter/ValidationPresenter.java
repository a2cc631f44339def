/*
 * Requests an SMS code for a phone number and code type once slider validation has passed. The
 * validation screen is told to move on when the server returns status 200. Loading is shown before
 * the call and hidden in onCompleted, and failures go to showError.
 */
package app.mvp.login.presenter;

import cn.seldenor.xixianclient.ui.activity.login.ValidationActivity;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;

/**
 * 滑动验证通过后发送短信验证码
 */
public class ValidationPresenter extends BasePresenter<ValidationActivity> {

    public void sendCode(String phone, int type) {
        view.showLoading();
        subscription.add(ApiClient.getInstance().sendSmsCode(phone, type)
                .compose(new RequestTransformer<BaseBean>(view))
                .subscribe(new ApiCallback<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Other statuses leave the screen where it is. navigateByStatus takes no
                        // argument, so the screen chooses the target itself.
                        if (baseBean.getStatus() == 200) {
                            view.navigateByStatus();
                        }
                    }
                }));
    }
}
