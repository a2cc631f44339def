/*
 * The three public pattern wrappers all call format. It turns the input into epoch milliseconds
 * and formats it with Locale.CHINA in the default time zone.
 */
package vellanix.ezcx.net.apublic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（秒或毫秒，数字或数字字符串）格式化；非数字原样返回
 */
public class DateFormatUtil {

    public static String formatDate(Object time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(Object time) {
        return format(time, "HH:mm");
    }

    static String format(Object time, String pattern) {
        if (time == null) return "";
        long t;
        try {
            t = time instanceof Number ? ((Number) time).longValue() : Long.parseLong(time.toString().trim());
        } catch (NumberFormatException e) {
            return time.toString();
        }
        // Values under 100000000000 are taken as seconds, so 1500000000 becomes 1500000000000 ms.
        // A millisecond value is left as it is.
        if (t < 100000000000L) t *= 1000;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
    }
}
