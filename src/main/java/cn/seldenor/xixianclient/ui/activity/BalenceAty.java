/*
 * The wallet balance screen. On every onResume it builds the current month as "year-MM" and asks
 * BalancePresenter for transaction records. showTransactionRecord takes a loaded
 * TransactionRecordBean and fills the balance, income, bank card and coupon texts. It also stores
 * the bank card details and withdrawable balance in fields, and refreshes the list from the shared
 * accounts list. onClick reads those stored fields to build the extras for the withdrawal and
 * withdrawal-management screens, so what it sends depends on the most recent record shown.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mvp.presenter.wallet.BalancePresenter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.TransactionRecordAdapter;

import ezcx.seldenor.thirdlibrary.router.RouterUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vellanix.ezcx.net.apublic.common.constant.NetConfig;
import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;
import vellanix.ezcx.net.apublic.model.entity.UserEntry;
import vellanix.ezcx.net.apublic.utils.DensityUtil;
import vellanix.ezcx.net.apublic.utils.NumberUtil;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.utils.SpUtil;
import vellanix.ezcx.net.apublic.utils.ToastUtil;
import vellanix.ezcx.net.apublic.widget.HeadLayout;

/**
 * Wallet balance screen. It shows the balance, card and coupon counts, and this month's records.
 * The withdrawal views appear only when NetConfig.isWithdrawOpen is set.
 */
public class BalenceAty extends BaseActivity<BalenceAty, BalancePresenter> {
    @Bind(R.id.account_balance)
    TextView accountBalance;
    @Bind(R.id.bankcard_num)
    TextView bankcardNum;
    @Bind(R.id.coupon_num)
    TextView couponNum;
    @Bind(R.id.bill_list)
    RecyclerView billList;

