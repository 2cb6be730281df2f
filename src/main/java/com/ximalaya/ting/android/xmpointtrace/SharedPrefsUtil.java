/*
 * Stores the debug kit's boolean and int settings in one private preferences file. Writes use
 * apply, so they are visible to later reads at once and are saved to disk in the background.
 */
package com.ximalaya.ting.android.xmpointtrace;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debug kit's settings, kept in one preferences file of their own.
 */
public class SharedPrefsUtil {
    private static final String FILE_NAME = "trace_debug_kit";

    private static SharedPreferences prefs(Context context) {
        // The application context is used so that a passed-in activity is not the one the
        // preferences are opened from.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
