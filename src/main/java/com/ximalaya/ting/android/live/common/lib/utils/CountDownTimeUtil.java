package com.ximalaya.ting.android.live.common.lib.utils;

/**
 * Countdowns that the server sends as a length, its start and the server's current time.
 */
public class CountDownTimeUtil {

    /**
     * Seconds left of a countdown of totalSecond that began at startSecond, as of currentSecond.
     * For example 300, now 1100 and start 1000 give 200; a countdown already over gives 0.
     */
    public static long calculateRestSecond(long totalSecond, long currentSecond, long startSecond) {
        long rest = totalSecond - (currentSecond - startSecond);
        return rest < 0 ? 0 : rest;
    }
}
