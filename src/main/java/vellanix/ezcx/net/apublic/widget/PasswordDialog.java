/*
 * Shows a fresh AlertDialog with the withdrawal-password message and three buttons, each
 * forwarding to one OnPasswordListener callback: neutral to onPasswordForgot, negative to
 * onPasswordCancel, and positive to onPasswordReset. The listener may be null or set later, since
 * it is read at click time. No reference to the dialog is kept, so it closes only through its
 * buttons or the usual cancel paths.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import vellanix.ezcx.net.apublic.R;

/**
 * 提现密码提示框：忘记密码 / 取消 / 重置密码
 */
public class PasswordDialog {

    private final Activity activity;
    private OnPasswordListener listener;

    public PasswordDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(OnPasswordListener listener) {
        this.listener = listener;
    }

    public void show() {
        // AlertDialog buttons dismiss the dialog after their listener runs, so the callbacks need
        // not close it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.core_withdraw_password)
                .setNeutralButton(R.string.core_password_forgot, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onPasswordForgot();
                    }
                })
                .setNegativeButton(R.string.core_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onPasswordCancel();
                    }
                })
                .setPositiveButton(R.string.core_password_reset, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onPasswordReset();
                    }
                })
                .show();
    }

    public interface OnPasswordListener {
        void onPasswordForgot();

        void onPasswordCancel();

        void onPasswordReset();
    }
}
