/*
 * Converts dp to pixels by handing the value to LayoutUtil.
 */
package com.ximalaya.ting.android.host.util;

/**
 * 尺寸换算，交给 {@link LayoutUtil}。
 */
public class DimenUtil {

    public static int dpToPx(float dp) {
        return LayoutUtil.dpToPx(dp);
    }
}
