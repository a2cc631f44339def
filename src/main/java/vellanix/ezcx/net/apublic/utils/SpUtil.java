/*
 * Stores app settings in one private SharedPreferences file, share_data, reached through the
 * application context. Simple values go in as native preference types, and arbitrary objects as
 * their class name plus Gson JSON. Any write or removal of the isLogin key also copies the login
 * state into AppConfig.isLogin and GlobalState.loggedIn, and loadLogin seeds those flags at
 * startup.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import vellanix.ezcx.net.apublic.common.config.AppConfig;
import vellanix.ezcx.net.apublic.common.constant.GlobalState;

/**
 * SharedPreferences 存取，SPUtils 使用同一文件
 */
public class SpUtil {

    public static final String FILE_NAME = "share_data";
    private static final String KEY_LOGIN = "isLogin";
    // 对象存储格式："类名\n" + json
    private static final String OBJECT_SEP = "\n";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null value removes the key instead of storing anything.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString text and read back as a
            // String.
            editor.putString(key, object.toString());
        }
        editor.apply();
        if (KEY_LOGIN.equals(key)) {
            // Only a Boolean true counts as logged in; the String "true" sets both flags to false.
            syncLogin(Boolean.TRUE.equals(object));
        }
    }

    public static void put(Context context, String key, Object object, Context other) {
        put(context, key, object);
    }

    public static void putWithContext(Context context, String key, Object object, Context other) {
        put(context, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // Reads through getAll, so the stored type comes back as is; the caller's cast must match
        // what was put.
        Object value = sp(context).getAll().get(key);
        if (value == null) {
            return defaultObject;
        }
        // A String default turns a stored number or boolean into text, e.g. a stored int 5 with
        // default "" returns "5".
        if (defaultObject instanceof String && !(value instanceof String)) {
            return String.valueOf(value);
        }
        return value;
    }

    /** 读取 putObject 存的对象，不是对象时返回 null */
    public static Object get(Context context, String key) {
        return getObject(context, key);
    }

    public static void putObject(Context context, String key, Object object) {
        if (object == null) {
            remove(context, key);
            return;
        }
        sp(context).edit().putString(key, object.getClass().getName() + OBJECT_SEP + new Gson().toJson(object)).apply();
    }

    public static Object getObject(Context context, String key) {
        Object value = sp(context).getAll().get(key);
        if (!(value instanceof String)) {
            return null;
        }
        String s = (String) value;
        int i = s.indexOf(OBJECT_SEP);
        // No separator, or one at index 0 with an empty class name, means the value was not
        // written by putObject.
        if (i <= 0) {
            return null;
        }
        try {
            // Class.forName needs the saved class to still be present; a missing class or JSON
            // that no longer fits returns null.
            return new Gson().fromJson(s.substring(i + 1), Class.forName(s.substring(0, i)));
        } catch (Exception e) {
            return null;
        }
    }

    public static Object readObject(Context context, String key) {
        return getObject(context, key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
        if (KEY_LOGIN.equals(key)) {
            syncLogin(false);
        }
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    /** 启动时载入登录状态 */
    public static void loadLogin(Context context) {
        // The default false covers a first launch where the key was never written.
        syncLogin(Boolean.TRUE.equals(get(context, KEY_LOGIN, false)));
    }

    private static void syncLogin(boolean login) {
        AppConfig.isLogin = login;
        GlobalState.loggedIn = login;
    }
}
