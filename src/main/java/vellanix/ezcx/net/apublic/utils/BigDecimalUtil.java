/*
 * Does float arithmetic through BigDecimal values built from Float.toString, so sub(1.1f, 0.2f)
 * works on 1.1 and 0.2 and gives 0.9.
 */
package vellanix.ezcx.net.apublic.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

    public static float sub(float a, float b) {
        return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).floatValue();
    }

    public static float div(float a, float b) {
        // Rounds half up to 2 decimals, so div(2, 3f) gives 0.67. A zero divisor throws
        // ArithmeticException.
        return new BigDecimal(Float.toString(a)).divide(new BigDecimal(Float.toString(b)), 2, RoundingMode.HALF_UP).floatValue();
    }

    public static float div(int a, float b) {
        return div((float) a, b);
    }
}
