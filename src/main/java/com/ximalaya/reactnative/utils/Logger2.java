/*
 * Every method writes under the one tag. The debug check is made on each call, so a change to the
 * setting takes effect at once. String.valueOf turns a null message into "null" instead of
 * failing.
 */
package com.ximalaya.reactnative.utils;

import android.util.Log;

import com.ximalaya.reactnative.ReactNativeSettings;

/**
 * Leveled log of the bundle manager: debug and log write only in debug mode; info, warn and error
 * always.
 */
public class Logger2 {
    private static final String TAG = "XMReactNative";

    public static void log(String msg) {
        debug(msg);
    }

    /**
     * Unlike log(msg), this passes the throwable on, and Log.d appends its stack trace. Outside
     * debug mode nothing is written, not even the error.
     */
    public static void log(String msg, Throwable e) {
        if (ReactNativeSettings.isDebug()) {
            Log.d(TAG, String.valueOf(msg), e);
        }
    }

    public static void debug(String msg) {
        if (ReactNativeSettings.isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }
}
