package com.ximalaya.ting.android.live.ktv.util;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Song times as minutes and seconds, e.g. 175 seconds shows as "02:55".
 */
public class SongTimeFormatter {

    public static String format(long time, TimeUnit unit) {
        long seconds = unit.toSeconds(time);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
