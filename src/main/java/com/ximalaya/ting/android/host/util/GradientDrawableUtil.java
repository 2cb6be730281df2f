package com.ximalaya.ting.android.host.util;

/**
 * 渐变/形状背景的构建入口，即 {@link DrawableBuilder.Shape}。
 */
public class GradientDrawableUtil {

    public static DrawableBuilder.Shape newBuilder() {
        return DrawableBuilder.newBuilder();
    }
}
