/*
 * A ButterKnife binder that fills CategoryAty's rvOrder from R.id.rv_order, failing if that id is
 * missing, and nulls it again on unbind.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.seldenor.xixianclient.R;

public class CategoryAty$$ViewBinder<T extends CategoryAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_order, "field 'rvOrder'");
        target.rvOrder = finder.castView(view, R.id.rv_order, "field 'rvOrder'");
    }

    @Override
    public void unbind(T target) {
        target.rvOrder = null;
    }
}
