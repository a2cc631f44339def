/*
 * Verification code screen. It reads a phone number and a "state" mode from its intent, starts a
 * 60-second resend countdown when it opens, and checks the six-character code through
 * CodeLoginPresenter. With state 0 the code logs the user in and onLoginSuccess stores the user
 * data. Other states verify the code, and nextStep passes the phone, state and code on to a
 * password screen. SendCodeTimer swaps the countdown text with the resend button, and onDestroy
 * cancels it.
 */
package cn.seldenor.xixianclient.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.seldenor.xixianclient.presenter.CodeLoginPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.service.WebSocketService;

import vellanix.ezcx.net.apublic.config.constant.ResultCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.PasswordView;

/**
 * 验证码登录页面
 */

public class CodeLoginActivity extends BaseActivity<CodeLoginActivity, CodeLoginPresenter> implements View.OnClickListener {

    private TextView commitButton;
    private TextView tvTime;
    private TextView tvSendCode;
    private PasswordView passwordView;
    private String phone;
    /**
     * Assigned in startCountDown, which initView always calls, so onDestroy has a timer to cancel.
     */
    private SendCodeTimer countDownTimer;
    private int loginState;//0代表验证码登录

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_codelogin;
    }

    @Override
    protected CodeLoginPresenter createPresenter() {
        return new CodeLoginPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        phone = getIntent().getStringExtra("phone");
        loginState = getIntent().getIntExtra("state", 0);
        tvTime = findViewById(R.id.tv_time);
        tvSendCode = findViewById(R.id.tv_sendcode);
        passwordView = findViewById(R.id.pwdview);
        commitButton = findViewById(R.id.usertlogin_commit);
        // A non-zero state means the code is a verification step, not a login, so the button reads
        // "next".
        if (loginState != 0) {
            commitButton.setText(R.string.next);
        }
        TextView tvPhone = findViewById(R.id.tv_sendnum);
        tvPhone.setText(getString(R.string.code_to_your_phone) + phone);

        commitButton.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvSendCode.setOnClickListener(this);

        startCountDown();
    }

    /**
     * 验证码倒计时
     */
    public void startCountDown() {
        // 60000 ms with 1000 ms ticks updates tvTime about once a second; the resend button stays
        // hidden until onFinish.
        countDownTimer = new SendCodeTimer(60000, 1000);
        countDownTimer.start();
        tvTime.setVisibility(View.VISIBLE);
        tvSendCode.setVisibility(View.INVISIBLE);
    }

    /**
     * 清空验证码框
     */
    public void clearCode() {
        passwordView.clearPassword();
    }

    /**
     * 下一步操作
     */
    public void nextStep() {
        Intent intent;
        // State 1 leads to SettingPwdActivity and state 2 to ForgetPwdActivity, and both receive
        // the same extras.
        if (loginState == 1) {
            intent = new Intent(this, SettingPwdActivity.class);
        } else {
            intent = null;
        }
        if (loginState == 2) {
            intent = new Intent(this, ForgetPwdActivity.class);
        }
        // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result target on, so a result set by
        // the next screen reaches the original caller once this screen finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("phone", phone);
        intent.putExtra("islogin", loginState);
        intent.putExtra("code", passwordView.getStrPassword());
        startActivity(intent);
        finish();
    }

    /**
     * 存储用户数据
     *
     * @param userEntry UserEntry
     */
    public void onLoginSuccess(UserEntry userEntry) {
        // Stores the token, uid and profile fields in SpUtil and App, closes LoginActivity, starts
        // WebSocketService, and returns LOGIN_SUCCESS to the caller before finishing.
        ToastUtil.showResource(getBaseContext(), R.string.loging_succeed);
        App.getInstance().addAlias((String) SpUtil.get(this, "DeviceId", ""));
        SpUtil.put(this, "uid", userEntry.getData().getUser().getId());
        SpUtil.put(this, "token", userEntry.getData().getToken());
        SpUtil.put(this, "isLogin", true);
        SpUtil.put(this, "nickname", userEntry.getData().getUser().getNickname());
        SpUtil.putWithContext(this, "mobile_phone", userEntry.getData().getUser().getMobile_phone(), getBaseContext());
        SpUtil.put(this, "avator", userEntry.getData().getUser().getAvatar());
        SpUtil.putObject(this, "user", userEntry.getData().getUser());
        SpUtil.put(this, "gender", userEntry.getData().getUser().getGender());
        SpUtil.put(this, "grade", userEntry.getData().getUser().getGrade());
        SpUtil.put(this.getApplicationContext(), "user_sig", userEntry.getData().getUser_sig());
        App.saveUser(userEntry.getData().getUser());

        ActivityUtil.finishActivity(LoginActivity.class);
        startService(new Intent(this, WebSocketService.class));
        this.setResult(ResultCodes.LOGIN_SUCCESS, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.usertlogin_commit:
                String code = passwordView.getStrPassword();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show(this, getString(R.string.code_can_not_null));
                    return;
                }
                // Only exactly six characters are sent; "12345" shows the write_right_code toast
                // instead.
                if (code.length() == 6) {
                    if (loginState == 0) presenter.loginByCode(this.phone, code);
                    else presenter.verifyCode(this.phone, code, loginState);
                } else {
                    ToastUtil.show(this, getString(R.string.write_right_code));
                }
                break;
            case R.id.tv_sendcode:
                // Resend uses the same state as the first send and restarts the countdown at once,
                // without waiting for the presenter's reply.
                presenter.sendCode(this.phone, loginState);
                startCountDown();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * 发送验证码倒计时
     */
    @SuppressWarnings("all")
    class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvTime.setVisibility(View.INVISIBLE);
            tvSendCode.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 59400 ms left shows "59s".
            tvTime.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
