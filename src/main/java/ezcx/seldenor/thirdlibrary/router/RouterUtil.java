/*
 * Resolves a uri to an Intent through ActivityRouter, returned as an Object.
 */
package ezcx.seldenor.thirdlibrary.router;

import android.content.Context;

public class RouterUtil {

    public static Object resolve(Context context, String uri) {
        return ActivityRouter.intent(context, uri);
    }
}
