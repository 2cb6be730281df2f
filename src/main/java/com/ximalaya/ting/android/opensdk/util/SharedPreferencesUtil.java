package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;

/**
 * The app's main preferences file, one instance for the process.
 */
public class SharedPreferencesUtil extends BaseSharedPreferencesUtil {

    public static final String FILE_NAME = "ting_data";

    private static volatile SharedPreferencesUtil sInstance;

    private SharedPreferencesUtil(Context context) {
        super(context, FILE_NAME);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }
}
