/*
 * A bottom payment popup that shows the amount due and the coupon discount and forwards every
 * button press to one OnSelectListener. Clicks are ignored while no listener is set, and closing
 * the window is left to the listener's onCancel. changePriceText rebuilds both texts from price
 * and coupon strings, reusing a single StringBuilder.
 */
package cn.seldenor.share.newenergy.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.seldenor.share.newenergy.R;

import vellanix.ezcx.net.apublic.utils.BigDecimalUtil;
import vellanix.ezcx.net.apublic.utils.SpannableUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class StrokePaymentSelectWindow extends CustomPopupWindow {

    /**
     * Read at click time, so a listener set after construction still receives clicks.
     */
    private OnSelectListener listener;
    private TextView mTvPrice;
    private TextView mTvCoupon;
    /**
     * Shared scratch buffer, cleared before each text it builds, so the two labels never carry
     * over each other's content.
     */
    private StringBuilder mBuilder;

    public StrokePaymentSelectWindow(Activity context) {
        super(context);

        setPopLayoutId(R.layout.ne_pop_payment);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        // initView needs the content view that create() builds, so this order must stay.
        create();
        initView();
    }

    private void initView() {
        mBuilder = new StringBuilder();
        View view = getContentView();

        mTvPrice = view.findViewById(R.id.tv_stroke_price);
        view.findViewById(R.id.tv_fee_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeeQuestionClick();
                }
            }
        });

        mTvCoupon = view.findViewById(R.id.tv_coupon_price);
        mTvCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCouponClick();//进入选择优惠券页面
                }
            }
        });

        view.findViewById(R.id.tv_payment_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付
                if (listener != null) {
                    listener.onPaymentWx();
                }
            }
        });

        view.findViewById(R.id.tv_payment_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付宝支付
                if (listener != null) {
                    listener.onPaymentAli();
                }
            }
        });

        view.findViewById(R.id.tv_payment_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //余额支付
                if (listener != null) {
                    listener.onPaymentBalance();
                }
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The close icon only notifies; nothing here dismisses the popup.
                    listener.onCancel();//关闭当前页面
                }
            }
        });
    }

    public void changePriceText(String price,String coupon) {
        // Both strings must parse as floats; null throws NullPointerException and non-numeric text
        // throws NumberFormatException. The amount shown is whatever BigDecimalUtil.sub returns
        // for the two values, printed by Float.toString; for example, a result of 25 prints as
        // "25.0".
        String strPrice = Float.toString(BigDecimalUtil.sub(Float.parseFloat(price), Float.parseFloat(coupon)));
        mBuilder.delete(0, mBuilder.length());
        mBuilder.append(context.getString(R.string.total)).append(strPrice).append(context.getString(R.string.yuan));
        // The computed amount is passed as the part of the label whose size is changed, using the
        // text_title_big_bar dimension.
        mTvPrice.setText(SpannableUtil.changePartTextSize(context.getApplicationContext(), context.getResources().getDimension(R.dimen.text_title_big_bar), mBuilder.toString(), strPrice));
        mBuilder.delete(0, mBuilder.length());
        // The coupon label uses the coupon string as passed in, not the parsed float, so "5" shows
        // as "5" while the total shows "25.0".
        mBuilder.append(context.getString(R.string.coupon_discount)).append(coupon).append(context.getString(R.string.yuan));
        mTvCoupon.setText(mBuilder.toString());
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onFeeQuestionClick();
        void onCouponClick();
        void onPaymentWx();
        void onPaymentAli();
        void onPaymentBalance();
        void onCancel();
    }
}
