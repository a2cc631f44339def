/*
 * Offers a button that dials the service phone from NetConfig, plus a complaint form.
 * createPresenter returns null, and a CustomerServicePresenter is built in initView instead, with
 * this activity as its view. That presenter submits the complaint and is detached in onDestroy. On
 * success the content field is cleared while the email is kept.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.presenter.CustomerServicePresenter;
import cn.seldenor.xixianclient.presenter.CustomerView;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.utils.ToastUtil;

/**
 * 客服中心: 拨打客服电话, 投诉
 */
public class CustomerServiceAty extends BaseActivity implements CustomerView {
    private TextView tvPhone;
    private EditText etContent;
    private EditText etEmail;
    private CustomerServicePresenter servicePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.customerservice, "", false, 0, null);
        // The presenter is created before any listener that uses it is set, so a commit click
        // finds it in place.
        servicePresenter = new CustomerServicePresenter(this, this);
        tvPhone = findViewById(R.id.tv_service_phone);
        etContent = findViewById(R.id.et_complaint_content);
        etEmail = findViewById(R.id.et_complaint_email);
        tvPhone.setText(NetConfig.phone);
        findViewById(R.id.ll_service_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no configured number the tap does nothing; otherwise ACTION_DIAL only opens
                // the dialer prefilled with tel: and the number, and it does not place the call.
                if (TextUtils.isEmpty(NetConfig.phone)) {
                    return;
                }
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + NetConfig.phone)));
            }
        });
        findViewById(R.id.btn_complaint_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is trimmed, so input of only spaces counts as empty and shows a toast
                // instead of submitting; the email is trimmed too but may be empty.
                String text = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show(CustomerServiceAty.this, getString(R.string.profile_complaint_empty));
                    return;
                }
                // The complaint string resource is passed as the second argument, between the
                // content and the email.
                servicePresenter.complain(text, getString(R.string.complaint), etEmail.getText().toString().trim());
            }
        });
    }

    @Override
    public void onComplainSuccess() {
        ToastUtil.show(this, getString(R.string.profile_complaint_success));
        etContent.setText("");
    }

    @Override
    protected void onDestroy() {
        // servicePresenter is still null if initView never ran, hence the check.
        if (servicePresenter != null) {
            servicePresenter.detach();
        }
        super.onDestroy();
    }
}
