/*
 * Formats epoch-millisecond timestamps as yyyy-MM-dd HH:mm:ss in the device's default locale and
 * time zone, using one SimpleDateFormat shared by every call.
 */
package com.ximalaya.ting.android.liveav.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final SimpleDateFormat formatter;

    static {
        formatter = new SimpleDateFormat(PATTERN, Locale.getDefault());
    }

    public static String formatTime(long time) {
        Date date = new Date(time);
        return formatter.format(date);
    }
}
