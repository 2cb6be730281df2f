/*
 * Persists the location mock switch as a boolean under "gps_mock_open" through SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * 地理位置模拟设置相关
 */
public class GpsMockSettings {

    /**
     * 是否打开位置模拟
     */
    public static boolean isGpsMockOpen(Context context) {
        // Returns false until setGpsMockOpen has stored a value, so mocking starts off.
        return SharedPrefsUtil.getBoolean(context, "gps_mock_open", false);
    }

    /**
     * 设置位置模拟开关
     *
     * @param gpsMockOpen 地理位置模拟是否打开
     */
    public static void setGpsMockOpen(Context context, boolean gpsMockOpen) {
        SharedPrefsUtil.putBoolean(context, "gps_mock_open", gpsMockOpen);
    }
}
