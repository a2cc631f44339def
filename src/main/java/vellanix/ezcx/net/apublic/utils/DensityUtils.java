/*
 * Converts dp to pixels by handing the call to DensityUtil.dip2px unchanged.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

/**
 * 同 DensityUtil
 */
public class DensityUtils {

    public static int dpTopx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
