/*
 * Shows a bottom-sheet confirmation of a passenger's trip before a driver is invited, filled once
 * from the StrokeBean given to the constructor. The constructor sets up and creates the popup,
 * binds its views, then writes the time window, seats, route and price into them. Cancel dismisses
 * the window, while confirm only notifies the registered OnConfirmListener and leaves the window
 * open.
 */
package cn.seldenor.yueyun.ridesharing.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;
import cn.seldenor.yueyun.ridesharing.bean.StrokeBean;

import vellanix.ezcx.net.apublic.utils.TimeUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

/**
 * Description ：乘客主页 发起行程后 邀约 司机 的确认信息弹窗
 */

public class InviteDriverConfirmWindow extends CustomPopupWindow implements View.OnClickListener {
    private TextView mTvReleaseTime;
    private TextView mTvSeatNumber;
    private TextView mTvStart;
    private TextView mTvEnd;
    private TextView mTvPrice;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvTip;
    private StrokeBean mStrokeInfo;

    public InviteDriverConfirmWindow(Activity context, StrokeBean passengerStroke) {
        super(context);
        mStrokeInfo = passengerStroke;
        setPopLayoutId(R.layout.pop_ride_invite_confirm);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1f);
        // initView reads views from getContentView(), so the popup is created first, and initData
        // needs the views bound by initView.
        create();
        initView();
        initData();
    }

    private void initView() {
        View view = getContentView();
        mTvReleaseTime = view.findViewById(R.id.tv_release_time);
        mTvSeatNumber = view.findViewById(R.id.tv_seat_number);
        mTvStart = view.findViewById(R.id.tv_start);
        mTvEnd = view.findViewById(R.id.tv_end);
        mTvPrice = view.findViewById(R.id.tv_stroke_price);
        mTvTip = view.findViewById(R.id.tv_stroke_tip);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvConfirm = view.findViewById(R.id.tv_confirm_invite);

        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    private void initData() {
        mTvReleaseTime.setText(TimeUtil.formatDate2(mStrokeInfo.getStart_time()) + " - " + TimeUtil.formatDate2(mStrokeInfo.getLatest_time()));
        // is_pooling equal to 1 shows the sharing label; any other value shows the not-sharing
        // label.
        mTvSeatNumber.setText(mStrokeInfo.getSeat_num() + context.getString(R.string.person) + "·" + (mStrokeInfo.getIs_pooling() == 1 ? "拼座" : "不拼座"));
        mTvStart.setText(mStrokeInfo.getOrigin_city() + " · " + mStrokeInfo.getOrigin());
        mTvEnd.setText(mStrokeInfo.getDestination_city() + " · " + mStrokeInfo.getDestination());
        // With a thank-you fee the tip line is shown and the price becomes fare plus fee; without
        // one the fare string is shown as it is.
        if (!TextUtils.isEmpty(mStrokeInfo.getThank_fee())) {
            mTvTip.setText(context.getString(R.string.thanks_fee) + mStrokeInfo.getThank_fee() + context.getString(R.string.rmb_yuan));
            mTvTip.setVisibility(View.VISIBLE);
            // Both strings are parsed as floats and the sum is printed to two decimals, e.g. price
            // "30" and fee "5" give "35.00".
            mTvPrice.setText(String.format("%.2f", Float.parseFloat(mStrokeInfo.getPrice()) + Float.parseFloat(mStrokeInfo.getThank_fee())));
        } else {
            mTvPrice.setText(mStrokeInfo.getPrice());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm_invite) {
            // With no listener set, a confirm tap does nothing.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    private OnConfirmListener listener;

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
