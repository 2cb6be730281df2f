/*
 * Stores the version string of the locally installed scheme package in a private SharedPreferences
 * file.
 */
package com.ximalaya.ting.android.route.scheme.parse;

import android.content.Context;

public class SchemeVersionPrefs {
    public static final String KEY_LOCAL_VERSION = "SP_ROUTER_SCHEME_LOCAL_VERSION";

    public static final String PREFS_NAME = "xm_route_scheme_res";

    public static String getLocalVersion(Context context){
        // Gives an empty string when no version has been saved yet.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LOCAL_VERSION,"");
    }

    public static void saveLocalVersion(Context context, String version){
        // apply persists asynchronously, so this returns before the disk write, though later reads
        // in this process see the new value.
        context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit()
                .putString(KEY_LOCAL_VERSION,version)
                .apply();
    }

}
