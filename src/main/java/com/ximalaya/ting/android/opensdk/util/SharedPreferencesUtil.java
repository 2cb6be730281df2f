package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;

/**
 * The app's main preferences file, one instance for the process.
 */
public class SharedPreferencesUtil extends BaseSharedPreferencesUtil {

    public static final String FILE_NAME = "ting_data";
    public static final String FILE_NAME_FOR_PLAYER = "ting_data_player";

    private static volatile SharedPreferencesUtil sInstance;
    private static volatile SharedPreferencesUtil sInstanceForPlayer;

    public SharedPreferencesUtil(Context context, String fileName) {
        super(context, fileName);
    }

    public SharedPreferencesUtil(Context context, String fileName, int mode) {
        super(context, fileName, mode);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context, FILE_NAME);
                }
            }
        }
        return sInstance;
    }

    /**
     * The player's own preferences file.
     */
    public static SharedPreferencesUtil getInstanceForPlayer(Context context) {
        if (sInstanceForPlayer == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (sInstanceForPlayer == null) {
                    sInstanceForPlayer = new SharedPreferencesUtil(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context, FILE_NAME_FOR_PLAYER);
                }
            }
        }
        return sInstanceForPlayer;
    }
}
