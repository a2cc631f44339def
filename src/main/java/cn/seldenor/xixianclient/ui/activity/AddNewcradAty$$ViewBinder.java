/*
 * Wires AddNewcradAty's bank-card form. Each view is looked up by resource id in the source and
 * cast into the matching field of the target. The bank type, city, verification-code and submit
 * views also get a click listener that forwards to target.onClick, where the view id decides the
 * action. unbind sets all ten fields back to null so the target no longer holds the views.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixianclient.R;


public class AddNewcradAty$$ViewBinder<T extends cn.seldenor.xixianclient.ui.activity.AddNewcradAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the description text, when the id is missing, so the layout
    // must contain every id bound here.
    view = finder.findRequiredView(source, R.id.cardholder, "field 'cardholder'");
    target.cardholder = finder.castView(view, R.id.cardholder, "field 'cardholder'");
    view = finder.findRequiredView(source, R.id.bankcardno, "field 'bankcardno'");
    target.bankcardno = finder.castView(view, R.id.bankcardno, "field 'bankcardno'");
    view = finder.findRequiredView(source, R.id.bankcardlhh, "");
    target.bankcardlhh = finder.castView(view, R.id.bankcardlhh, "");
    view = finder.findRequiredView(source, R.id.bankcardtype, "field 'bankcardtype' and method 'onClick'");
    target.bankcardtype = finder.castView(view, R.id.bankcardtype, "field 'bankcardtype'");
    // DebouncingOnClickListener drops a second click that arrives in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bankcardcity, "field 'bankcardcity' and method 'onClick'");
    target.bankcardcity = finder.castView(view, R.id.bankcardcity, "field 'bankcardcity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bankcardphone, "field 'bankcardphone'");
    target.bankcardphone = finder.castView(view, R.id.bankcardphone, "field 'bankcardphone'");
    // This view sends the verification code; the countdown timer in the activity also disables and
    // relabels it.
    view = finder.findRequiredView(source, R.id.bankcardselect, "field 'bankcardselect' and method 'onClick'");
    target.bankcardselect = finder.castView(view, R.id.bankcardselect, "field 'bankcardselect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bankcardcode, "field 'bankcardcode'");
    target.bankcardcode = finder.castView(view, R.id.bankcardcode, "field 'bankcardcode'");
    // The submit view gathers the form values in target.onClick.
    view = finder.findRequiredView(source, R.id.bankcardcommit, "field 'bankcardcommit' and method 'onClick'");
    target.bankcardcommit = finder.castView(view, R.id.bankcardcommit, "field 'bankcardcommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.remark, "field 'remark'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.cardholder = null;
    target.bankcardno = null;
    target.bankcardlhh = null;
    target.bankcardtype = null;
    target.bankcardcity = null;
    target.bankcardphone = null;
    target.bankcardselect = null;
    target.bankcardcode = null;
    target.bankcardcommit = null;
    target.remark = null;
  }
}
