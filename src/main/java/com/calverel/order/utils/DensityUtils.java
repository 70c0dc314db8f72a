package com.calverel.order.utils;

import android.content.Context;

/**
 * dp 换算与数字字符串整理
 */
public class DensityUtils {

    /**
     * dp 转 px, 四舍五入.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Drops the trailing zeros and dot of a decimal: "2.50" -> "2.5", "3.00" -> "3".
     */
    public static String subZeroAndDot(String s) {
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
