/*
 * Last step of a password reset. The screen shows the tail of the account's phone number, takes a
 * new password, and sends the phone, the code from the intent and the password to
 * ResetPasswordPresenter. onLoginSuccess stores the returned user in the same way as the code
 * login, closes LoginActivity and PwdLoginActivity, and returns LOGIN_SUCCESS. An eye button
 * switches the password between masked and plain.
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

import app.presenter.ResetPasswordPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.service.WebSocketService;

import vellanix.ezcx.net.apublic.config.constant.ResultCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class ForgetPwdActivity extends BaseActivity<ForgetPwdActivity, ResetPasswordPresenter>
        implements View.OnClickListener {
    private EditText etPassword;
    private ImageView ivSeePwd;
    private String phone;
    private String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_forgetpwd;
    }

    @Override
    protected ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        phone = getIntent().getStringExtra("phone");
        // Phone and code come from CodeLoginActivity.nextStep, which puts them in extras named
        // "phone" and "code".
        code = getIntent().getStringExtra("code");

        etPassword = findViewById(R.id.ed_phone);
        TextView tvDescribeFirst = findViewById(R.id.tv_describe_first);
        // substring(7, 11) needs at least eleven characters. For the 11-digit "13800001234" it
        // gives "1234", the last four digits.
        tvDescribeFirst.setText(getString(R.string.you_can_setting_your_login_pwd)+phone.substring(7,11)+getString(R.string.endwith_account));
        findViewById(R.id.login_commit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ivSeePwd = findViewById(R.id.iv_seepwd);
        ivSeePwd.setOnClickListener(this);
    }

    /**
     * 密码可见与否标志，默认为隐藏
     */
    boolean passwordHidden = true;

    /**
     * 存储登录用户数据
     */
    public void onLoginSuccess(UserEntry userEntry) {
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

        // The WebSocket service is started only after the user data above has been saved.
        startService(new Intent(this, WebSocketService.class));

        // Both earlier login screens are closed, so going back after a successful reset does not
        // land on them.
        ActivityUtil.finishActivity(LoginActivity.class);
        ActivityUtil.finishActivity(PwdLoginActivity.class);

        this.setResult(ResultCodes.LOGIN_SUCCESS, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.login_commit:
                // etPassword holds the new password here. Its text is sent after the phone and the
                // code, and the eye button toggles its visibility.
                presenter.submitNewPassword(phone, code, etPassword.getText().toString());
                break;
            case R.id.iv_seepwd:
                //设置密码可读与不可读
                if (passwordHidden) {
                    // HideReturnsTransformationMethod shows the text in plain form, and
                    // PasswordTransformationMethod masks it again. The icon and passwordHidden are
                    // switched together so they stay in step.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivSeePwd.setImageResource(R.mipmap.icon_login_visual);
                    passwordHidden = false;
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivSeePwd.setImageResource(R.mipmap.icon_login_invisible);
                    passwordHidden = true;
                }
                //重新刷新一下view，获取最新文本框中密码的状态
                etPassword.postInvalidate();
                //把光标设置到最后边
                Spannable spannable = etPassword.getText();
                if (spannable != null) {
                    Selection.setSelection(spannable, spannable.length());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
