/*
 * Aliases for the DeviceUtil getters under other names; each returns DeviceUtil's result, so it is
 * never null and is empty on failure.
 */
package vellanix.ezcx.net.apublic.utils;

import android.content.Context;

/**
 * 同 DeviceUtil
 */
public class DevicesUtil {

    public static String getMobileMAC(Context context) {
        return DeviceUtil.getMac(context);
    }

    public static String getIMSI(Context context) {
        return DeviceUtil.getImsi(context);
    }

    public static String getIMEI(Context context) {
        return DeviceUtil.getImei(context);
    }
}
