/*
 * Persists the view guide-line switch as a boolean under "view_check_open" through
 * SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * 视图辅助线设置相关, 是否打开辅助线.
 */
public class ViewCheckSettings {

    /**
     * 视图辅助线是否打开
     */
    public static boolean isViewCheckOpen(Context context) {
        // Returns false until setViewCheckOpen has stored a value, so guide lines start off.
        return SharedPrefsUtil.getBoolean(context, "view_check_open", false);
    }

    /**
     * 设置辅助线打开
     *
     * @param viewCheckOpen 辅助线是否打开
     */
    public static void setViewCheckOpen(Context context, boolean viewCheckOpen) {
        SharedPrefsUtil.putBoolean(context, "view_check_open", viewCheckOpen);
    }
}
