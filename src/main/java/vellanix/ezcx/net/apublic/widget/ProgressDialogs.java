/*
 * Wraps one LoadingDialog so showing and closing are idempotent: showDialog skips a dialog that is
 * already visible, and closeDialog skips one that is already hidden.
 */
package vellanix.ezcx.net.apublic.widget;

import android.content.Context;

/**
 * 同 LoadingDialog
 */
public class ProgressDialogs {

    private final LoadingDialog dialog;

    public ProgressDialogs(Context context) {
        dialog = new LoadingDialog(context);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
