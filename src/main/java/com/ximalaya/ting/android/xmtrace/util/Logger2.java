/*
 * Forwards the library's log calls to XmLogger2, with several method names per level so call sites
 * written against different names reach the same logger. Only the error, logError and e overloads
 * with a Throwable hand it over as an object; the other Throwable overloads append it to the
 * message as text. That text is the throwable's toString(), its class and message, with no stack
 * trace.
 */
package com.ximalaya.ting.android.xmtrace.util;

import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * The trace library's log: hands on to the app's debug logger.
 */
public class Logger2 {
    public static void log(String tag, String msg) {
        XmLogger2.log(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        XmLogger2.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        XmLogger2.info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        XmLogger2.debug(tag, msg);
    }

    /**
     * Joined as "msg: tr", while d, verbose, w and warn join with a single space; a null throwable
     * prints as "null".
     */
    public static void info(String tag, String msg, Throwable tr) {
        XmLogger2.info(tag, msg + ": " + tr);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        XmLogger2.debug(tag, msg + ": " + tr);
    }

    /**
     * Unlike the info and debug variants, the throwable reaches the logger as an object.
     */
    public static void error(String tag, String msg, Throwable tr) {
        XmLogger2.error(tag, msg, tr);
    }

    public static void logWarn(String tag, String msg) {
        XmLogger2.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        XmLogger2.error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        XmLogger2.error(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        XmLogger2.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        XmLogger2.e(tag, msg, tr);
    }

    public static void d(String tag, String msg, Throwable tr) {
        XmLogger2.d(tag, msg + " " + tr);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        XmLogger2.verbose(tag, msg + " " + tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        XmLogger2.warn(tag, msg + " " + tr);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        XmLogger2.warn(tag, msg + " " + tr);
    }
}
