/*
 * Delegates to DateFormatUtil.format, so millisecond inputs also work through its threshold.
 */
package vellanix.ezcx.net.apublic.utils;

public class DateTimeUtil {

    public static String formatDateWithoutTime(long seconds) {
        return DateFormatUtil.format(seconds, "yyyy-MM-dd");
    }
}
