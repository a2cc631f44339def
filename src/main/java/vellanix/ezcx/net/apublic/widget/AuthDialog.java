/*
 * Builds a confirmation AlertDialog whose message follows the chosen AuthType, and reports that
 * type to the listener when the positive button is pressed. The type defaults to auth_zfb and is
 * read both when the dialog is built and again at click time; the last shown dialog is kept so
 * that dismiss can close it.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import vellanix.ezcx.net.apublic.R;

/**
 * 解绑支付宝/微信、更换银行卡确认框
 */
public class AuthDialog {

    public enum AuthType {
        auth_zfb, auth_wx, auth_bankcard
    }

    private final Activity activity;
    private AuthType authType = AuthType.auth_zfb;
    private AuthListener listener;
    private AlertDialog dialog;

    public AuthDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public void seOnDeleteAuthListener(AuthListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // auth_zfb and auth_wx get their own unbind text; any other type, which can only be
        // auth_bankcard, gets the change-bank-card text.
        int msg = authType == AuthType.auth_zfb ? R.string.core_unbind_zfb
                : authType == AuthType.auth_wx ? R.string.core_unbind_wx : R.string.core_change_bankcard;
        dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton(R.string.core_cancel, null)
                .setPositiveButton(R.string.core_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onAuthSelected(authType);
                    }
                })
                .show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public interface AuthListener {
        void onAuthSelected(AuthType authType);
    }
}
