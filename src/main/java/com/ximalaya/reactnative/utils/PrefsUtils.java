/*
 * Stores booleans and strings in the private preferences file "xm_react_native" of the application
 * that ReactNativeSettings holds. Each call fetches the file anew, so that application must be set
 * before the first call.
 */
package com.ximalaya.reactnative.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.reactnative.ReactNativeSettings;

/**
 * The React Native layer's own preferences file.
 */
public class PrefsUtils {
    private static final String PREFS_NAME = "xm_react_native";

    private static SharedPreferences prefs() {
        return ReactNativeSettings.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, without reporting a result.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
