/*
 * Persists whether the alignment ruler is open as a boolean under "align_ruler_open" through
 * SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * 对齐规设置相关, 是否打开对齐规.
 */
public class AlignRulerSettings {

    /**
     * 对齐规是否打开
     */
    public static boolean isAlignRulerOpen(Context context) {
        // A key never written reads as false, so the ruler starts closed until setAlignRulerOpen
        // stores true.
        return SharedPrefsUtil.getBoolean(context, "align_ruler_open", false);
    }

    /**
     * 设置对齐规打开
     *
     * @param alignRulerOpen 对齐规是否打开
     */
    public static void setAlignRulerOpen(Context context, boolean alignRulerOpen) {
        SharedPrefsUtil.putBoolean(context, "align_ruler_open", alignRulerOpen);
    }
}
