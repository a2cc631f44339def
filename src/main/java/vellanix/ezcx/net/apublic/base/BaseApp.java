/*
 * Static holder for one application-wide Context, readable from code that has none of its own.
 */
package vellanix.ezcx.net.apublic.base;

import android.content.Context;

/**
 * 由 BaseApplication 赋值
 */
public class BaseApp {

    public static Context instance;
}
