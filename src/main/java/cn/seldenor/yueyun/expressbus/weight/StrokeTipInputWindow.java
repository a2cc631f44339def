/*
 * Popup for typing a custom tip on a PasswordKeyboard, accepting whole numbers from 1 to 200.
 * Digits build up in mBuilder and are shown in tv_tip_money. The confirm button passes the shown
 * text to OnConfirmListener and clears the input, while the close icon clears the display and
 * dismisses.
 */
package cn.seldenor.yueyun.expressbus.weight;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seldenor.yueyun.expressbus.R;

import vellanix.ezcx.net.apublic.utils.ToastSingleUtil;
import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;
import vellanix.ezcx.net.apublic.widget.PasswordKeyboard;

public class StrokeTipInputWindow extends CustomPopupWindow implements PasswordKeyboard.OnKeyClickListener {
    private OnConfirmListener listener;
    private TextView mTvTipMoney;
    /**
     * Holds the digits typed so far; click validates every append, and delete keeps the display in
     * step.
     */
    private StringBuilder mBuilder = new StringBuilder();

    public StrokeTipInputWindow(Activity context) {
        super(context);
        setPopLayoutId(R.layout.pop_ride_stroke_tip_input);
        setPopHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopBackgroundAlpha(1.0f);
        create();
        initView();
    }

    private void initView() {
        View contentView = getContentView();
        mTvTipMoney = contentView.findViewById(R.id.tv_tip_money);
        PasswordKeyboard pkbBottom = contentView.findViewById(R.id.pkb_bottom);
        pkbBottom.setOnPasswordKeyClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvTipMoney.setText("");
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_tip_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty display, including one emptied with delete, shows a toast instead of
                // confirming.
                if (TextUtils.isEmpty(mTvTipMoney.getText().toString())) {
                    ToastSingleUtil.showShort(context, context.getString(R.string.please_input_tip));
                } else {
                    if (listener != null) {
                        listener.onConfirm(mTvTipMoney.getText().toString());
                        // Input is reset only when a listener is set, and dismissing is left to
                        // the listener's owner.
                        mBuilder.delete(0, mBuilder.length());
                        mTvTipMoney.setText("");
                    }
                }
            }
        });
    }


    @Override
    public void click(String number) {
        // Each digit is appended first and kept only if the whole string still matches; otherwise
        // it is removed again. Typing 2, 0, 5 shows 20 and drops the 5, and a leading 0 is never
        // kept.
        mBuilder.append(number);
        // 只接受 1 到 200 的整数
        if (mBuilder.toString().matches("^[1-9][0-9]?$") || mBuilder.toString().matches("^1[0-9]{2}$")|| "200".equals(mBuilder.toString())) {
            mTvTipMoney.setText(mBuilder.toString());
        } else {
            mBuilder.deleteCharAt(mBuilder.length() - 1);
        }
    }

    @Override
    public void delete() {
        // Deleting from empty input does nothing.
        if (mBuilder.length() > 0) {
            mBuilder.deleteCharAt(mBuilder.length() - 1);
            mTvTipMoney.setText(mBuilder.toString());
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String money);
    }
}
