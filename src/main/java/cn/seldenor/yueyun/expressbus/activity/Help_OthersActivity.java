/*
 * Collects a passenger's name and phone number and hands them back to the calling activity as a
 * result. confirm checks the trimmed input and stops with a toast at the first check that fails.
 * Otherwise it sets RESULT_OK with the extras "name", "phone_number" and "is_inform" and finishes.
 */
package cn.seldenor.yueyun.expressbus.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.seldenor.yueyun.expressbus.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;

/**
 * 帮他人叫车：填写乘车人姓名、手机号，是否短信通知
 */
public class Help_OthersActivity extends BaseActivity<Help_OthersActivity, BasePresenter<Help_OthersActivity>> {
    private EditText etName, etPhone;
    private CheckBox cbInform;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_others;
    }

    @Override
    protected void initView() {
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        cbInform = findViewById(R.id.cb_inform);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastSingleUtil.showShort(this, getString(R.string.eb_input_name));
            return;
        }
        // The whole string must be exactly 11 digits starting with 1. Ten digits, a leading 2 or
        // any other character fails. Surrounding spaces were already trimmed.
        if (!phone.matches("^1\\d{10}$")) {
            ToastSingleUtil.showShort(this, getString(R.string.eb_input_phone));
            return;
        }
        Intent data = new Intent();
        data.putExtra("name", name);
        data.putExtra("phone_number", phone);
        // The checkbox is sent as an int flag: 1 when checked, 0 otherwise.
        data.putExtra("is_inform", cbInform.isChecked() ? 1 : 0);
        setResult(RESULT_OK, data);
        finish();
    }
}
