/*
 * Shows a password sign-in screen for a phone number passed in the intent and hands the typed
 * password to the presenter. initView reads the phone extra, wires the clickable views to onClick,
 * and shows part of the number in the description. onClick toggles masking, submits, opens
 * ValidationActivity for a forgotten password, or closes the screen. onLoginSuccess saves the
 * returned user to preferences, starts the WebSocket service and closes this screen and
 * LoginActivity with a LOGIN_SUCCESS result.
 */
package cn.seldenor.xixianclient.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.mvp.login.presenter.PwdLoginPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.service.WebSocketService;
import cn.seldenor.xixianclient.ui.activity.MainActivity;

import vellanix.ezcx.net.apublic.common.constant.ResultCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 账号登录页面
 */

public class PwdLoginActivity extends BaseActivity<PwdLoginActivity, PwdLoginPresenter> implements View.OnClickListener {
    /**
     * This field holds the password. onClick sends its text as the second
     * argument to login, and phone comes from the intent instead.
     */
    private EditText      passwordInput;
    private TextView      loginButton;
    private ImageView     passwordToggle;
    private String        phone;
    /**
     * True while the password is masked, so the first tap on the eye icon reveals it.
     */
    boolean passwordHidden = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_pwdlogion;
    }

    @Override
    protected PwdLoginPresenter createPresenter() {
        return new PwdLoginPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        // phone must be non-null and at least 11 characters long, because substring(7, 11) keeps
        // the characters at indexes 7 to 10; for 01234567890 the description shows 7890.
        phone = getIntent().getStringExtra("phone");
        getIntent().getStringExtra("code");
        passwordInput = findViewById(R.id.ed_phone);
        loginButton = findViewById(R.id.login_commit);
        ((TextView) findViewById(R.id.tv_login_describe)).setText(getString(R.string.please_use) + phone.substring(7, 11) + getString(R.string.account_pwd_login));
        passwordToggle = findViewById(R.id.iv_seepwd);
        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
    }

    /**
     * 登录成功的回调
     */
    public void onLoginSuccess(UserEntry response) {
        ToastUtil.show(getBaseContext(), R.string.loging_succeed);
        // Registers the stored DeviceId with App, using an empty string when none was saved.
        App.getInstance().addAlias((String) SpUtil.get(this, "DeviceId", ""));
        // The response must carry data and a user, since every line below dereferences both
        // without a check.
        SpUtil.put(this, "uid", response.getData().getUser().getId());
        SpUtil.put(this, "token", response.getData().getToken());
        SpUtil.put(this, "isLogin", true);
        SpUtil.put(this, "nickname", response.getData().getUser().getNickname());
        SpUtil.putWithContext(this, "mobile_phone", response.getData().getUser().getMobile_phone(), getBaseContext());
        SpUtil.put(this, "avator", response.getData().getUser().getAvatar());
        SpUtil.putObject(this, "user", response.getData().getUser());
        SpUtil.put(this, "gender", response.getData().getUser().getGender());
        SpUtil.put(this, "grade", response.getData().getUser().getGrade());
        SpUtil.put(this.getApplicationContext(), "user_sig", response.getData().getUser_sig());
        App.saveUser(response.getData().getUser());

        //启动Socket服务
        startService(new Intent(PwdLoginActivity.this, WebSocketService.class));
        // The socket service starts only after the token and user are stored. LoginActivity and
        // this screen then close, and LOGIN_SUCCESS goes to whichever activity receives this
        // screen's result.
        ActivityUtil.finishActivity(LoginActivity.class);
        setResult(ResultCodes.LOGIN_SUCCESS, new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_seepwd) {
            // When masked, switch to plain text and the open-eye icon; the else branch does the
            // reverse.
            if (passwordHidden) {//切换成可见
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.
                        getInstance());
                passwordToggle.setImageResource(R.mipmap.icon_login_visual);
                passwordHidden = false;
            } else {//切换成不可见
                passwordInput.setTransformationMethod(PasswordTransformationMethod.
                        getInstance());
                passwordToggle.setImageResource(R.mipmap.icon_login_invisible);
                passwordHidden = true;
            }
            // After the transformation changes, the field is redrawn and the cursor is put back at
            // the end of the text.
            passwordInput.postInvalidate();
            Spannable spanText = passwordInput.getText();
            if (spanText != null) {
                Selection.setSelection(spanText, spanText.length());
            }
        } else if (view.getId() == R.id.login_commit) {//登录
            // The raw field text is sent with no empty check, so an empty password goes through as
            // an empty string.
            presenter.login(phone, passwordInput.getText().toString());
        } else if (view.getId() == R.id.tv_forget) {//忘记密码
            Intent mIntent = new Intent(PwdLoginActivity.this, ValidationActivity.class);
            // Forwarding the result lets a result set further down the chain reach this screen's
            // caller. Status 1 makes ValidationActivity send code type 3 and later route with
            // state 2.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            mIntent.putExtra("status", 1);
            mIntent.putExtra("phone", phone);
            startActivity(mIntent);
        } else {
            // Among the registered views, only the back arrow reaches this branch.
            finish();
        }
    }

    /**
     * 设置全屏
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar after the base onCreate has run.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
