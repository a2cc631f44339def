/*
 * Bottom popup for choosing a preset tip of 5, 10 or 15, or for opening StrokeTipInputWindow to
 * enter a custom amount. mCurrSelected holds the preset as 1, 2 or 3, and confirm maps it to "5",
 * "10" or "15" for the OnConfirmListener. Confirm and close both reset the choice to the first
 * preset, so after either one the window starts again at 5.
 */
package cn.seldenor.yueyun.ridesharing.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class StrokeTipWindow extends CustomPopupWindow implements View.OnClickListener {

    private TextView mTvTip5;
    private TextView mTvTip10;
    private TextView mTvTip15;
    private TextView mTvTipOther;

    private int mCurrSelected;
    private OnConfirmListener listener;


    public StrokeTipWindow(Activity context) {
        super(context);
        setPopLayoutId(R.layout.pop_ride_stroke_tip);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1f);
        create();
        initView();
        // Starts with the 5 preset selected.
        initData();

    }

    private void initView() {
        View view = getContentView();
        mTvTip5 = view.findViewById(R.id.tv_tip_5);
        mTvTip10 = view.findViewById(R.id.tv_tip_10);
        mTvTip15 = view.findViewById(R.id.tv_tip_15);
        mTvTipOther = view.findViewById(R.id.tv_tip_other);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        mTvTip5.setOnClickListener(this);
        mTvTip10.setOnClickListener(this);
        mTvTip15.setOnClickListener(this);
        mTvTipOther.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void initData() {
        changeTipSelected(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tip_5) {
            changeTipSelected(1);
        } else if (id == R.id.tv_tip_10) {
            changeTipSelected(2);
        } else if (id == R.id.tv_tip_15) {
            changeTipSelected(3);
        } else if (id == R.id.tv_tip_other) {
            showTipInputWindow();
        } else if (id == R.id.tv_confirm) {
            // Dismisses before reporting, then resets the choice to 5 for the next showing.
            dismiss();
            confirm();
            changeTipSelected(1);

        } else if (id == R.id.iv_close) {
            dismiss();
            changeTipSelected(1);
        }
    }

    private void confirm() {
        if(listener != null) {
            // Any value other than 1, 2 or 3 reports nothing.
            if(mCurrSelected == 1) {
                listener.onConfirm("5");
            } else if(mCurrSelected == 2) {
                listener.onConfirm("10");
            } else if(mCurrSelected == 3) {
                listener.onConfirm("15");
            }
        }
    }

    private void showTipInputWindow() {
        // This window closes first; the custom amount goes straight to this window's listener, and
        // the input window is dismissed only when a listener is set.
        dismiss();
        // A new input window is built on every tap, so typed digits never carry over between uses.
        StrokeTipInputWindow tipInputWindow = new StrokeTipInputWindow(context);
        tipInputWindow.setOnConfirmListener(new StrokeTipInputWindow.OnConfirmListener() {
            @Override
            public void onConfirm(String tip) {
                if(listener != null) {
                    listener.onConfirm(tip);
                    tipInputWindow.dismiss();
                }
            }
        });
        tipInputWindow.show();
    }

    // 4 is the custom tip option, which does not change the stored preset choice
    private void changeTipSelected(int selected) {
        if(selected != 4) {
            mCurrSelected = selected;
        }
        // For selected from 1 to 4, exactly one of the four views is marked selected.
        mTvTip5.setSelected(selected == 1);
        mTvTip10.setSelected(selected == 2);
        mTvTip15.setSelected(selected == 3);
        mTvTipOther.setSelected(selected == 4);
    }

    public interface OnConfirmListener {
        void onConfirm(String tip);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }
}
