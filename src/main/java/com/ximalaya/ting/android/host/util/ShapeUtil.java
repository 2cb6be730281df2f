package com.ximalaya.ting.android.host.util;

/**
 * 形状背景的构建入口，即 {@link DrawableBuilder.Shape}。
 */
public class ShapeUtil {

    public static DrawableBuilder.Shape newShapeBuilder() {
        return DrawableBuilder.newShapeBuilder();
    }
}
