/*
 * Reads screen metrics from the context's resources and turns dp into pixels; getViewRect pairs
 * getLocationOnScreen with the view's current size to give its absolute bounds.
 */
package com.galnevex.kshdebug.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Screen sizes and view positions for the float pages.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, plus 0.5 is 26.75, which
        // the cast cuts down to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimen is looked up by name, and id 0 means it was not found, which gives
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The view's bounds on the screen. */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
