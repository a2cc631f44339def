/*
 * Drives the forgot-password screen in two steps: sendSmsCode requests a verification SMS and, on
 * status 200, starts the activity's countdown; resetPassword validates the phone, new password and
 * code and, on status 200, reports success through onResetSucceed. Both show a toast and stop at
 * the first failed check without contacting the server, and both register their request in the
 * inherited subscription set.
 */
package app.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.ForgetPasswordActivity;

import subscriber.ApiCallback;
import vellanix.ezcx.net.apublic.http.transformer.RequestTransformer;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.data.api.ApiClient;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.PasswordUtil;
import vellanix.ezcx.net.apublic.utils.StringUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * Description : 忘记密码
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordActivity> {

    /**
     * 获取短信验证码
     * @param phone
     */
    public void sendSmsCode(String phone){
        if (StringUtil.isEmpty(phone)){
            ToastUtil.showRes(view, R.string.phone_not_empty);
            return;
        }

        // Only the length is checked: any 11-character string passes, digits or not.
        if (phone.length()!=11){
            ToastUtil.showRes(view, R.string.phone_right);
            return;
        }
        view.showLoading();
        subscription.add(ApiClient.getInstance().sendSmsCode(phone,3).
                compose(new RequestTransformer<BaseBean>(view))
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
                if (baseBean.getStatus() == 200) {
                    view.startCountDown();
                }
            }
        }));
    }

    /**
     * 重置密码
     * @param phone
     * @param code
     * @param pwd
     * @param rePwd
     */
    public void resetPassword(String phone,String code,String pwd,String rePwd){
        // Checks run in a fixed order and the first failure wins, so with a 12-character phone and
        // an empty password the user sees only the phone message.
        if (StringUtil.isEmpty(phone)){
            ToastUtil.showRes(view, R.string.user_not_empty);
            return;
        }

        if (phone.length()!=11){
            ToastUtil.showRes(view, R.string.phone_right);
            return;
        }

        if (StringUtil.isEmpty(pwd)){
            ToastUtil.showRes(view, R.string.newpass_not_empty);
            return;
        }
        if (StringUtil.isEmpty(rePwd)){
            ToastUtil.showRes(view, R.string.newpass_not_empty);
            return;
        }
        // The length range is inclusive: 8 and 16 characters pass, so a 7-character password is
        // rejected here before PasswordUtil.isValid is consulted.
        if(pwd.length()<8||pwd.length()>16){
            ToastUtil.show(view, view.getString(R.string.checkpwdlength));
            return;
        }
        if(!PasswordUtil.isValid(pwd)){
            ToastUtil.show(view, view.getString(R.string.checkpwdregular));
            return;
        }
        // The code is checked last, after all password rules, so a missing code is only reported
        // once the password is acceptable.
        if (StringUtil.isEmpty(code)){
            ToastUtil.showRes(view, R.string.yzm_not_empty);
            return;
        }

        view.showLoading();
        // Both pwd and rePwd are forwarded to the server; the reply is typed as UserEntry but only
        // its status is read.
        subscription.add(ApiClient.getInstance().resetPassword(phone,code,pwd,rePwd).
                compose(new RequestTransformer<UserEntry>(view.getApplicationContext())).
                subscribe(new ApiCallback<UserEntry>() {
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
                    view.onResetSucceed();
                }
            }
        }));
    }


}
