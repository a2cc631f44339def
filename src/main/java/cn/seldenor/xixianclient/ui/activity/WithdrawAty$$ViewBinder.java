/*
 * Binds WithdrawAty's five view fields from the layout and connects three of them (the card label,
 * the withdraw button and the rule text) to target.onClick through debounced listeners. For those
 * three, the same looked-up view is both cast into the field and given the listener, so one lookup
 * serves both. unbind nulls all five fields so the activity no longer holds its views.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixianclient.R;

public class WithdrawAty$$ViewBinder<T extends WithdrawAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bankcardName, "field 'bankcardName' and method 'onClick'");
    // castView casts to the field's declared type, TextView here, and fails with the field named
    // if the view is of another type.
    target.bankcardName = finder.castView(view, R.id.bankcardName, "field 'bankcardName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // et_money and withdrawal_record are only stored in fields; taps on them are not forwarded.
    target.mEtmoney = finder.castView(finder.findRequiredView(source, R.id.et_money, "field 'mEtmoney'"), R.id.et_money, "field 'mEtmoney'");
    view = finder.findRequiredView(source, R.id.immediate_withdrawal, "field 'immediateWithdrawal' and method 'onClick'");
    target.immediateWithdrawal = finder.castView(view, R.id.immediate_withdrawal, "field 'immediateWithdrawal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.withdrawalRecord = finder.castView(finder.findRequiredView(source, R.id.withdrawal_record, "field 'withdrawalRecord'"), R.id.withdrawal_record, "field 'withdrawalRecord'");
    view = finder.findRequiredView(source, R.id.rule_description, "field 'ruleDescription' and method 'onClick'");
    target.ruleDescription = finder.castView(view, R.id.rule_description, "field 'ruleDescription'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bankcardName = null;
    target.mEtmoney = null;
    target.immediateWithdrawal = null;
    target.withdrawalRecord = null;
    target.ruleDescription = null;
  }
}
