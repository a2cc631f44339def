/*
 * Lets the user set a login password for a phone number that arrived with a verification code in
 * the intent. initView stores both extras, shows part of the number and wires the submit button,
 * back arrow and eye icon to onClick. Submitting passes phone, typed password and code to the
 * presenter's setPassword, and the eye icon toggles masking. onLoginSuccess saves the returned
 * user to preferences, starts the WebSocket service and closes this screen and LoginActivity with
 * a LOGIN_SUCCESS result.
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

import cn.seldenor.xixianclient.presenter.SettingPwdPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.base.App;
import cn.seldenor.xixianclient.service.WebSocketService;

import vellanix.ezcx.net.apublic.common.constant.ResultCodes;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.ActivityUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

public class SettingPwdActivity extends BaseActivity<SettingPwdActivity, SettingPwdPresenter> implements View.OnClickListener {

    private EditText  passwordInput;
    private ImageView passwordToggle;
    private String    phone;
    /**
     * Taken from the intent's code extra and sent with the new password; it is null if the caller
     * supplied no code.
     */
    private String    verifyCode;
    /**
     * True while the password is masked, so the first tap on the eye icon reveals it.
     */
    boolean passwordHidden = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_settingpwd;
    }

    @Override
    protected SettingPwdPresenter createPresenter() {
        return new SettingPwdPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        phone = getIntent().getStringExtra("phone");
        verifyCode = getIntent().getStringExtra("code");
        passwordInput = findViewById(R.id.ed_phone);
        TextView describeText = findViewById(R.id.tv_describe_first);
        // Needs a phone of at least 11 characters. substring(7, 11) yields the four characters at
        // indexes 7 to 10, for example 7890 for 01234567890.
        describeText.setText(getString(R.string.you_can_setting_your_login_pwd) + phone.substring(7, 11) + getString(R.string.endwith_account));
        findViewById(R.id.login_commit).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        passwordToggle = findViewById(R.id.iv_seepwd);
        passwordToggle.setOnClickListener(this);
    }

    /**
     * 登录成功的回调
     */
    public void onLoginSuccess(UserEntry response) {
        ToastUtil.show(getBaseContext(), R.string.loging_succeed);
        // Reads DeviceId from preferences, or an empty string when it is unset, and registers it
        // before the user data is written.
        App.getInstance().addAlias((String) SpUtil.get(this, "DeviceId", ""));
        // Each user field goes to its own preference key; the response must carry data and a user,
        // since every line dereferences them.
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
        // App also keeps the user object, in addition to the copy stored under the user key.
        App.saveUser(response.getData().getUser());

        //启动Socket服务
        startService(new Intent(SettingPwdActivity.this, WebSocketService.class));
        // The socket service starts only after the token is stored; then LoginActivity and this
        // screen close.
        ActivityUtil.finishActivity(LoginActivity.class);
        // Unlike the password login screen, this result Intent names no component and carries only
        // the LOGIN_SUCCESS code.
        setResult(ResultCodes.LOGIN_SUCCESS, new Intent());
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_commit:
                // verifyCode is passed on unchanged, so the code received with the intent goes out
                // with the new password.
                presenter.setPassword(phone, passwordInput.getText().toString(), verifyCode);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_seepwd:
                // The flag decides the new state: when masked, switch to plain text and the
                // open-eye icon; otherwise do the reverse.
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
                // Redraws the field and moves the cursor to the end of the text after the switch.
                passwordInput.postInvalidate();
                Spannable spanText = passwordInput.getText();
                if (spanText != null) {
                    Selection.setSelection(spanText, spanText.length());
                }
                break;
            // initView gives no other view this listener, so nothing else is expected here.
            default:
                break;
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
