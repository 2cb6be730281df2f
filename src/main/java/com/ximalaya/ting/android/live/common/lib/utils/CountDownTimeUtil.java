package com.ximalaya.ting.android.live.common.lib.utils;

/**
 * Time left of a countdown that started at a server time, in seconds.
 */
public class CountDownTimeUtil {

    /**
     * The total less the seconds gone since the start (current time minus start time), never below
     * zero. For example, a total of 300 started at 1000 gives 280 at 1020.
     */
    public static long calculateRestSecond(long totalSecond, long currentSecond, long startSecond) {
        long rest = totalSecond - (currentSecond - startSecond);
        return rest > 0 ? rest : 0;
    }
}
