/*
 * Aliases for SpUtil's put, get and remove, so values land in the same preferences file, and
 * writing or removing isLogin still updates the shared login flags.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

/**
 * 同 SpUtil
 */
public class SPUtils {

    public static void put(Context context, String key, Object object) {
        SpUtil.put(context, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return SpUtil.get(context, key, defaultObject);
    }

    public static void remove(Context context, String key) {
        SpUtil.remove(context, key);
    }
}
