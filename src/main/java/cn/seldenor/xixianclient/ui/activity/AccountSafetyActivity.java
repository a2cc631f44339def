/*
 * Shows the account and security page. Its only action opens ForgetPasswordActivity to reset the
 * password, and it creates no presenter.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 账号与安全
 */
public class AccountSafetyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The page only navigates, so it returns no presenter.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_account_safety, "", false, 0, null);
        findViewById(R.id.tv_reset_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(ForgetPasswordActivity.class);
            }
        });
    }
}
