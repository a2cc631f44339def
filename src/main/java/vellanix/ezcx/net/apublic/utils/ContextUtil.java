/*
 * Static holder for a Context. getContext returns null until attach has run.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    public static void attach(Context base) {
        context = base;
    }

    public static Context getContext() {
        return context;
    }
}
