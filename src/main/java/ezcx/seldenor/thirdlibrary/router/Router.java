/*
 * Resolves a uri to an Intent through ActivityRouter, returned as an Object.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.content.Context;

public class Router {

    public static Object navigate(Context context, String uri) {
        return ActivityRouter.intent(context, uri);
    }
}
