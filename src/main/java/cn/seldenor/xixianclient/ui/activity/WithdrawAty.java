/*
 * Runs the withdrawal screen: it shows the selected bank card and the withdrawable balance passed
 * in by the caller, checks the entered amount, then sends the request through WithdrawPresenter. A
 * withdrawal goes through these steps in order. The withdraw button opens a PasswordDialog, and
 * each of its three callbacks opens WithdrawManageAty with request code 2. That screen's result
 * code chooses Alipay, WeChat or bank card and records the account, a confirmation dialog follows,
 * and confirming calls doWithdraw with the same type. The card, the account ids and the balance
 * are fields shared by these steps.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import client.app.core.presenter.WithdrawPresenter;

import butterknife.Bind;
import butterknife.OnClick;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.StringUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.PasswordDialog;

/**
 * 提现界面
 */

public class WithdrawAty extends BaseActivity<WithdrawAty, WithdrawPresenter> implements PasswordDialog.OnPasswordListener {
    @Bind(R.id.bankcardName)//银行卡名
            TextView bankcardName;
    @Bind(R.id.et_money)//输入金额
            EditText mEtmoney;
    @Bind(R.id.immediate_withdrawal)//提现
            TextView immediateWithdrawal;
    @Bind(R.id.withdrawal_record)
    TextView withdrawalRecord;
    @Bind(R.id.rule_description)
    TextView ruleDescription;
    String bankCardName;
    /**
     * Withdrawable balance read from the "amount" extra; it gates the withdraw button and fills
     * the amount field on the rule tap.
     */
    private double amount;
    int bankCardId;
    String bankCardNumber;
    /**
     * Set only from a WithdrawManageAty result with code 1 (aliUserId) or 2 (wxOpenId); doWithdraw
     * sends whichever matches the type, and before such a result the value is null.
     */
    private String aliUserId;
    private String wxOpenId;

    private PasswordDialog passwordDialog;
    String accountName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        super.initView();
        int type = getIntent().getIntExtra("type", 0);
        bankCardId = getIntent().getIntExtra("BankCardId", 0);
        bankCardName = getIntent().getStringExtra("BankCardName");
        bankCardNumber = getIntent().getStringExtra("BankCardNumber");
        double all = getIntent().getDoubleExtra("history_all",0.0);
        amount = getIntent().getDoubleExtra("amount", 0.0);
        // The label shows the card name with the first three characters of the number, e.g. "Card"
        // and "6222123" give "Card(622)". A missing name or a number of three or fewer characters
        // shows add_bank_card instead.
        if(!TextUtils.isEmpty(bankCardName) && !TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() > 3 ){
            bankcardName.setText(bankCardName + "(" + bankCardNumber.substring(0,3) + ")");
        }else{
            bankcardName.setText(R.string.add_bank_card);
        }
        // The balance is appended as a double, so 50 displays as "50.0".
        withdrawalRecord.setText(getString(R.string.can_withdrawal_amount) + amount);
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    public void onWithdrawSuccess() {
        ToastUtil.show(this, getString(R.string.withdrawalsuccess));
        finish();
    }

