/*
 * Real-name verification form: the commit button sends the trimmed name and ID-card text to the
 * presenter, and on success the presenter calls onAuthSuccess, which shows a toast and closes the
 * screen. Blank fields reach the presenter as empty strings.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;
import android.widget.EditText;

import app.presenter.RelanameAuthPresenter;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 实名认证
 */
public class RelanameAuthAty extends BaseActivity<RelanameAuthAty, RelanameAuthPresenter> {
    private EditText etRealName;
    private EditText etIdCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relname_auth;
    }

    @Override
    protected RelanameAuthPresenter createPresenter() {
        return new RelanameAuthPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.wallet_relname_title, null, false, 0, null);
        etRealName = findViewById(R.id.et_real_name);
        etIdCard = findViewById(R.id.et_id_card);
        findViewById(R.id.auth_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed so leading or trailing spaces don't reach the presenter.
                presenter.submitAuth(etRealName.getText().toString().trim(), etIdCard.getText().toString().trim());
            }
        });
    }

    /**
     * Called by the presenter after a successful submit; finishing returns the user to the
     * previous screen.
     */
    public void onAuthSuccess() {
        ToastUtil.show(this, getString(R.string.wallet_auth_success));
        finish();
    }
}
