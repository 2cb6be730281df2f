/*
 * Rejects any click that comes less than 500 ms after the last accepted one. It uses a single
 * process-wide timestamp, kept under the class lock.
 */
package com.ximalaya.ting.android.host.util;

import android.os.SystemClock;

/**
 * 防止连续点击：距上一次（未被拦下的）点击不足 500 毫秒的点击视为过快。
 */
public class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastClickTime;

    /**
     * @return true 表示点击过快，应忽略本次点击
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has been accepted yet. A rejected click keeps the old time, so
        // clicks at 1000, 1300 and 1600 ms give pass, block, pass.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /**
     * Shares the same timestamp as isFastClick, so calls through either method block each other.
     */
    public static boolean isBlocked() {
        return isFastClick();
    }
}
