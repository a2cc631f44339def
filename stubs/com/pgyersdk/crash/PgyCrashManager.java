// Stand-in for the Pgyer SDK's PgyCrashManager: crash reporting on/off, nothing is sent.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static boolean registered;

    public static void register(Context context) {
        registered = true;
    }

    public static void unregister() {
        registered = false;
    }
}
