/*
 * Binds evaluation categories to rows, showing each title with a check mark that is visible only
 * while the bean's isOnclick flag is true.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;
import cn.seldenor.yueyun.ridesharing.bean.EvaluateBean;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;

public class CategoryAdapter extends BaseRecyclerAdapter<EvaluateBean> {
    public CategoryAdapter(Context mContext, List<EvaluateBean> mList, int mLayoutRes) {
        super(mContext, mList, mLayoutRes);
    }

    @Override
    public void convert(RecyclerViewHolder holder, EvaluateBean categoryBean) {
        TextView tvCategoryTitle = (TextView) holder.getView(R.id.tv_category_title);

        tvCategoryTitle.setText(categoryBean.getTitle());
        // Visibility is set on every bind, so flipping isOnclick on the bean and refreshing
        // updates the mark.
        holder.setVisible(R.id.tv_category_checked, categoryBean.isOnclick());
    }
}
