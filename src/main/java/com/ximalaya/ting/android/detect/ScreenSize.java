/*
 * Estimates the screen diagonal in inches from display pixels and dpi, and treats screens over 7
 * inches as tablets, caching the first nonzero measurement.
 */
package com.ximalaya.ting.android.detect;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenSize {

    private static final double TABLET_INCHES = 7.0;
    private static double cachedInches;

    public static double getScreenInches(Context context) {
        if (null == context) {
            return 1.0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        double screenInches;
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // The diagonal comes from Pythagoras: for example, 1080x1920 pixels at 420 dpi on both
        // axes gives about 2.57 and 4.57 inches, so roughly 5.25 inches.
        double x = Math.pow(width / metrics.xdpi, 2);
        double y = Math.pow(height / metrics.ydpi, 2);
        screenInches = Math.sqrt(x + y); // 屏幕尺寸
        return screenInches;
    }

    public static boolean isTablet(Context context) {

        if (null == context) {
            return false;
        }
        // Zero means not yet measured, so a result of zero is measured again on the next call.
        if (cachedInches == 0) {
            cachedInches = getScreenInches(context);
        }

        return cachedInches != 0 && cachedInches > TABLET_INCHES;
    }
}
