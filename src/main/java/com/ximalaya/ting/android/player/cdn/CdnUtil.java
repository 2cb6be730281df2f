package com.ximalaya.ting.android.player.cdn;

import android.util.Log;

import java.net.InetAddress;
import java.net.URL;
import java.util.Locale;

/**
 * Helpers of the cdn reports: numbers with one decimal, the ip an url's host goes to, and an
 * exception as text.
 */
public class CdnUtil {

    public static String oneDecimal(float value, boolean isSpeed) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String oneDecimal(long value, boolean isSpeed) {
        return oneDecimal((float) value, isSpeed);
    }

    /**
     * The ip address of the url's host, or "" when it can't be resolved.
     */
    public static String getUrlIp(String url) {
        try {
            String host = new URL(url).getHost();
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String exception2String(Throwable e) {
        return e == null ? "" : Log.getStackTraceString(e);
    }
}
