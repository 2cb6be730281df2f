/*
 * Thin static wrappers that forward boolean and long saves, and a long read, to the
 * SharedPreferencesUtil instance for the given context, adding no defaults or key handling.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class SharedPrefsUtil2
{
    public static void saveBoolean2(Context context, String key, boolean value)
    {
        SharedPreferencesUtil.getInstance(context).saveBoolean(key, value);
    }

    public static void saveLong2(Context context, String key, long value)
    {
        SharedPreferencesUtil.getInstance(context).saveLong(key, value);
    }

    public static long getLong3(Context context, String key)
    {
        // When the key is absent, the result is whatever SharedPreferencesUtil.getLong returns by
        // default.
        return SharedPreferencesUtil.getInstance(context).getLong(key);
    }
}
