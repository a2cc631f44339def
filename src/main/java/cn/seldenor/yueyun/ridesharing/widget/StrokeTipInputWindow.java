/*
 * Popup with a digit keyboard for entering a custom tip amount. Key presses arrive through click
 * and delete, which edit mBuilder and mirror accepted text into mTvTipMoney. The confirm button
 * passes that text to the OnConfirmListener and then clears the input. The close icon blanks the
 * shown amount and dismisses.
 */
package cn.seldenor.yueyun.ridesharing.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.yueyun.ridesharing.R;

import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard;

/**
 * Description :自定义打赏费用
 */

public class StrokeTipInputWindow extends CustomPopupWindow implements PasswordKeyboard.OnKeyClickListener{

    private TextView mTvTipMoney;
    private OnConfirmListener listener;
    /**
     * Digits typed so far; it holds only accepted amounts because click undoes any key that breaks
     * the pattern.
     */
    private StringBuilder mBuilder = new StringBuilder();

    public StrokeTipInputWindow(Activity context) {
        super(context);
        setPopLayoutId(R.layout.pop_ride_stroke_tip_input);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopBackgroundAlpha(1f);
        create();
        initView();
    }

    private void initView() {
        View view = getContentView();
        mTvTipMoney = view.findViewById(R.id.tv_tip_money);
        PasswordKeyboard passwordKeyboard = view.findViewById(R.id.pkb_bottom);

        passwordKeyboard.setOnPasswordKeyClickListener(this);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTipMoney.setText("");
                dismiss();
            }
        });

        view.findViewById(R.id.tv_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the shown text, not mBuilder.
                if(TextUtils.isEmpty(mTvTipMoney.getText().toString())) {
                    ToastSingleUtil.showShort(context, context.getString(R.string.please_input_tip));
                    return;
                }
                if(listener != null) {
                    // The window is not dismissed here, and the input is cleared only when a
                    // listener is set.
                    listener.onConfirm(mTvTipMoney.getText().toString());
                    mBuilder.delete(0, mBuilder.length());
                    mTvTipMoney.setText("");
                }
            }
        });
    }

    // Accepts only amounts from 0 to 200; any other key press is undone
    @Override
    public void click(String number) {
        // Appends first and then tests the whole string: "19" plus "9" gives "199" and is kept,
        // "20" plus "1" gives "201" and is undone, and "0" plus "5" gives "05" and is undone
        // because a zero is valid only on its own.
        mBuilder.append(number);
        if(mBuilder.toString().matches("^[1-9][0-9]?$") || mBuilder.toString().matches("^1[0-9]{2}$") || mBuilder.toString().matches("^0$") || "200".equals(mBuilder.toString())) {
            mTvTipMoney.setText(mBuilder.toString());
        } else {
            mBuilder.deleteCharAt(mBuilder.length() - 1);
        }
    }

    @Override
    public void delete() {
        if(mBuilder.length() > 0) {
            mBuilder.deleteCharAt(mBuilder.length() - 1);
            // Deleting the last digit shows an empty string, which confirm rejects with a toast.
            mTvTipMoney.setText(mBuilder.toString());
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String tip);
    }


    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }


}
