/*
 * Throttles clicks using one static timestamp shared by all callers of isFastDoubleClick.
 */
package com.taltetro.core.utils;

public class CommonUtils {

    // 最后一次点击时间
    private static long mLastClickTime;
    // 防止快速点击时间间隔
    private static int FAST_DOUBLE_CLICK_INTERVAL = 800;

    public static boolean isFastDoubleClick() {
        final long time = System.currentTimeMillis();
        final long timeD = time - mLastClickTime;
        // Example: after an accepted click at 1000 ms, a call at 1500 returns true without moving
        // the timestamp, and one at 1900 returns false and resets it.
        if ((0 < timeD) && (timeD < FAST_DOUBLE_CLICK_INTERVAL)) {
            return true;
        } else {
            mLastClickTime = time;
        }
        return false;
    }

}
