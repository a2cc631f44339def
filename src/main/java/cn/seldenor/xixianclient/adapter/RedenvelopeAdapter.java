/*
 * Lists coupons offered for claiming, showing name, value, limit and a claim button whose look
 * follows the coupon's state flag. Button taps go to the OnObtainClickListener with the coupon id
 * and the row's current position. The adapter never flips state itself, so the caller updates the
 * data and rebinds.
 */
package cn.seldenor.xixianclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.xixianclient.R;

import java.util.List;

import vellanix.ezcx.net.apublic.base.recycler.RecyclerSingleAdapter;
import vellanix.ezcx.net.apublic.base.recycler.RecyclerViewHolder;
import vellanix.ezcx.net.apublic.model.entity.AdvertBean;

/**
 * @Description : 领取优惠券
 */
public class RedenvelopeAdapter extends RecyclerSingleAdapter<AdvertBean.DataBean.CouponDataBean> {
    public RedenvelopeAdapter(Context context, int itemLayoutId, List<AdvertBean.DataBean.CouponDataBean> datas) {
        super(context, itemLayoutId, datas);
    }

    /**
     * Both fields are overwritten on each bind, so they refer only to the most recently bound row.
     */
    private TextView textView;
    private ImageView imageView;

    @Override
    protected void convert(final RecyclerViewHolder holder, final AdvertBean.DataBean.CouponDataBean couponDataBean, int position) {
        holder.setText(R.id.tv_couponname, couponDataBean.name);
        holder.setText(R.id.tv_price, couponDataBean.value);
        holder.setText(R.id.tv_limit, couponDataBean.limit);
        // Type 2 shows the currency mark and type 5 the discount mark; any other type passes false
        // to both.
        holder.setVisible(R.id.tv_rmb, couponDataBean.type == 2);
        holder.setVisible(R.id.tv_discount, couponDataBean.type == 5);
        textView = (TextView) holder.getView(R.id.tv_obtain);
        textView.setText(couponDataBean.state ? mContext.getString(R.string.has_get)
                : mContext.getString(R.string.to_get));
        // A state of true sets a width of 3 ems, and false sets 2.
        textView.setEms(couponDataBean.state ? 3 : 2);

        imageView = (ImageView) holder.getView(R.id.iv_obtain);
        // Once claimed (state true), the button is disabled and gets the "on" background.
        imageView.setEnabled(!couponDataBean.state);
        imageView.setBackgroundResource(!couponDataBean.state ? R.mipmap.red_pocket_coupon_btn_bg
                : R.mipmap.red_pocket_coupon_btn_on_bg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (obtainListener != null) {
                    // getLayoutPosition is read at click time, so the reported position follows
                    // the layout then, not at bind time.
                    obtainListener.onObtainClick(couponDataBean.id, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Public and may stay null; taps do nothing until a listener is set.
     */
    public OnObtainClickListener obtainListener;

    public void setOnCouponOnclickListener(OnObtainClickListener onObtainClickListener) {
        obtainListener = onObtainClickListener;
    }

    public interface OnObtainClickListener {
        void onObtainClick(int id, int position);
    }
}
