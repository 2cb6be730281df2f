package com.ximalaya.ting.android.host.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as text.
 */
public class DateTimeUtil {

    /**
     * The moment (milliseconds) in the given SimpleDateFormat pattern; empty for null.
     */
    public static String format(Long time, String pattern) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
