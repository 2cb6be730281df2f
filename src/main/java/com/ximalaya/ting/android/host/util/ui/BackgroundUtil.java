package com.ximalaya.ting.android.host.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Plain backgrounds built in code.
 */
public class BackgroundUtil {

    /** A rectangle of one colour with all four corners rounded by radius pixels. */
    public static Drawable roundRect(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
