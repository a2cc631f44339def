/*
 * Wallet hub screen: the balance, coupon and bank-card entries all use this activity as their
 * click listener, and onClick routes by view id to BalenceAty, MyCouponAty or MyBankCardAty.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.view.View;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;

/**
 * 我的钱包：余额、优惠券、银行卡入口
 */
public class MyWalletAty extends BaseActivity<MyWalletAty, BasePresenter<MyWalletAty>> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.wallet_title, null, false, 0, null);
        findViewById(R.id.wallet_balance).setOnClickListener(this);
        findViewById(R.id.wallet_coupon).setOnClickListener(this);
        findViewById(R.id.wallet_bankcard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch has no default, so a view id other than these three does nothing.
        switch (v.getId()) {
            case R.id.wallet_balance:
                startActivity(new Intent(this, BalenceAty.class));
                break;
            case R.id.wallet_coupon:
                startActivity(new Intent(this, MyCouponAty.class));
                break;
            case R.id.wallet_bankcard:
                startActivity(new Intent(this, MyBankCardAty.class));
                break;
        }
    }
}
