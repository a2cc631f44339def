/*
 * Collects feedback text and submits it through FeedbackPresenter; on success it shows a toast and
 * closes the screen. onFeedbackSuccess forwards to onSubmitSuccess, so both callback names end the
 * same way.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.FeedbackPresenter;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity<FeedBackActivity, FeedbackPresenter> {
    private EditText etFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.profile_feedback, "", false, 0, null);
        etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_feedback_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contents = etFeedback.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and is not
                // submitted.
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil.show(FeedBackActivity.this, getString(R.string.profile_feedback_empty));
                    return;
                }
                // Only the trimmed text is sent.
                presenter.submitFeedback(contents);
            }
        });
    }

    public void onSubmitSuccess() {
        ToastUtil.show(this, getString(R.string.profile_feedback_success));
        // finish runs after the toast is queued, and the toast is still shown over the screen
        // underneath.
        finish();
    }

    /**
     * 旧版FeedBackPresenter的回调
     */
    public void onFeedbackSuccess() {
        onSubmitSuccess();
    }
}
