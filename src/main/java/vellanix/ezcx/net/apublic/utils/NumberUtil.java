/*
 * Formats a double with two decimals and a dot separator, e.g. 3.456 gives "3.46".
 */
package vellanix.ezcx.net.apublic.utils;

import java.util.Locale;

public class NumberUtil {

    /** 保留两位小数 */
    public static String format(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }
}
