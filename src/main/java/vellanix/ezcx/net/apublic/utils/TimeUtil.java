/*
 * Formats a time value through DateFormatUtil, either as a full 24-hour date-time or as a short
 * month-day-time.
 */
package vellanix.ezcx.net.apublic.utils;

public class TimeUtil {

    public static String format(Object time) {
        return DateFormatUtil.format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate2(Object time) {
        return DateFormatUtil.format(time, "MM-dd HH:mm");
    }
}
