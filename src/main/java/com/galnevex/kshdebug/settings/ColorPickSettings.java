/*
 * Persists whether the color picker is open as a boolean under "color_pick_open" through
 * SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 * 取色器设置相关, 是否打开取色器.
 */
public class ColorPickSettings {
    /**
     * 取色器是否打开
     */
    public static boolean isColorPickOpen(Context context) {
        // Reads false until setColorPickOpen has stored a value, so the picker starts closed.
        return SharedPrefsUtil.getBoolean(context, "color_pick_open", false);
    }

    /**
     * 设置取色器打开
     *
     * @param colorPickOpen 取色器是否打开
     */
    public static void setColorPickOpen(Context context, boolean colorPickOpen) {
        SharedPrefsUtil.putBoolean(context, "color_pick_open", colorPickOpen);
    }
}
