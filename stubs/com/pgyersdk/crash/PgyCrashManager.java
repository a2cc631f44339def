// Stand-in for the Pgyer SDK's PgyCrashManager: crash reporting switched on and off; nothing is sent.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {
    public static void register(Context context) {
    }

    public static void unregister() {
    }
}
