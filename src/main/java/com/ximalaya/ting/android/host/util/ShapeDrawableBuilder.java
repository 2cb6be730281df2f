package com.ximalaya.ting.android.host.util;

/**
 * 即 {@link DrawableUtil.ShapeDrawableBuilder}，调用方以此名直接创建。
 */
public class ShapeDrawableBuilder extends DrawableUtil.ShapeDrawableBuilder {
}
