package com.ximalaya.ting.android.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Whether the app runs on a tablet, by the screen's size class, and the sizes pages and dialogs
 * take there: the activity's window (the whole screen without one).
 */
public class PadAdaptUtil {
    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static DisplayMetrics metrics(Activity activity) {
        Resources resources = activity != null ? activity.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static int getWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    public static boolean isPadLandscape(Activity activity) {
        return activity != null && isPad(activity)
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The width in landscape: the longer side.
     */
    public static int getLandscapeWidth(Activity activity) {
        return Math.max(getWidth(activity), getHeight(activity));
    }

    /**
     * The width of a page or dialog that fills its parent: the window's width.
     */
    public static int getMatchParentWidth(Activity activity) {
        return getWidth(activity);
    }

    /**
     * The side margin of content kept to a phone's width on a pad in landscape (the shorter side
     * centred); 0 otherwise.
     */
    public static int getHorizontalPadding(Activity activity) {
        if (!isPadLandscape(activity)) {
            return 0;
        }
        int width = getWidth(activity);
        int height = getHeight(activity);
        return Math.max(0, (width - Math.min(width, height)) / 2);
    }
}
