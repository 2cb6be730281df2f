/*
 * Screen orientation helpers for an activity, plus the time text the seek indicator shows. The
 * activity methods do nothing, or return false, when given null.
 */
package com.ximalaya.ting.android.xmplaysdk.video.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import java.util.Locale;

public class OrientationUtil {
    public static boolean isLandscape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setLandscape(Activity activity, boolean landscape) {
        if (activity != null) {
            // Sensor landscape allows either landscape side, while leaving full screen locks back
            // to portrait.
            activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Milliseconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatTime(long timeMs) {
        // Negative times are shown as 0. Locale.US keeps ASCII digits whatever the device's
        // locale.
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // For example, 3725000 ms is 3725 s, which is 1 h 2 min 5 s, giving "1:02:05". 65000 ms
        // gives "01:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
