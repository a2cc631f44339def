/*
 * Shows one transaction from the extras that IncomeAndExpensesAty sets: its title, signed amount,
 * formatted time and order number.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.base.BasePresenter;
import vellanix.ezcx.net.apublic.utils.TimeUtil;

/**
 * 收支详情
 */
public class IncomeDetailedAty extends BaseActivity<IncomeDetailedAty, BasePresenter<IncomeDetailedAty>> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_detailed;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.wallet_income_detail_title, null, false, 0, null);
        Intent intent = getIntent();
        // Type 1 puts a + before the amount, and any other type, including a missing extra that
        // defaults to 0, puts a -, e.g. type 2 with amount 12.50 shows -12.50; a missing createdAt
        // defaults to 0 before formatting.
        int type = intent.getIntExtra("type", 0);
        ((TextView) findViewById(R.id.detail_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.detail_amount)).setText((type == 1 ? "+" : "-") + intent.getStringExtra("amount"));
        ((TextView) findViewById(R.id.detail_time)).setText(TimeUtil.format(intent.getLongExtra("createdAt", 0)));
        ((TextView) findViewById(R.id.detail_order_sn)).setText(intent.getStringExtra("order_sn"));
    }
}
