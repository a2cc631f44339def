// Stand-in for the Umeng SDK's log helper com.umeng.socialize.utils.Log: writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
