/*
 * Static registry mapping uri strings to activity classes; Router and RouterUtil resolve uris
 * through intent.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表：uri -> Activity
 */
public class ActivityRouter {

    private static final Map<String, Class<? extends Activity>> routes = new HashMap<>();

    public static void register(String uri, Class<? extends Activity> clazz) {
        // Registering a repeated uri replaces the previous class.
        routes.put(uri, clazz);
    }

    public static Class<? extends Activity> get(String uri) {
        return routes.get(uri);
    }

    /** 未注册的 uri 返回 null */
    public static Intent intent(Context context, String uri) {
        Class<? extends Activity> clazz = routes.get(uri);
        // The returned Intent targets the registered class and is not started here.
        return clazz == null ? null : new Intent(context, clazz);
    }
}
