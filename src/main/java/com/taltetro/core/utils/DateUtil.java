/*
 * Date helpers for formatting, parsing, adding days and counting whole days between two dates.
 */
package com.taltetro.core.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    // date 为 null 时返回空串
    public static String format(Date date, String pattern) {
        // A new SimpleDateFormat each call, since that class is not thread-safe to share.
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    // 解析失败（或字符串为 null）返回 null
    public static Date string2Date(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calendar handles month and year rollover: Jan 30 plus 3 days is Feb 2.
     */
    public static Date addDateDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    // 相差的整天数：end 晚于 start 为正，早于为负
    public static int getGapDays(Date start, Date end) {
        // Integer division truncates toward zero: 36 hours gives 1 day, minus 36 hours gives -1.
        return (int) ((end.getTime() - start.getTime()) / DAY_MILLIS);
    }
}
