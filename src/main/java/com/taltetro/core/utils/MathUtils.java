/*
 * Formats doubles for display and rounds them with HALF_UP.
 */
package com.taltetro.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class MathUtils {

    // 保留两位小数，如 1.5 -> "1.50"
    public static String twolittercountString(double value) {
        // Locale.US fixes the decimal separator as a dot whatever the device locale.
        return String.format(Locale.US, "%.2f", value);
    }

    // 取整显示，如 12.6 -> "13"
    public static String integerString(double value) {
        // Formatter rounds half up, so 2.5 gives "3".
        return String.format(Locale.US, "%.0f", value);
    }

    // 去掉无意义的小数，如 5.0 -> "5"，5.5 -> "5.5"
    public static String doubleTrans(double value) {
        // The bound keeps the long cast from overflowing: NaN fails the rint test and prints
        // "NaN", and infinity prints "Infinity".
        if (value == Math.rint(value) && Math.abs(value) < Long.MAX_VALUE) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    // 四舍五入保留 scale 位小数
    public static double round(double value, int scale) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 2.675 at scale 2 gives
        // 2.68, not 2.67.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
