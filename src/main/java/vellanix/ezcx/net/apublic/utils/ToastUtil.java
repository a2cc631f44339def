/*
 * Shows short toasts through one static Toast reference, so a new message cancels the one still on
 * screen instead of queueing behind it.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast;

    public static void show(Context context, String msg) {
        // A null context or message is ignored.
        if (context == null || msg == null) return;
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * An int argument selects this overload rather than the String one, so the value must be a
     * string resource id.
     */
    public static void show(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showRes(Context context, int resId) {
        if (context == null) return;
        show(context, context.getString(resId));
    }

    public static void showResource(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showToast(Context context, int resId) {
        showRes(context, resId);
    }
}
