/*
 * Startup hook whose init has an empty body and does nothing.
 */
package vellanix.ezcx.net.apublic.ui;

import android.content.Context;

/**
 * 界面库初始化（当前无需初始化）
 */
public class UiInitializer {

    public static void init(Context context) {
    }
}
