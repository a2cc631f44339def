/*
 * Binds the recommend screen's share button to its field and sends its clicks, with debouncing, to
 * the activity's onClick. unbind clears that field and leaves the listener on the view.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.seldenor.xixianclient.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
     public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with this description if the layout has no recommend_btn_share view.
        view = finder.findRequiredView(source, R.id.recommend_btn_share, "field 'recommendBtnShare' and method 'onClick'");
        target.recommendBtnShare = finder.castView(view, R.id.recommend_btn_share, "field 'recommendBtnShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
     }

     @Override
     public void unbind(T target) {
        target.recommendBtnShare = null;
     }
}
