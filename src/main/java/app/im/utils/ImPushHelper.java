/*
 * Keeps a static flag that init sets to true and nothing in this class resets.
 */
package app.im.utils;

/**
 * IM离线推送，登录IM成功后初始化
 */
public class ImPushHelper {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
