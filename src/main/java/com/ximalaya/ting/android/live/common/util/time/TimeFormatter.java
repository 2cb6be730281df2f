package com.ximalaya.ting.android.live.common.util.time;

import java.util.Locale;

/**
 * Texts for the time a decoration (mount, medal, frame...) lasts. Times are in seconds.
 */
public class TimeFormatter {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The time left of a worn item: whole days while a day or more is left ("剩余3天"), then a clock
     * ("剩余05:09:08"); nothing left gives "已过期".
     */
    public static String formatDuration(long seconds) {
        if (seconds <= 0) {
            return "已过期";
        }
        if (seconds >= DAY) {
            return "剩余" + (seconds / DAY) + "天";
        }
        long h = seconds / HOUR;
        long m = seconds % HOUR / MINUTE;
        long s = seconds % MINUTE;
        return String.format(Locale.CHINA, "剩余%02d:%02d:%02d", h, m, s);
    }

    /**
     * How long a bought item lasts, in its largest whole unit: "30天", "12小时", "45分钟"; below a
     * minute "1分钟"; zero or less means forever ("永久").
     */
    public static String formatAvailableTime(long seconds) {
        if (seconds <= 0) {
            return "永久";
        }
        if (seconds >= DAY) {
            return (seconds / DAY) + "天";
        }
        if (seconds >= HOUR) {
            return (seconds / HOUR) + "小时";
        }
        return Math.max(1, seconds / MINUTE) + "分钟";
    }
}
