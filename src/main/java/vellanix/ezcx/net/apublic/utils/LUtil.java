/*
 * Logs error messages under a fixed tag; a null message prints as the text null.
 */
package vellanix.ezcx.net.apublic.utils;

import android.util.Log;

public class LUtil {

    private static final String TAG = "LUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
