/*
 * Resets a forgotten password using a phone number and an SMS verification code. BaseActivity
 * inflates activity_forget and takes its presenter from createPresenter. onCreate makes the window
 * fullscreen and binds the views. Every tap goes to onClick, which either passes the typed text to
 * ForgetPasswordPresenter, returns to login, or toggles masking on one of the two password fields
 * using the passwordHidden and repasswordHidden flags. startCountDown locks the code button for 60
 * seconds through the timer field, which onDestroy cancels. onResetSucceed moves to the login
 * screen.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.presenter.ForgetPasswordPresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.login.LoginActivity;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.ClearEditText;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordActivity, ForgetPasswordPresenter> {

    /**
     * These fields are left non-private so the binder in the same package can assign them.
     */
    @Bind(R.id.forget_phone)
    ClearEditText forgetPhone;
    @Bind(R.id.forget_verification)
    ClearEditText forgetVerification;
    @Bind(R.id.forget_obtain)
    TextView forgetObtain;
    @Bind(R.id.forget_password)
    EditText forgetPassword;
    @Bind(R.id.forget_repasswordvisible)
    ImageView forgetRepasswordvisible;
    @Bind(R.id.userlogin_repassword)
    EditText userloginRepassword;
    @Bind(R.id.forget_commit)
    TextView forgetCommit;
    @Bind(R.id.userforget_login)
    TextView userforgetLogin;
    @Bind(R.id.forget_passwordvisible)
    ImageView forgetPasswordvisible;
    /**
     * 计时器
     */
    private ObtainCodeTimer timer;

    /**
     * 设置layout xml 布局文件
     */
    @Override
    protected int getLayoutId() {
        // The layout must contain all nine bound ids, because every one is required when the views
        // are bound.
        return R.layout.activity_forget;
    }

    /**
     * 创建Presenter
     */
    @Override
    protected ForgetPasswordPresenter createPresenter() {
        // onClick reaches this instance through the inherited presenter field.
        return new ForgetPasswordPresenter();
    }

    /**
     * finish() removes this screen, so pressing back from the login screen does not come back
     * here.
     */
    public void onResetSucceed(){
        ToastUtil.showToast(getBaseContext(), R.string.reset_succeed);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    /**
     * 开始计时
     * 计时器60秒,间距1秒
     */
    public void startCountDown() {
        // 60*1000 = 60000 ms in total with one tick every 1000 ms, so the button counts down from
        // about 60 to 1. Each call replaces the timer field with a new timer.
        timer = new ObtainCodeTimer(60*1000, 1000);
        timer.start();
    }

    /**
     * 计时器
     */
    class ObtainCodeTimer extends CountDownTimer {

        public ObtainCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button's label and colour and makes it tappable again, so another code
            // can be requested.
            forgetObtain.setText(getString(R.string.reset_verification_code));
            forgetObtain.setTextColor(getResources().getColor(R.color.btn_blue_pressed));
            forgetObtain.setClickable(true);
            forgetObtain.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the button again while the countdown runs.
            forgetObtain.setTextColor(Color.parseColor("#666666"));
            forgetObtain.setClickable(false);
            forgetObtain.setEnabled(false);
            // Integer division truncates, so 59400 ms remaining shows as 59 followed by the
            // send_again text.
            forgetObtain.setText(millisUntilFinished / 1000 + getString(R.string.send_again));
        }
    }
    /**
     * true means the field is masked; each tap on its eye icon flips the value and swaps the icon
     * to match.
     */
    boolean passwordHidden=true;
    boolean repasswordHidden=true;
    /**
     * ButterKnife OnClick
     */

    @OnClick({R.id.forget_obtain, R.id.forget_commit, R.id.userforget_login, R.id.forget_passwordvisible,R.id.forget_repasswordvisible})
    public void onClick(View view) {
        // Shared by both toggle branches to put the cursor back at the end of the field.
        Editable etable;
        switch (view.getId()) {
            case R.id.forget_obtain://验证码
                // The phone number is passed exactly as typed; nothing is checked before the call.
                presenter.sendSmsCode(forgetPhone.getText().toString());
                break;
            case R.id.forget_commit://确认提交
                // Passes the phone number, the code and both password entries as typed; only the
                // presenter decides what to do with them.
                presenter.resetPassword(forgetPhone.getText().toString(), forgetVerification.getText().toString(),
                        forgetPassword.getText().toString(), userloginRepassword.getText().toString());
                break;
            case R.id.userforget_login://返回登录
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing here keeps this screen from staying on the back stack under the login
                // screen.
                finish();
                break;
            //眼睛
            case R.id.forget_passwordvisible:
                if (passwordHidden) {
                    //如果选中，显示密码
                    forgetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    forgetPasswordvisible.setImageResource(R.mipmap.icon_login_visual);
                    passwordHidden=false;
                } else {
                    //否则隐藏密码
                    forgetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    forgetPasswordvisible.setImageResource(R.mipmap.icon_login_invisible);
                    passwordHidden=true;
                }
                // Asks for a redraw so the new masking shows at once.
                forgetPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                etable = forgetPassword.getText();
                if (etable instanceof Spannable) {
                    Selection.setSelection(etable, etable.length());
                }
                break;


            case R.id.forget_repasswordvisible:
                // Same toggle as above, applied to the confirmation field with its own flag, so
                // the two fields switch independently.
                if (repasswordHidden) {
                    //如果选中，显示密码
                    userloginRepassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    forgetRepasswordvisible.setImageResource(R.mipmap.icon_login_visual);
                    repasswordHidden=false;
                } else {
                    //否则隐藏密码
                    userloginRepassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    forgetRepasswordvisible.setImageResource(R.mipmap.icon_login_invisible);
                    repasswordHidden=true;
                }
                userloginRepassword.postInvalidate();
                //切换后将EditText光标置于末尾
                etable = userloginRepassword.getText();
                if (etable instanceof Spannable) {
                    Selection.setSelection(etable, etable.length());
                }
                break;

            // Ids that are not handled above are ignored.
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fills the @Bind fields, which must happen before any click or timer tick touches them.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is only set after startCountDown. Cancelling it stops onTick and onFinish from
        // updating forgetObtain after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
