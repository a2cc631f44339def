/*
 * A ButterKnife binder for BalenceAty. bind looks up each annotated view in source by its id and
 * casts it into the matching field on target. Five of those views also get a
 * DebouncingOnClickListener that forwards to target.onClick: bankcard_num, coupon_num,
 * immediate_withdrawal, rl_withdraw and withdrawal_rules. unbind clears the same eleven fields, so
 * the activity holds no views after unbinding.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixianclient.R;

/**
 * T is bound to BalenceAty, so each field assignment below needs a field of that name and of a
 * compatible type there.
 */
public class BalenceAty$$ViewBinder<T extends BalenceAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted description
        // names the field in that error. Views cannot be silently left null here.
        view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
        target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
        view = finder.findRequiredView(source, R.id.bankcard_num, "field 'bankcardNum' and method 'onClick'");
        target.bankcardNum = finder.castView(view, R.id.bankcard_num, "field 'bankcardNum'");
        // ButterKnife's debouncing listener drops further clicks until the main thread has posted
        // its reset. A quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.coupon_num, "field 'couponNum' and method 'onClick'");
        target.couponNum = finder.castView(view, R.id.coupon_num, "field 'couponNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.immediate_withdrawal, "field 'immediateWithdrawal' and method 'onClick'");
        target.immediateWithdrawal = finder.castView(view, R.id.immediate_withdrawal, "field 'immediateWithdrawal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.total_income, "field 'totalIncome'");
        target.totalIncome = finder.castView(view, R.id.total_income, "field 'totalIncome'");
        view = finder.findRequiredView(source, R.id.bill_list, "field 'billList'");
        target.billList = finder.castView(view, R.id.bill_list, "field 'billList'");
        view = finder.findRequiredView(source, R.id.hl_head, "field 'hl_head'");
        target.hl_head = finder.castView(view, R.id.hl_head, "field 'hl_head'");
        view = finder.findRequiredView(source, R.id.rl_withdraw, "field 'rl_withdraw' and method 'onClick'");
        target.rl_withdraw = finder.castView(view, R.id.rl_withdraw, "field 'rl_withdraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_withdraw_manage_title, "field 'tvWithDrawManageTitle'");
        target.tvWithDrawManageTitle = finder.castView(view, R.id.tv_withdraw_manage_title, "field 'tvWithDrawManageTitle'");
        // The field is an ImageView, but it still routes its clicks to the same onClick as the
        // text views.
        view = finder.findRequiredView(source, R.id.withdrawal_rules, "field 'imgWithDrawRules' and method 'onClick'");
        target.imgWithDrawRules = finder.castView(view, R.id.withdrawal_rules, "field 'imgWithDrawRules'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_account_balance, "field 'linAccountBalance'");
        target.linAccountBalance = finder.castView(view, R.id.lin_account_balance, "field 'linAccountBalance'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is nulled here, including those without click handlers. Any new
        // binding needs a matching line in this method.
        target.accountBalance = null;
        target.bankcardNum = null;
        target.couponNum = null;
        target.immediateWithdrawal = null;
        target.totalIncome = null;
        target.billList = null;
        target.hl_head = null;
        target.rl_withdraw = null;
        target.tvWithDrawManageTitle = null;
        target.imgWithDrawRules = null;
        target.linAccountBalance = null;
    }
}
