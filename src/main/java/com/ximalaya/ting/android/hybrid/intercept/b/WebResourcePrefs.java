/*
 * Persists one string, the locally stored web-resource version, in a private SharedPreferences
 * file, and returns "" when nothing has been saved.
 */
package com.ximalaya.ting.android.hybrid.intercept.b;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class WebResourcePrefs {

    public static final String PREFS_NAME = "xm_hybrid_static_res";
    public static final String KEY_LOCAL_VERSION = "SP_WEB_RESOURCE_LOCAL_VERSION";

    public static String getLocalVersion(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LOCAL_VERSION, "");
    }

    public static void saveLocalVersion(Context context, String localVersion) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right afterwards sees the new value.
        sharedPreferences.edit()
                .putString(KEY_LOCAL_VERSION, localVersion)
                .apply();
    }
}