    /**
     * 弹出确认提现对话框
     */
    public void showConfirmDialog(final int type, String account) {

        View root = View.inflate(this, R.layout.dialog_commit, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(root)
                .setCancelable(false)
                .create();

        TextView tvDesc = root.findViewById(R.id.tv_desc);
        TextView tvCancel = root.findViewById(R.id.tv_cancel);
        TextView tvCommit = root.findViewById(R.id.tv_commit);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认提现
                dialog.dismiss();
                // The type chosen when the dialog was built is passed on unchanged, and the amount
                // is read from the field only now, when the user confirms.
                doWithdraw(type);
            }
        });
        // Types 1 and 2 word the prompt for Alipay and WeChat; any other type, which
        // onActivityResult only passes as 3, uses the bank card wording with the account placed
        // before it.
        if (type == 1) {
            tvDesc.setText(getString(R.string.confirm_withdrawal_to_ali) + account + getString(R.string.account) + "  ?");
        } else if (type == 2) {
            tvDesc.setText(getString(R.string.confirm_withdrawal_to_wx) + account + getString(R.string.account) + "  ?");
        } else {
            tvDesc.setText(getString(R.string.confirm_withdrawal_to_bk) + account +  "  " + getString(R.string.account));
        }

        dialog.show();
    }

    /**
     * 执行提现
     */
    private void doWithdraw(int type) {
        // A type other than 1, 2 or 3 sends nothing; the amount string goes to the presenter
        // exactly as typed.
        switch (type) {
            case 1:
                presenter.withdrawToAlipay(aliUserId, mEtmoney.getText().toString());
                break;
            case 2:
                presenter.withdrawToWechat(wxOpenId, mEtmoney.getText().toString());
                break;
            case 3:
                presenter.withdrawToBankCard(mEtmoney.getText().toString(),bankCardId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the card picker started from the card label; its result replaces the
        // card that is shown and used for bank withdrawals.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            bankCardName = data.getStringExtra("bankcard_name");
            bankCardId = data.getIntExtra("bankcard_id",0);
            bankCardNumber = data.getStringExtra("bankcard_number");
            bankcardName.setText(bankCardName);
        }
        // Request code 2 comes from WithdrawManageAty, whose result code itself names the channel,
        // so resultCode here is 1, 2 or 3 rather than RESULT_OK. Each case stores the account and
        // then asks for confirmation at once.
        if(requestCode == 2){
            switch (resultCode) {
                case 1:
                    aliUserId = data.getStringExtra("ali_userid");
                    accountName = data.getStringExtra("name");
                    showConfirmDialog(1, accountName);
                    break;
                case 2:
                    wxOpenId = data.getStringExtra("wx_openid");
                    accountName = data.getStringExtra("name");
                    showConfirmDialog(2, accountName);
                    break;
                case 3:
                    // This branch reads the card under capitalised keys, unlike the request-1
                    // branch above.
                    bankCardNumber = data.getStringExtra("BankCardNumber");
                    bankCardName = data.getStringExtra("BankCardName");
                    bankCardId = data.getIntExtra("bankcard_id",0);
                    bankcardName.setText(bankCardName);
                    showConfirmDialog(3, bankCardNumber);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.bankcardName, R.id.immediate_withdrawal, R.id.rule_description})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bankcardName:
                Intent intent = new Intent(this, MyBankCardAty.class);
                if(!TextUtils.isEmpty(bankCardName) && !TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() > 3 ){
                    // The last three characters are passed here, e.g. "6222123" gives "Card(123)",
                    // while the label in initView shows the first three.
                    intent.putExtra("bankcard_name",bankCardName + "(" + bankCardNumber.substring(bankCardNumber.length()-3) + ")");
                }
                startActivityForResult(intent,1);
                break;
            case R.id.immediate_withdrawal://立即提现
                // A zero balance or empty input shows nowithdrawal. Input without a digit (only the
                // decimal point) or a non-positive input shows correct_withdrawal.
                if (amount <= 0 || StringUtil.isEmpty(mEtmoney.getText().toString()) || !mEtmoney.getText().toString().matches(".*\\d.*") || Double.parseDouble(mEtmoney.getText().toString()) <= 0) {
                    ToastUtil.show(this, getString(amount <= 0 || StringUtil.isEmpty(mEtmoney.getText().toString()) ? R.string.nowithdrawal : R.string.correct_withdrawal));
                    return;

                }
                // Passing the checks does not withdraw yet; it only opens the password dialog,
                // whose callbacks carry the flow on.
                passwordDialog = new PasswordDialog(this);
                passwordDialog.setListener(this);
                passwordDialog.show();
                break;
            case R.id.rule_description://全部提现
                // Fills the field with the whole balance, e.g. 80.5 becomes "80.5".
                mEtmoney.setText(amount+"");
                break;
        }
    }

    /**
     * app 密码忘记
     */
    @Override
    public void onPasswordForgot() {
        startBankCardManage();
    }

    /**
     * 取消
     */
    @Override
    public void onPasswordCancel() {
        startBankCardManage();
    }

    /**
     * 重置
     */
    @Override
    public void onPasswordReset() {
        startBankCardManage();
    }

    /**
     * 跳转到提现管理界面
     */
    private void startBankCardManage() {
        // Passes the current card with type 1 and expects a result on request code 2, which
        // onActivityResult turns into a confirmation dialog.
        Intent intent = new Intent(this, WithdrawManageAty.class);
        intent.putExtra("BankCardName", bankCardName);
        intent.putExtra("BankCardId", bankCardId);
        intent.putExtra("BankCardNumber", bankCardNumber);
        intent.putExtra("type", 1);
        startActivityForResult(intent ,2);
    }
}
