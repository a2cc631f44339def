/*
 * Debug and info logging under one fixed tag; String.valueOf turns a null message into the text
 * null.
 */
package vellanix.ezcx.net.apublic.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
