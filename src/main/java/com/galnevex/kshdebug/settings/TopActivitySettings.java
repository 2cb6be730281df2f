/*
 * Persists the TopActivity switch as a boolean under "top_activity_open" through SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * TopActivity 设置相关, 是否打开.
 */
public class TopActivitySettings {

    /**
     * TopActivity 是否打开
     */
    public static boolean isTopActivityOpen(Context context) {
        // Returns false until setTopActivityOpen has stored a value, so it starts closed.
        return SharedPrefsUtil.getBoolean(context, "top_activity_open", false);
    }

    /**
     * 设置 TopActivity 打开或关闭
     */
    public static void setTopActivityOpen(Context context, boolean topActivityOpen) {
        SharedPrefsUtil.putBoolean(context, "top_activity_open", topActivityOpen);
    }
}
