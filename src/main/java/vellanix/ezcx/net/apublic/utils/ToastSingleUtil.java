/*
 * Short toasts go through ToastUtil's single replaceable toast; showLong builds its own toast,
 * which ToastUtil does not track and so does not cancel.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 同 ToastUtil
 */
public class ToastSingleUtil {

    public static void showShort(Context context, CharSequence msg) {
        ToastUtil.show(context, msg == null ? null : msg.toString());
    }

    public static void showShort(Context context, int resId) {
        ToastUtil.showRes(context, resId);
    }

    public static void showLong(Context context, String msg) {
        if (context == null || msg == null) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
