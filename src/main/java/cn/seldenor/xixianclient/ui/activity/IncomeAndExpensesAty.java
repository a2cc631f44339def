/*
 * Lists wallet transactions for one month and one type, paged by PageScrollListener. onLoad
 * rebuilds the year-month label from the month Calendar, shows it and asks the presenter for that
 * page. Changing the month or the type, and the first initData, restart at page 1. showRecords
 * merges results into accounts through pages.fill and toggles the empty label, while hideLoading
 * notifies the listener. Tapping a row opens IncomeDetailedAty with that record's fields as
 * extras.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.presenter.IncomeExpensesPresenter;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.adapter.TransactionRecordAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseActivity;
import vellanix.ezcx.net.apublic.common.decoration.DividerItemDecoration;
import vellanix.ezcx.net.apublic.common.listener.OnRecyclerItemClickListener;
import vellanix.ezcx.net.apublic.common.listener.PageScrollListener;
import vellanix.ezcx.net.apublic.model.entity.TransactionRecordBean;

/**
 * 收支明细：按月、按类型（3 全部，1 收入，2 支出），滑到底加载下一页
 */
public class IncomeAndExpensesAty extends BaseActivity<IncomeAndExpensesAty, IncomeExpensesPresenter> implements View.OnClickListener {
    private TextView tvMonth;
    private TextView tvEmpty;
    private TransactionRecordAdapter adapter;
    /**
     * Tapped rows are looked up here by layout position.
     */
    private final List<TransactionRecordBean.DataBean.AccountsBean> accounts = new ArrayList<>();
    /**
     * Starts at the current month; only the previous and next buttons move it.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Defaults to 3; the type buttons set it to 3, 1 or 2.
     */
    private int type = 3;
    private final PageScrollListener pages = new PageScrollListener() {
        @Override
        protected void onLoad(int page) {
            // Calendar.MONTH is zero-based, hence the +1: MONTH 2 gives monthOfYear 3 and the
            // label "Y-03", while MONTH 9 gives "Y-10" with no padding zero.
            int monthOfYear = month.get(Calendar.MONTH) + 1;
            String yearMonth = month.get(Calendar.YEAR) + (monthOfYear < 10 ? "-0" : "-") + monthOfYear;
            // The label is set when the request is made, so it shows the month being loaded.
            tvMonth.setText(yearMonth);
            presenter.loadTransactionRecords(type, page, yearMonth);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_expenses;
    }

    @Override
    protected IncomeExpensesPresenter createPresenter() {
        return new IncomeExpensesPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(R.string.wallet_income_title, null, false, 0, null);
        tvMonth = findViewById(R.id.tv_month);
        tvEmpty = findViewById(R.id.tv_empty);
        findViewById(R.id.tv_prev_month).setOnClickListener(this);
        findViewById(R.id.tv_next_month).setOnClickListener(this);
        findViewById(R.id.tv_type_all).setOnClickListener(this);
        findViewById(R.id.tv_type_income).setOnClickListener(this);
        findViewById(R.id.tv_type_expend).setOnClickListener(this);
        RecyclerView recordList = findViewById(R.id.record_list);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        adapter = new TransactionRecordAdapter(this, accounts, R.layout.transaction_record_item);
        recordList.setAdapter(adapter);
        recordList.addOnItemTouchListener(new OnRecyclerItemClickListener(recordList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The tapped row's layout position indexes accounts directly.
                TransactionRecordBean.DataBean.AccountsBean bean = accounts.get(vh.getLayoutPosition());
                Intent intent = new Intent(IncomeAndExpensesAty.this, IncomeDetailedAty.class);
                intent.putExtra("createdAt", bean.getCreated_at());
                intent.putExtra("type", bean.getType());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("amount", bean.getAmount());
                intent.putExtra("order_sn", bean.getOrder_sn());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
        recordList.addOnScrollListener(pages);
    }

    @Override
    protected void initData() {
        super.initData();
        pages.load(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prev_month:
                // Calendar.add also rolls the year, e.g. going back from January lands on December
                // of the year before.
                month.add(Calendar.MONTH, -1);
                break;
            case R.id.tv_next_month:
                month.add(Calendar.MONTH, 1);
                break;
            case R.id.tv_type_all:
                type = 3;
                break;
            case R.id.tv_type_income:
                type = 1;
                break;
            case R.id.tv_type_expend:
                type = 2;
                // Any other id leaves the month and the type unchanged but still reloads page 1.
                break;
        }
        // Every filter change restarts paging at page 1.
        pages.load(1);
    }

    @Override
    public void hideLoading() {
        // hideLoading is overridden so that pages.loaded() is called each time a request ends,
        // before the base class hides the loading view.
        pages.loaded();
        super.hideLoading();
    }

    public void showRecords(TransactionRecordBean transactionRecordBean, int page) {
        // The page number goes to pages.fill together with the current list and the newly fetched
        // accounts.
        pages.fill(accounts, transactionRecordBean.getData().getAccounts(), page);
        adapter.notifyDataSetChanged();
        // The empty label follows the merged list, not only the latest page.
        tvEmpty.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * TransactionRecordPresenter 的回调名
     */
    public void GettransactionrecordListSuccess(TransactionRecordBean transactionRecordBean, int type) {
        // Results that arrive through this callback are shown as page 1.
        showRecords(transactionRecordBean, 1);
    }
}
