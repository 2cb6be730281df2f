/*
 * Persists tracing and download timing values in the "xdcs_data" SharedPreferences file: a trace
 * id, a span id and the download start time in milliseconds. Each method opens the preferences
 * through the application context. When that context or the preferences object is null, a save
 * does nothing and a read returns "" or 0. Writes use apply, so they return before the value
 * reaches disk. Only saveDownloadStartTime is an instance method, reached through the lazily
 * created singleton from getInstance; the rest are static.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;

public class XDCSDataUtil {
    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock in
     * getInstance.
     */
    private volatile static XDCSDataUtil instance;

    public static XDCSDataUtil getInstance() {
        if (instance == null) {
            synchronized (XDCSDataUtil .class) {
                if (instance == null) {
                    instance = new XDCSDataUtil ();
                }
            }
        }
        return instance;
    }

    /**
     * description: 保存traceID
     */
    public static void saveTraceID(String traceId) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences configPreferences = context.getSharedPreferences("xdcs_data",
                BaseSharedPreferencesUtil.SHARE_MODEL);
        if (configPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = configPreferences.edit();
        // The "" + prefix turns a null id into the text "null".
        editor.putString("traceId", "" + traceId);
        editor.apply();
    }

    /**
     * description: 获取traceID
     */
    public static String getTraceId() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return "";
        }
        SharedPreferences configPreferences = context.getSharedPreferences("xdcs_data",
                BaseSharedPreferencesUtil.SHARE_MODEL);
        if (configPreferences == null) {
            return "";
        }
        // Returns "" when no trace id was saved.
        return configPreferences.getString("traceId", "");
    }

    /**
     * description: 保存spanID
     */
    public static void saveSpanID(String traceId) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences configPreferences = context.getSharedPreferences("xdcs_data",
                BaseSharedPreferencesUtil.SHARE_MODEL);
        if (configPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = configPreferences.edit();
        // Stored under spanId; as above, a null argument becomes the text "null".
        editor.putString("spanId", "" + traceId);
        editor.apply();
    }

    /**
     * description: 获取spanID
     */
    public static String getSpanId() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return "";
        }
        SharedPreferences configPreferences = context.getSharedPreferences("xdcs_data",
                BaseSharedPreferencesUtil.SHARE_MODEL);
        if (configPreferences == null) {
            return "";
        }
        // Returns "" when no span id was saved.
        return configPreferences.getString("spanId", "");
    }

    /**
     * description: 保存开始下载时间
     */
    public synchronized void saveDownloadStartTime() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences configPreferences = context.getSharedPreferences("xdcs_data",
                BaseSharedPreferencesUtil.SHARE_MODEL);
        if (configPreferences == null) {
            return;
        }
        SharedPreferences.Editor editor = configPreferences.edit();
        // Records the wall-clock time of this call in milliseconds since the epoch.
        editor.putLong("downloadstarttime", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * description: 获取开始下载时间
     */
    public static long getDownloadStartTime() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return 0;
        }
        SharedPreferences configPreferences = context.getSharedPreferences("xdcs_data",
                BaseSharedPreferencesUtil.SHARE_MODEL);
        if (configPreferences == null) {
            return 0;
        }
        // A result of 0 means no start time was saved, or no context or preferences were
        // available.
        return configPreferences.getLong("downloadstarttime", 0);
    }
}
