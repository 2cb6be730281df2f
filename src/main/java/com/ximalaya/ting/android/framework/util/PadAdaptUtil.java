package com.ximalaya.ting.android.framework.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether the app runs on a tablet, by the screen's size class.
 */
public class PadAdaptUtil {
    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
