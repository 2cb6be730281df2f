package com.ximalaya.reactnative.utils;

import android.util.Log;

import com.ximalaya.reactnative.ReactNativeSettings;

/**
 * Debug log of the React Native layer: d and log write only in debug mode, e always.
 */
public class Logger {
    private static final String TAG = "XMReactNative";

    public static void d(String msg) {
        if (ReactNativeSettings.isDebug()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
