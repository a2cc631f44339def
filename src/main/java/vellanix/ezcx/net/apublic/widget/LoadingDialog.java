/*
 * Dialog showing the core_dialog_loading layout; touches outside do not close it, though back
 * still cancels it.
 */
package vellanix.ezcx.net.apublic.widget;

import android.app.Dialog;
import android.content.Context;

import vellanix.ezcx.net.apublic.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.core_dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
