/*
 * Lazily builds one shared instance that reads cached strings by key from the
 * SharedPreferencesUtil store.
 */
package com.ximalaya.ting.android.host.util.database;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

/**
 * 本地缓存的数据（如列表的 json），按键读取；存放在 {@link SharedPreferencesUtil} 中。
 */
public class DbDataRemindUtil {
    /**
     * Volatile, with the double check in getInstance, so at most one instance is built and other
     * threads see it only once it is complete.
     */
    private static volatile DbDataRemindUtil sInstance;
    private final SharedPreferencesUtil preferences;

    private DbDataRemindUtil(Context context) {
        // Keeps the application context, so the singleton does not hold the first caller's
        // context.
        preferences = SharedPreferencesUtil.getInstance(context.getApplicationContext());
    }

    public static DbDataRemindUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DbDataRemindUtil.class) {
                if (sInstance == null) {
                    sInstance = new DbDataRemindUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * @return 未存过时为空串
     */
    public String getString(String key) {
        return preferences.getString(key);
    }
}
