package com.ximalaya.ting.android.host.util;

/**
 * 渐变/形状背景的构建入口，即 {@link DrawableBuilder.Shape}。
 */
public class GradientDrawableBuilder {

    public static DrawableBuilder.Shape create() {
        return DrawableBuilder.create();
    }

    public static DrawableBuilder.Shape newBuilder() {
        return DrawableBuilder.newBuilder();
    }
}
