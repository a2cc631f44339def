/*
 * Renders a user's coupons: name, validity date range, value with a yuan or discount suffix, and a
 * remark built from the service type, spend threshold and usage days.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;

import cn.seldenor.xixianclient.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.BaseRecyclerAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.CouponBean;
import vellanix.ezcx.net.apublic.utils.DateFormatUtil;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;

public class MyCouponAdapter extends BaseRecyclerAdapter<CouponBean.DataBean.MyCouponBean> {
   private  Context context;
    public MyCouponAdapter(Context mContext, List<CouponBean.DataBean.MyCouponBean> mList, int mLayoutRes) {
        super(mContext, mList, mLayoutRes);
        this.context=mContext;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CouponBean.DataBean.MyCouponBean bean) {
       holder.setText(R.id.coupon_name,bean.getName());
       // The start and end dates both go through formatDate, joined by the range separator string.
       holder.setText(R.id.coupon_time,context.getString(R.string.use_time)+DateFormatUtil.formatDate(bean.getStart_at())
               +context.getString(R.string.to)+DateFormatUtil.formatDate(bean.getEnd_at()));
        // Type 5 gets the discount suffix and every other type the yuan suffix. The bare value is
        // also passed as the text to style in the span.
        holder.setText(R.id.coupon_price,bean.getType()==5? SpannableUtil.buildSpannable
                (context, 2, 30, bean.getValue()+ context.getString(R.string.rmb_zhe), new String[]{bean.getValue()}):
               SpannableUtil.buildSpannable(context, 2, 30,
                       bean.getValue()+ context.getString(R.string.rmb_yuan),new String[]{bean.getValue()}));
        // The service type picks the label: 11 ridesharing, 2 express, 12 taxi, 4 driving, 14
        // shared bus, 5 car rental. Any other value, such as 3, falls through to special car. The
        // label is then followed by the threshold phrase and the day-count phrase.
        holder.setText(R.id.coupon_remark,(bean.getService_type()==11?
                        context.getString(R.string.ridesharing):bean.getService_type()==2?
                        context.getString(R.string.expressbus):bean.getService_type()==12?
                        context.getString(R.string.taxi):bean.getService_type()==4?
                        context.getString(R.string.driving):bean.getService_type()==14?
                        context.getString(R.string.share_bus):bean.getService_type()==5?
                        context.getString(R.string.carrental):context.getString(R.string.specializecar))
                        +context.getString(R.string.coupon_full)+bean.getUse_limit()+context
                        .getString(R.string.yuan_can_use)+bean.getUse_date()+
                        context.getString(R.string.how_day_can_use));
    }
}
