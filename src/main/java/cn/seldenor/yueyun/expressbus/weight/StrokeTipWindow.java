/*
 * Popup offering preset tips of 5, 10 and 15 plus an Other option, reporting the chosen amount as
 * a string to OnConfirmListener. Presets are tracked as codes 1 to 3 in mCurrSelected and default
 * to 1, and both confirm and close dismiss the window and reset to 1. Other dismisses this window
 * and opens a StrokeTipInputWindow whose typed amount goes to the same listener.
 */
package cn.seldenor.yueyun.expressbus.weight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class StrokeTipWindow extends CustomPopupWindow implements View.OnClickListener {

    private TextView mTvTip5, mTvTip10, mTvTip15, mTvTipOther;
    /**
     * Preset code: 1 for 5, 2 for 10 and 3 for 15; code 4 is never stored here.
     */
    private int mCurrSelected;
    private OnConfirmListener listener;

    public StrokeTipWindow(Activity context) {
        super(context);
        setPopLayoutId(R.layout.pop_ride_stroke_tip);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1.0f);
        create();
        initView();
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
            // The reset to 1 must come after confirm, which reads mCurrSelected to choose the
            // amount.
            dismiss();
            confirm();
            changeTipSelected(1);
        } else if (id == R.id.iv_close) {
            dismiss();
            changeTipSelected(1);
        }
    }

    private void confirm() {
        if (listener != null) {
            if (mCurrSelected == 1) {
                listener.onConfirm("5");
            } else if (mCurrSelected == 2) {
                listener.onConfirm("10");
            } else if (mCurrSelected == 3) {
                listener.onConfirm("15");
            }
        }
    }

    private void showTipInputWindow() {
        dismiss();
        // A new input window is built on each tap, so its digits start empty.
        final StrokeTipInputWindow tipInputWindow = new StrokeTipInputWindow(context);
        tipInputWindow.setOnConfirmListener(new StrokeTipInputWindow.OnConfirmListener() {
            @Override
            public void onConfirm(String tip) {
                // The input window is dismissed only when this window has a listener; otherwise it
                // stays open after confirming.
                if (listener != null) {
                    listener.onConfirm(tip);
                    tipInputWindow.dismiss();
                }
            }
        });
        tipInputWindow.show();
    }


    private void changeTipSelected(int flag) {
        // Flag 4 would only highlight Other and leave the stored preset unchanged. Each code from
        // 1 to 4 highlights exactly one option.
        if (flag != 4) {
            mCurrSelected = flag;
        }
        mTvTip5.setSelected(flag == 1);
        mTvTip10.setSelected(flag == 2);
        mTvTip15.setSelected(flag == 3);
        mTvTipOther.setSelected(flag == 4);
    }


    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String tip);
    }
}