    private TransactionRecordAdapter billAdapter;
    /**
     * The values are kept as strings from the record. putBalance stays null until a record has
     * been shown, and onClick checks for that before parsing it.
     */
    String balance, putBalance, period;
    @Bind(R.id.hl_head)
    HeadLayout hl_head;
    @Bind(R.id.withdrawal_rules)
    ImageView imgWithDrawRules;
    @Bind(R.id.immediate_withdrawal)
    TextView immediateWithdrawal;
    /**
     * Kept in a field and rebuilt on each withdrawal tap, pointing at either real-name
     * authentication or WithdrawAty.
     */
    Intent withdrawIntent;
    /**
     * Copied from the latest record and forwarded unchanged as extras. bankCardId is 0 and the
     * strings are null before the first load.
     */
    String bankCardType;
    String bankCardNumber;
    @Bind(R.id.lin_account_balance)
    LinearLayout linAccountBalance;
    int bankCardId;
    @Bind(R.id.rl_withdraw)
    RelativeLayout rl_withdraw;
    @Bind(R.id.total_income)
    TextView totalIncome;
    @Bind(R.id.tv_withdraw_manage_title)
    TextView tvWithDrawManageTitle;
    /**
     * The adapter is given this same list instance, so later loads must clear and refill it rather
     * than assign a new list.
     */
    private List<TransactionRecordBean.DataBean.AccountsBean> accounts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywallet_balance;
    }

    @Override
    protected BalancePresenter createPresenter() {
        return new BalancePresenter();
    }

    /**
     * Rows are built only on the first call, when billAdapter is null. Later calls reuse the same
     * RecyclerView setup and just notify the adapter.
     */
    public void showTransactionRecord(TransactionRecordBean transactionRecordBean) {
        balance = transactionRecordBean.getData().getBalance();
        putBalance = transactionRecordBean.getData().getPut_balance();
        int BankCardNum = transactionRecordBean.getData().getBank_card_num();
        int CouponNum = transactionRecordBean.getData().getCoupon_num();
        totalIncome.setText(getString(R.string.cumulative) + transactionRecordBean.getData().getAccruing_amounts() + getString(R.string.yuan));
        bankCardType = transactionRecordBean.getData().getBank_card_type();
        bankCardId = transactionRecordBean.getData().getBank_card_id();
        bankCardNumber = transactionRecordBean.getData().getBank_card();
        // The count is also passed alone as the substring SpannableUtil styles, so only the number
        // takes the btn_blue_pressed colour.
        bankcardNum.setText(SpannableUtil.getSpannable(this, 1, R.color.btn_blue_pressed, getString(R.string.bankcard)
                + BankCardNum + getString(R.string.amount), new String[]{"" + BankCardNum}));
        couponNum.setText(SpannableUtil.getSpannable(this, 1, R.color.btn_blue_pressed, getString(R.string.coupon)
                + CouponNum + getString(R.string.amount), new String[]{"" + CouponNum}));
        // A balance string that is not numeric makes parseDouble throw a NumberFormatException.
        String accountsBalance = NumberUtil.format(Double.parseDouble(balance));
        // Here the styled substring is the "元" unit rather than the amount.
        accountBalance.setText(SpannableUtil.getSpannable(this, 2, 20, accountsBalance + "元", new String[]{"元"}));
        // Because onResume reloads every time, clearing first keeps the rows from the earlier load
        // from piling up.
        accounts.clear();
        if (transactionRecordBean != null && transactionRecordBean.getData().getAccounts().size() > 0) {
            accounts.addAll(transactionRecordBean.getData().getAccounts());
        }
        // The layout manager, divider and touch listener are added only here. Adding them on each
        // load would stack dividers and fire clicks more than once.
        if (billAdapter == null) {
            billList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            billList.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.VERTICAL_LIST));
            billAdapter = new TransactionRecordAdapter(this, accounts, R.layout.transaction_record_item);
            billList.setAdapter(billAdapter);
            billList.addOnItemTouchListener(new OnRecyclerItemClickListener(billList) {
                @Override
                public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The row's layout position indexes into accounts, which stays in step with
                    // the adapter because both share that list.
                    Intent toIncomeDetailedAty = new Intent(getBaseContext(), IncomeDetailedAty.class);
                    toIncomeDetailedAty.putExtra("createdAt", accounts.get(vh.getLayoutPosition()).getCreated_at());
                    toIncomeDetailedAty.putExtra("type", accounts.get(vh.getLayoutPosition()).getType());
                    toIncomeDetailedAty.putExtra("title", accounts.get(vh.getLayoutPosition()).getTitle());
                    toIncomeDetailedAty.putExtra("amount", accounts.get(vh.getLayoutPosition()).getAmount());
                    toIncomeDetailedAty.putExtra("order_sn", accounts.get(vh.getLayoutPosition()).getOrder_sn());
                    startActivity(toIncomeDetailedAty);
                }

                // Long presses are deliberately ignored.
                @Override
                public void onItemLongClick(RecyclerView.ViewHolder vh) {

                }
            });
        } else {
            billAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Most cases set intent and break to the shared startActivity at the end. rl_withdraw starts
     * its own screen for a result and returns, and the default case returns, so a null intent is
     * never started.
     */
    @OnClick({R.id.bankcard_num, R.id.coupon_num, R.id.immediate_withdrawal, R.id.rl_withdraw, R.id.withdrawal_rules})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.bankcard_num:
                intent = new Intent(this, MyBankCardAty.class);
                break;

            case R.id.coupon_num:
                intent = new Intent(this, MyCouponAty.class);
                break;

            case R.id.immediate_withdrawal:
                // The user is read from the stored "user" object. An autonym of 0 shows a toast
                // and opens real-name authentication instead of the withdrawal screen.
                if ((((UserEntry.DataBean.UserBean) SpUtil.readObject(this, "user")).getAutonym() == 0)) {
                    ToastUtil.show(this, getString(R.string.go_to_relname));
                    withdrawIntent = new Intent(this, RelanameAuthAty.class);
                } else {
                    withdrawIntent = new Intent(this, WithdrawAty.class);
                    withdrawIntent.putExtra("type", 0);
                    withdrawIntent.putExtra("BankCardName", bankCardType);
                    withdrawIntent.putExtra("BankCardId", bankCardId);
                    withdrawIntent.putExtra("BankCardNumber", bankCardNumber);
                    // putBalance is set only after a record has loaded. Before that, or after a
                    // failed load, the tap opens nothing.
                    if (putBalance == null) return;
                    withdrawIntent.putExtra("amount", Double.parseDouble(putBalance));
                }
                intent = withdrawIntent;
                break;

            case R.id.rl_withdraw:
                intent = new Intent(this, WithdrawManageAty.class);
                intent.putExtra("BankCardName", bankCardType);
                intent.putExtra("BankCardId", bankCardId);
                intent.putExtra("BankCardNumber", bankCardNumber);
                intent.putExtra("type", 0);
                // Request code 1. The result comes back to onActivityResult, which this class does
                // not override.
                startActivityForResult(intent, 1);
                return;

            case R.id.withdrawal_rules:
                // AboutAty is reached through the router by its name, and the returned object is
                // cast to an Intent before the extra is added.
                intent = (Intent) RouterUtil.resolve(this, "activity://app.AboutAty");
                intent.putExtra("type", 25);
                break;

            default:
                return;
        }
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call, so it must come before any of the view setup
        // below.
        ButterKnife.bind(this);
        hl_head.setRightText(getString(R.string.bil_detail));
        hl_head.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalenceAty.this, IncomeAndExpensesAty.class));
            }
        });
        // One flag controls all five withdrawal-related views, so they are either all shown or all
        // hidden together.
        immediateWithdrawal.setVisibility(NetConfig.isWithdrawOpen ? View.VISIBLE : View.GONE);
        rl_withdraw.setVisibility(NetConfig.isWithdrawOpen ? View.VISIBLE : View.GONE);
        tvWithDrawManageTitle.setVisibility(NetConfig.isWithdrawOpen ? View.VISIBLE : View.GONE);
        totalIncome.setVisibility(NetConfig.isWithdrawOpen ? View.VISIBLE : View.GONE);
        imgWithDrawRules.setVisibility(NetConfig.isWithdrawOpen ? View.VISIBLE : View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linAccountBalance.getLayoutParams();
        // When withdrawal is closed, the balance block gets a 40 dp top margin in place of the
        // hidden views. When it is open, the margin is 0.
        layoutParams.topMargin = !NetConfig.isWithdrawOpen ? DensityUtil.dip2px(this, 40.0F) : 0;
        linAccountBalance.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        // Reloading here refreshes the figures whenever the screen returns to the front, for
        // example after a withdrawal or a bank card change.
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
        int month = calendar.get(Calendar.MONTH) + 1;
        // Months below 10 are zero-padded. A Calendar month index of 2 becomes 3 and gives
        // "<year>-03", while 11 gives "<year>-11".
        period = month < 10 ? year + "-0" + month : year + "-" + month;
        mPresenter.getTransactionRecord(1, 3, period);
    }
}
