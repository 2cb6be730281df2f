/*
 * Extends the shared preferences base with name and mode constructors, and separately hands out
 * one lazily built SharedPreferencesUtil for a fixed file name.
 */
package com.ximalaya.ting.android.main.common;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class MainSharedPreferences extends BaseSharedPreferencesUtil {
    public MainSharedPreferences(Context context, String name) {
        super(context, name);
    }

    private static SharedPreferencesUtil instance;

    /**
     * The first caller's context builds the instance; later calls return that same object whatever
     * context they pass.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(
                    context,
                    "only_use_main_process_sp");
        }
        return instance;
    }

    public MainSharedPreferences(Context context, String name, int mode) {
        super(context, name, mode);
    }
}
