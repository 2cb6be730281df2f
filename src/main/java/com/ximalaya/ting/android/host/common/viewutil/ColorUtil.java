/*
 * A light grey colour value taken from AppColors.
 */
package com.ximalaya.ting.android.host.common.viewutil;

/**
 * 常用颜色，取自 {@link AppColors}。
 */
public class ColorUtil {
    public static final int LIGHT_GREY = AppColors.LIGHT_GREY;
}
