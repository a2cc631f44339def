/*
 * Drives the password-reset screen: first requesting an SMS verification code, then submitting the
 * new password with that code. Both methods check their input first, showing a toast from a string
 * resource and returning at the first failed check. Only then do they show the loading state and
 * send the request. A status of 200 triggers startCountDown for the code request and
 * onResetSucceed for the reset; completion calls onSucceed and failure calls onError.
 */
package cn.seldenor.xixianclient.presenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.ForgetPasswordActivity;

import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.transformer.SchedulerMapTransformer;
import vellanix.ezcx.net.apublic.model.api.ApiModel;
import vellanix.ezcx.net.apublic.model.entity.BaseBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.RegularUtil;
import vellanix.ezcx.net.apublic.utils.StringUtils;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

import rx.Observer;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordActivity> {


    //获取验证码
    public void ObtainVerificationCode(String sendMobileNumber) {

        if (StringUtils.isEmpty(sendMobileNumber)) {
            ToastSingleUtil.showShort(mView, R.string.phone_not_empty);
            return;
        }

        // Only the length is checked, so any 11-character string passes, including ones with
        // non-digit characters.
        if (sendMobileNumber.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        mView.showLoading();
        // The number 3 is passed to ObtainCode unchanged alongside the phone number.
        compositeSubscription.add(ApiModel.getInstance().ObtainCode(sendMobileNumber,3).
                compose(new SchedulerMapTransformer<>(mView))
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
                        if (baseBean.getStatus() == 200) {
                            // The countdown starts only after the server accepts the request, so
                            // none starts when the send fails or returns another status.
                            mView.startCountDown();
                        }
                    }
                }));

    }


    //忘记密码
    public void ForgetPassword(String FindUser, String FindCode, String FindPwd, String FindConfirmPwd) {
        // Checks run in a fixed order and stop at the first failure: user, its 11-character
        // length, password, confirmation, password length, the RegularUtil pattern, then the code.
        // The confirmation is only tested for emptiness here and is sent to the server as entered.
        if (StringUtils.isEmpty(FindUser)) {
            ToastSingleUtil.showShort(mView, R.string.user_not_empty);
            return;
        }

        if (FindUser.length() != 11) {
            ToastSingleUtil.showShort(mView, R.string.phone_right);
            return;
        }

        if (StringUtils.isEmpty(FindPwd)) {
            ToastSingleUtil.showShort(mView, R.string.newpass_not_empty);
            return;
        }

        // Both empty checks show the same newpass_not_empty message.
        if (StringUtils.isEmpty(FindConfirmPwd)) {
            ToastSingleUtil.showShort(mView, R.string.newpass_not_empty);
            return;
        }

        // Length must be 8 to 16 inclusive; for example, a 7-character password stops here, while
        // a 16-character one goes on to the pattern check.
        if (FindPwd.length() < 8 || FindPwd.length() > 16) {
            ToastSingleUtil.showShort(mView, mView.getString(R.string.checkpwdlength));
            return;
        }

        if (!RegularUtil.checkPwd(FindPwd)) {
            ToastSingleUtil.showShort(mView, mView.getString(R.string.checkpwdregular));
            return;
        }

        if (StringUtils.isEmpty(FindCode)) {
            ToastSingleUtil.showShort(mView, R.string.yzm_not_empty);
            return;
        }

        // Unlike ObtainVerificationCode, this request's transformer gets the application context.
        mView.showLoading();
        compositeSubscription.add(ApiModel.getInstance().
                ForgetPassword(FindUser, FindCode, FindPwd, FindConfirmPwd).
                compose(new SchedulerMapTransformer<>(mView.getApplicationContext()))
                .subscribe(new Observer<UserEntry>() {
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
                    public void onNext(UserEntry userEntry) {
                        // Only the status of the returned UserEntry is used here.
                        if (userEntry.getStatus() == 200) {

                            mView.onResetSucceed();
                        }
                    }
                }));
    }
}
