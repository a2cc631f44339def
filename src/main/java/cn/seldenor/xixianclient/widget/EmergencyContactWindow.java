/*
 * Shows a full-height popup asking the user to set an emergency contact. One click listener serves
 * the cancel, close and setting buttons: each tap first dismisses the popup, then either tells the
 * optional OnCloseClickListener or opens EmergencyContactActivity.
 */
package cn.seldenor.xixianclient.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.seldenor.xixianclient.R;
import cn.seldenor.xixianclient.ui.activity.EmergencyContactActivity;

import vellanix.ezcx.net.apublic.widget.CustomPopupWindow;

public class EmergencyContactWindow extends CustomPopupWindow {
    private OnCloseClickListener mOnCloseClickListener;

    public EmergencyContactWindow(Activity context) {
        super(context);

        setPopLayoutId(R.layout.dialog_setting_emergency);
        setPopAnimStyleId(R.style.showBottomPopAnim);
        setPopHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        setPopBackgroundAlpha(1f);
        // Options are applied before create(), and initView follows it because it needs the
        // content view create() builds.
        create();
        initView();
    }

    private void initView() {

        View view = getContentView();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first for all three buttons, so the popup is gone before the
                // close callback runs or the new screen starts.
                dismiss();
                switch (v.getId()) {
                    // Cancel and close share this branch; the setting button never notifies the
                    // close listener.
                    case R.id.btn_cancel:
                    case R.id.close:
                        if (mOnCloseClickListener != null) {
                            mOnCloseClickListener.onCloseClick();
                        }
                        break;
                    case R.id.btn_setting:
                        Intent intent = new Intent(context, EmergencyContactActivity.class);
                        context.startActivity(intent);
                        break;
                }
            }
        };
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        view.findViewById(R.id.btn_setting).setOnClickListener(listener);
        view.findViewById(R.id.close).setOnClickListener(listener);

    }

    public void showWindow() {
        show();
    }

    public void setOnCloseClickListener(OnCloseClickListener mOnCloseClickListener) {
        this.mOnCloseClickListener = mOnCloseClickListener;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
