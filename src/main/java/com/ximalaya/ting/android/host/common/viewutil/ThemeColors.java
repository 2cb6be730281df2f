package com.ximalaya.ting.android.host.common.viewutil;

/**
 * 主题色，取自 {@link AppColors}。
 */
public class ThemeColors {
    /** 主色：按钮等 */
    public static final int PRIMARY_COLOR = AppColors.TEAL;
    /** 标题栏 tab 未选中文字色 */
    public static final int TITLE_NORMAL_COLOR = AppColors.MID_GREY;
    /** 标题栏 tab 选中文字色 */
    public static final int TITLE_SELECTED_COLOR = AppColors.TEXT_DARK;
}
