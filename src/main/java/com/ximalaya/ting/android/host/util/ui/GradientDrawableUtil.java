package com.ximalaya.ting.android.host.util.ui;

import android.graphics.drawable.GradientDrawable;

import com.ximalaya.ting.android.host.util.view2.DrawableUtil;

/**
 * 圆角纯色背景，交给 {@link DrawableUtil#createGradientDrawable(int, int)}。
 */
public class GradientDrawableUtil {

    public static GradientDrawable createGradientDrawable(int color, int radius) {
        return DrawableUtil.createGradientDrawable(color, radius);
    }
}
