/*
 * Phone entry screen where every login path begins. Submit sends the phone to LoginPresenter only
 * when the agreement radio button is checked. The phone-login and forgot-password links open
 * ValidationActivity with status 7 or 1 once checkPhone accepts the number. The description text
 * opens AboutAty with type 4. goPwdLogin and goValidation are the navigation helpers, and both
 * carry the typed phone number forward.
 */
package cn.seldenor.xixianclient.ui.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.presenter.LoginPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.AboutAty;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginActivity, LoginPresenter> implements View.OnClickListener {

    private EditText etPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.usertlogin_commit).setOnClickListener(this);
        etPhone = findViewById(R.id.ed_phone);
        findViewById(R.id.phonelogin).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_forgetpwd).setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_login_describe);
        //此处是设置部分文字的颜色与大小
        textView.setText(SpannableUtil.createSpannable(this, 3, R.color.app_color,
                12, getString(R.string.login_title),
                new String[]{getString(R.string.login_title_last_part)}));
        textView.setOnClickListener(this);
        // Read with a default of true, so a missing preference counts as a first login.
        boolean isFirstLogin = (Boolean) SpUtil.get(this, "isFirstLogin", true);
    }

    /**
     * 跳转密码登录页面
     */
    public void goPwdLogin() {
        Intent intent = new Intent(this, PwdLoginActivity.class);
        // With FLAG_ACTIVITY_FORWARD_RESULT, a result set by a later login screen goes to whoever
        // started this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("phone", etPhone.getText().toString());
        startActivity(intent);
    }

    /**
     * 输入手机号码后下一步跳转
     *
     * @param type 跳转类型
     */
    public void goValidation(int type) {
        Intent intent = new Intent(this, ValidationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // The status value is passed unchanged under "status": 7 for the phone-login link and 1
        // for forgot password.
        intent.putExtra("status", type);
        intent.putExtra("phone", etPhone.getText().toString());
        startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The switch handles only the submit button. The other ids are tested by the separate if
        // statements after it, and each click matches at most one of them.
        switch (v.getId()) {
            case R.id.usertlogin_commit:
                //下一步，检查用户是否阅读并同意了
                RadioButton radioButton = findViewById(R.id.login_rediobutton);
                // The agreement must be checked before the phone is sent; otherwise only the toast
                // is shown.
                if (radioButton.isChecked()) {
                    presenter.submitPhone(etPhone.getText().toString());
                } else {
                    ToastUtil.show(this, "请先阅读并同意《示例网约车用户协议及隐私政策》");
                }
                break;
        }
        if (v.getId() == R.id.phonelogin) {
            String phone = etPhone.getText().toString();
            // Navigation happens only when checkPhone returns true; otherwise nothing is opened
            // here.
            if (presenter.checkPhone(phone)) {
                goValidation(7);
            }
        }
        if (v.getId() == R.id.tv_forgetpwd) {
            //忘记密码，设置密码
            String phone = etPhone.getText().toString();
            if (presenter.checkPhone(phone)) {
                goValidation(1);
            }
        }
        if (v.getId() == R.id.iv_back) {
            //点击返回
            finish();
        }
        if (v.getId() == R.id.tv_login_describe) {
            Intent intent = new Intent(this, AboutAty.class);
            intent.putExtra("type", 4);
            startActivity(intent);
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
    }
}
