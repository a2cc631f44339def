/*
 * Connects the views of ForgetPasswordActivity's layout to that activity's fields and sends its
 * clicks to the activity. bind looks up each view by id in source through the finder, casts it and
 * stores it on the target. For five of the views (forget_obtain, forget_passwordvisible,
 * forget_repasswordvisible, forget_commit and userforget_login) it also sets a debouncing click
 * listener that forwards to target.onClick. unbind sets all nine fields back to null.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixianclient.R;

/**
 * T is bounded by ForgetPasswordActivity so bind can assign that activity's package-private view
 * fields from within the same package.
 */
public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id or a view of the wrong type fails here; the quoted
   * field description identifies the culprit in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener attaches to the view found
    // just before it.
    View view;
    view = finder.findRequiredView(source, R.id.forget_phone, "field 'forgetPhone'");
    target.forgetPhone = finder.castView(view, R.id.forget_phone, "field 'forgetPhone'");
    view = finder.findRequiredView(source, R.id.forget_verification, "field 'forgetVerification'");
    target.forgetVerification = finder.castView(view, R.id.forget_verification, "field 'forgetVerification'");
    view = finder.findRequiredView(source, R.id.forget_obtain, "field 'forgetObtain' and method 'onClick'");
    target.forgetObtain = finder.castView(view, R.id.forget_obtain, "field 'forgetObtain'");
    // DebouncingOnClickListener drops repeated taps that come in quick succession, so one burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forgetPassword'");
    target.forgetPassword = finder.castView(view, R.id.forget_password, "field 'forgetPassword'");
    view = finder.findRequiredView(source, R.id.forget_passwordvisible, "field 'forgetPasswordvisible' and method 'onClick'");
    target.forgetPasswordvisible = finder.castView(view, R.id.forget_passwordvisible, "field 'forgetPasswordvisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.userlogin_repassword, "field 'userloginRepassword'");
    target.userloginRepassword = finder.castView(view, R.id.userlogin_repassword, "field 'userloginRepassword'");
    view = finder.findRequiredView(source, R.id.forget_repasswordvisible, "field 'forgetRepasswordvisible' and method 'onClick'");
    target.forgetRepasswordvisible = finder.castView(view, R.id.forget_repasswordvisible, "field 'forgetRepasswordvisible'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_commit, "field 'forgetCommit' and method 'onClick'");
    target.forgetCommit = finder.castView(view, R.id.forget_commit, "field 'forgetCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.userforget_login, "field 'userforgetLogin' and method 'onClick'");
    target.userforgetLogin = finder.castView(view, R.id.userforget_login, "field 'userforgetLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.forgetPhone = null;
    target.forgetVerification = null;
    target.forgetObtain = null;
    target.forgetPassword = null;
    target.forgetPasswordvisible = null;
    target.userloginRepassword = null;
    target.forgetRepasswordvisible = null;
    target.forgetCommit = null;
    target.userforgetLogin = null;
  }
}
