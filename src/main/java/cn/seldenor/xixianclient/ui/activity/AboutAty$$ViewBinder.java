/*
 * Looks up AboutAty's web view and loading progress bar in the source by resource id and casts
 * each into the target's field. On unbind it sets both fields back to null, so the target stops
 * holding those views.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.xixianclient.R;

public class AboutAty$$ViewBinder<T extends cn.seldenor.xixianclient.ui.activity.AboutAty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "");
    target.webview = finder.castView(view, R.id.webview, "");
    view = finder.findRequiredView(source, R.id.progress_bar_web_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar_web_loading, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.webview = null;
    target.progressBar = null;
  }
}
