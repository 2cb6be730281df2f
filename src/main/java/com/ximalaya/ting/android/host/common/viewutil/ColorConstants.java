/*
 * Text colours for normal body text and titles, taken from AppColors.
 */
package com.ximalaya.ting.android.host.common.viewutil;

/**
 * 文字颜色常量，取自 {@link AppColors}。
 */
public class ColorConstants {
    public static final int TEXT_COLOR_NORMAL = AppColors.DIM_GREY;
    public static final int TITLE_TEXT_COLOR = AppColors.TEXT_DARK;
}
