/*
 * Checks whether a phone number is registered, then sends the login screen to validation or to
 * password login according to the returned status. submitPhone first runs checkPhone, which toasts
 * and returns false for an empty value or one whose length is not 11. The number is then posted
 * under the key mobile, and the subscription is kept in compositeSubscription.
 */
package app.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.login.LoginActivity;

import java.util.HashMap;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.utils.StringUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class LoginPresenter extends BasePresenter<LoginActivity> {


    /**
     * 检查手机号是否已注册
     *
     * @param phoneNum
     */
    public void submitPhone(String phoneNum) {
        if (!checkPhone(phoneNum)) {
            return;
        }
        mView.showLoading();
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("mobile", phoneNum);
        compositeSubscription.add(ApiModel.getInstance()
                .checkIsRegister(params)
                .compose(new SchedulerMapTransformer<BaseBean>(mView))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mView.onSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Statuses 7 and 137 both go to validation, with the status passed on.
                        // Status 200 goes to password login. Any other status does nothing beyond
                        // onSucceed in onCompleted.
                        if (baseBean.getStatus() == 7) {
                            mView.goValidation(baseBean.getStatus());
                        }
                        if (baseBean.getStatus() == 137) {
                            mView.goValidation(baseBean.getStatus());
                        }
                        if (baseBean.getStatus() == 200) {
                            mView.goPwdLogin();
                        }
                    }
                }));
    }

    public boolean checkPhone(String username) {
        if (StringUtils.isEmpty(username)) {
            ToastSingleUtil.showShort(mView, R.string.user_not_empty);
            return false;
        }
        // Length is the only format rule: exactly 11 characters pass, whatever they are.
        if (username.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return false;
        }
        return true;
    }


}
