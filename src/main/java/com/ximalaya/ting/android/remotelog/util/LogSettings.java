/*
 * Stores and reads a single on/off flag for remote logging in a shared preferences file opened
 * with MODE_MULTI_PROCESS.
 */
package com.ximalaya.ting.android.remotelog.util;

import android.content.Context;

public class LogSettings {
    private static final String PREFS_NAME = "remote_log";
    private static final String KEY_ENABLE = "key_enable";
    public static void setEnabled(Context ctx, boolean enable){
        if(ctx == null){
            return;
        }
        // apply writes asynchronously. A null context makes setEnabled do nothing and isEnabled
        // return false, the same as an unset flag.
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .edit().putBoolean(KEY_ENABLE, enable).apply();
    }

    public static boolean isEnabled(Context context){
        if(context == null){
            return false;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .getBoolean(KEY_ENABLE, false);
    }
}
