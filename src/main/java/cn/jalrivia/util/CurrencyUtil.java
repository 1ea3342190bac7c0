/*
 * Divides doubles as decimals with explicit rounding: divide(1, 3, 2) gives 0.33 and divide(2, 3,
 * 2) gives 0.67.
 */
package cn.jalrivia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CurrencyUtil {

    /**
     * v1 / v2, rounded half-up to scale decimals.
     */
    public static double divide(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
