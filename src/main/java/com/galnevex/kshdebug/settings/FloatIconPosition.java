/*
 * Persists the floating icon's x and y coordinates as two separate int preferences through
 * SharedPrefsUtil.
 */
package com.galnevex.kshdebug.settings;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.SharedPrefsUtil;

/**
 *  浮标位置相关
 */
public class FloatIconPosition {
    /**
     * 获取浮标x轴位置
     */
    public static int getFloatIconPosX(Context context) {
       // An unsaved coordinate reads as 0, so a fresh install places the icon at (0, 0).
       return SharedPrefsUtil.getInt(context,"float_icon_pos_x", 0);
    }

    /**
     * 获取浮标y轴位置
     */
    public static int getFloatIconPosY(Context context) {
        return SharedPrefsUtil.getInt(context,"float_icon_pos_y", 0);
    }

    /**
     * 设置浮标x轴位置
     */
    public static void setFloatIconPosX(Context context, int x) {
        // X and y are written by separate calls, so saving a position takes both setFloatIconPosX
        // and setFloatIconPosY.
        SharedPrefsUtil.putInt(context,"float_icon_pos_x", x);
    }

    /**
     * 设置浮标y轴位置
     */
    public static void setFloatIconPosY(Context context, int y) {
        SharedPrefsUtil.putInt(context,"float_icon_pos_y", y);
    }
}
