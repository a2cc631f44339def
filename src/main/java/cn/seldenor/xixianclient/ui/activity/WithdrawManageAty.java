/*
 * Manages the withdrawal accounts (ali, wx and bank card). The bound ali and wx ids are kept in
 * SpUtil preferences under "ali_userid" and "wx_openid", and the bank card details arrive as
 * intent extras. Each status view's click does one of three things: it starts binding when the
 * account is unbound, returns the account to the caller with result code 1 (ali), 2 (wx) or 3
 * (bank) when launchType is 1, or opens an AuthDialog whose choice comes back through
 * onAuthSelected. bindAccount and unbindAccount are the bind and unbind callbacks, and each
 * updates both the preferences and the views. Bank card choices come back from MyBankCardAty with
 * request code 1, and all other results are passed to UMShareAPI.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.presenter.WithdrawPresenter;

import cn.seldenor.xixianclient.R;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.utils.JsonParser;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ThirdPartyAuth;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.AuthDialog;

/*
 * 提现帐号管理
 */
public class WithdrawManageAty extends BaseActivity<WithdrawManageAty, WithdrawPresenter> implements AuthDialog.AuthListener {

    private TextView bankStatusView;
    private TextView wxStatusView;
    private TextView aliStatusView;
    private TextView bankCardView;
    private String wxOpenId;
    private String aliUserId;
    private String bankCardNumber;
    private String bankCardName;
    /**
     * Replaced on every showAuthDialog call and kept so that onAuthSelected can dismiss the dialog
     * that delivered the choice.
     */
    private AuthDialog authDialog;

    /**
     * 为1时将选中的帐号返回给上一个activity
     */
    private int launchType;//当前activity加载类型

    /**
     * Builds a fresh dialog for the given account type and registers this activity as its
     * listener, so the user's pick arrives in onAuthSelected.
     */
    private void showAuthDialog(AuthDialog.AuthType authType) {
        authDialog = new AuthDialog(this);
        authDialog.setAuthType(authType);
        authDialog.seOnDeleteAuthListener(this);
        authDialog.showDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawmanage;
    }

