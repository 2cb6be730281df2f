/*
 * Screen-size and dp-conversion helpers that tolerate a missing context. Size queries then return
 * 1, and conversion uses a fixed factor of 1.5.
 */
package com.ximalaya.ting.android.tool.risk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕尺寸信息
 *
 */
public class ScreenUtils2 {

    /**
     * Height in pixels from the default display's size. It is 1 when there is no context or window
     * manager, so a caller dividing by it never divides by zero.
     */
    public static int getScreenHeight(Context context) {

        // 无上下文时默认用最小值替代
        if (context == null) {
            return 1;
        }

        WindowManager windowManager = getWindowManager(context);

        if (windowManager == null) {
            return 1;
        }

        Point point = new Point();

        windowManager.getDefaultDisplay().getSize(point);

        return point.y;

    }

    /**
     * Same lookup as getScreenHeight, returning the x extent instead.
     */
    public static int getScreenWidth(Context context) {

        // 无上下文时默认用最小值替代
        if (context == null) {
            return 1;
        }

        WindowManager windowManager = getWindowManager(context);

        if (windowManager == null) {
            return 1;
        }

        Point point = new Point();

        windowManager.getDefaultDisplay().getSize(point);

        return point.x;

    }

    /**
     * Uses an Activity's own window manager when given one, otherwise the WINDOW_SERVICE system
     * service.
     */
    private static WindowManager getWindowManager(Context context) {

        WindowManager cachedWindowManager = null;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null) {
                cachedWindowManager = activity.getWindowManager();
            }
        }
        cachedWindowManager = (cachedWindowManager == null ? (WindowManager) context.getSystemService(Context.WINDOW_SERVICE) : cachedWindowManager);

        return cachedWindowManager;
    }


    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) (1.5 * dp);
        }
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28. With no context, 10 dp truncates to 15.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

}
