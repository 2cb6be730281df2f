/*
 * Forwards screen height and dp conversion to ScreenUtil, so both classes give the same numbers.
 */
package com.galnevex.kshdebug.util;

import android.content.Context;

/**
 * Sizes for laying out float pages.
 */
public class UIUtils {

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }
}