    @Override
    protected void initData() {
        super.initData();

        // An empty string, the default, means the account is unbound, and the TextUtils.isEmpty
        // checks below and in the click listeners rely on it.
        wxOpenId = (String) SpUtil.get(this, "wx_openid", "");
        aliUserId = (String) SpUtil.get(this, "ali_userid", "");

        // Local value that the bank card listener below captures and returns as "bankcard_id"; it
        // is 0 when the caller passed none.
        int bankCardId = getIntent().getIntExtra("BankCardId", 0);
        launchType = getIntent().getIntExtra("type", 0);
        bankCardName = getIntent().getStringExtra("BankCardName");
        bankCardNumber = getIntent().getStringExtra("BankCardNumber");

        aliStatusView = findViewById(R.id.add_zfb);
        wxStatusView = findViewById(R.id.add_wx);
        bankStatusView = findViewById(R.id.add_yhk);
        bankCardView = findViewById(R.id.tx_bankcard);

        wxStatusView.setText(TextUtils.isEmpty(wxOpenId) ? getString(R.string.unbind) : getString(R.string.bind));
        aliStatusView.setText(TextUtils.isEmpty(aliUserId) ? getString(R.string.unbind) : getString(R.string.bind));
        // The length check keeps substring(0, 3) in range. Name "ICBC" with number "6222021234"
        // shows "ICBC(622)", while a number of three or fewer digits falls to the add-card text.
        if (!TextUtils.isEmpty(bankCardName) && !TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() > 3) {
            bankCardView.setText(bankCardName + "(" + bankCardNumber.substring(0, 3) + ")");
            bankStatusView.setText(getString(R.string.bind));
        } else {
            bankCardView.setText(getString(R.string.add_bank_card));
            bankStatusView.setText(getString(R.string.unbind));
        }

        aliStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(aliUserId)) {
                    // Unbound ali goes to the presenter's auth request; bindAccount("ali", ...)
                    // then records the result.
                    presenter.requestAliAuth();
                } else {
                    if (launchType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("ali_userid", aliUserId);
                        intent.putExtra("name", (String) SpUtil.get(WithdrawManageAty.this, "ali_nickname", ""));
                        // Result code 1 marks ali; the wx listener uses 2 and the bank card
                        // listener uses 3.
                        setResult(1, intent);
                        finish();
                    } else {
                        showAuthDialog(AuthDialog.AuthType.auth_zfb);
                    }
                }
            }
        });
        wxStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(wxOpenId)) {
                    // Runs the WeChat authorization, then parses "openid" and "access_token" from
                    // the returned JSON and asks the presenter to bind them as type "wx". The
                    // bound id is stored later in bindAccount.
                    ThirdPartyAuth.authorize(WithdrawManageAty.this, SHARE_MEDIA.WEIXIN, new ThirdPartyAuth.AuthCallback() {
                        @Override
                        public void onSuccess(String json) {
                            String openid = JsonParser.getValue(json, "openid");
                            String accessToken = JsonParser.getValue(json, "access_token");
                            presenter.requestBind(openid, "wx", accessToken);
                        }
                    });

                } else {
                    if (launchType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("wx_openid", wxOpenId);
                        intent.putExtra("name", (String) SpUtil.get(WithdrawManageAty.this, "wx_nickname", ""));
                        setResult(2, intent);
                        finish();
                    } else {
                        showAuthDialog(AuthDialog.AuthType.auth_wx);
                    }
                }
            }
        });

        bankStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bound state is read back from the status text rather than from a field, so it
                // also follows the resets made in onActivityResult.
                if (bankStatusView.getText().toString().equals(getString(R.string.unbind))) {
                    Intent intent = new Intent(WithdrawManageAty.this, MyBankCardAty.class);
                    if (!TextUtils.isEmpty(bankCardName) && !TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() > 3) {
                        // Unlike the label in initData, this uses the last three digits:
                        // "6222021234" becomes "(234)".
                        intent.putExtra("bankcard_name", bankCardName + "(" + bankCardNumber.substring(bankCardNumber.length() - 3) + ")");
                    }
                    startActivityForResult(intent, 1);
                } else {
                    if (launchType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("BankCardNumber", bankCardNumber);
                        intent.putExtra("BankCardName", bankCardName);
                        intent.putExtra("bankcard_id", bankCardId);
                        setResult(3, intent);
                        finish();
                    } else {
                        showAuthDialog(AuthDialog.AuthType.auth_bankcard);
                    }
                }
            }
        });
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    /**
     * 帐号绑定回调
     *
     * @param type     平台类型
     * @param accountId 用户open/user id
     */
    public void bindAccount(String type, String accountId, String nickname) {
        // Saves the id and nickname and marks the view as bound. With launchType 1 the account is
        // set as the result (code 2 for wx, 1 for ali) and the break reaches finish(). Otherwise
        // the method returns early and the screen stays open. An unknown type changes nothing.
        switch (type) {
            case "wx":
                SpUtil.put(this, "wx_openid", accountId);
                wxOpenId = accountId;
                wxStatusView.setText(getString(R.string.bind));
                SpUtil.put(WithdrawManageAty.this, "wx_nickname", nickname);
                if (launchType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("wx_openid", wxOpenId);
                    intent.putExtra("name", TextUtils.isEmpty(nickname) ? (String) SpUtil.get(this, "wx_nickname", "") : nickname);
                    setResult(2, intent);
                } else {
                    return;
                }
                break;
            case "ali":
                SpUtil.put(this, "ali_userid", accountId);
                aliUserId = accountId;
                SpUtil.put(WithdrawManageAty.this, "ali_nickname", nickname);
                aliStatusView.setText(getString(R.string.bind));
                if (launchType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("ali_userid", aliUserId);
                    intent.putExtra("name", TextUtils.isEmpty(nickname) ? (String) SpUtil.get(this, "ali_nickname", "") : nickname);
                    setResult(1, intent);
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        finish();
    }

    @Override
    public void onAuthSelected(AuthDialog.AuthType authType) {
        // Both unbind choices only send a request and leave the views to unbindAccount. The bank
        // card choice opens MyBankCardAty with request code 1, just as clicking an unbound card
        // does. Any choice dismisses the dialog afterwards.
        switch (authType) {
            case auth_zfb:
                this.presenter.requestUnbind("ali");
                break;
            case auth_wx:
                this.presenter.requestUnbind("wx");
                break;
            case auth_bankcard:
                Intent intent = new Intent(WithdrawManageAty.this, MyBankCardAty.class);
                if (!TextUtils.isEmpty(bankCardName) && !TextUtils.isEmpty(bankCardNumber) && bankCardNumber.length() > 3) {
                    intent.putExtra("bankcard_name", bankCardName + "(" + bankCardNumber.substring(bankCardNumber.length() - 3) + ")");
                }
                startActivityForResult(intent, 1);
                break;
        }
        authDialog.dismiss();
    }

    /**
     * 帐号解除绑定回调
     *
     * @param type 平台类型
     */
    public void unbindAccount(String type) {
        // Writes "" back to the stored id so the next click starts binding again. For wx the
        // third-party authorization is also removed. The success toast is shown for every type,
        // including one that matches no case.
        switch (type) {
            case "wx":
                SpUtil.put(this, "wx_openid", "");
                wxOpenId = "";
                wxStatusView.setText(getString(R.string.unbind));
                /*解除微信的第三方授权绑定*/
                ThirdPartyAuth.deleteOauth(this, SHARE_MEDIA.WEIXIN);
                break;
            case "ali":
                SpUtil.put(this, "ali_userid", "");
                aliUserId = "";
                aliStatusView.setText(getString(R.string.unbind));
                break;
        }
        ToastUtil.show(this, getString(R.string.unbind_success));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 with RESULT_OK is the bank card screen. An empty name together with id 0
        // means no card was chosen, and the views are reset to the unbound state.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String BankCardName = intent.getStringExtra("bankcard_name");
            int BankCardId = intent.getIntExtra("bankcard_id", 0);
            if (TextUtils.isEmpty(BankCardName) && BankCardId == 0) {
                bankCardView.setText(getString(R.string.add_bank_card));
                bankStatusView.setText(getString(R.string.unbind));
            } else {
                // A chosen card is returned with result code 3 and the screen finishes, whatever
                // launchType is.
                Intent mIntent = new Intent();
                mIntent.putExtra("BankCardName", BankCardName);
                mIntent.putExtra("BankCardNumber", intent.getStringExtra("bankcard_number"));
                mIntent.putExtra("bankcard_id", BankCardId);
                setResult(3, mIntent);
                finish();
            }
        } else {
            // Any other result goes to UMShareAPI so that its authorization flow, such as the
            // WeChat one above, can complete.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        }
    }
}
