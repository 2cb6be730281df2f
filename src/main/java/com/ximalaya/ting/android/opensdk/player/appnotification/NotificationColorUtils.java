package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.widget.RemoteViews;

/**
 * Picks text colours for custom notification views that read on the system's notification
 * background, light or dark.
 */
public class NotificationColorUtils {

    /**
     * The title colour on a light notification background.
     */
    public static final int NOTIFICATION_TITLE_COLOR = Color.parseColor("#de000000");
    /**
     * The content colour on a light notification background.
     */
    public static final int NOTIFICATION_CONTENT_COLOR = Color.parseColor("#8a000000");
    private static final int DARK_BAR_CONTENT_COLOR = Color.parseColor("#b3ffffff");

    private static Boolean sDarkBar;

    /**
     * True when the system writes notification titles in a light colour, that is on a dark
     * background.
     */
    public static boolean isDarkNotificationBar(Context context) {
        if (sDarkBar == null) {
            int titleColor = Color.BLACK;
            TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                    new int[]{android.R.attr.textColor});
            try {
                titleColor = a.getColor(0, Color.BLACK);
            } finally {
                a.recycle();
            }
            double luminance = (0.299 * Color.red(titleColor) + 0.587 * Color.green(titleColor)
                    + 0.114 * Color.blue(titleColor)) / 255;
            sDarkBar = luminance > 0.5;
        }
        return sDarkBar;
    }

    public static void setContentTextColor(Context context, RemoteViews views, int viewId) {
        views.setTextColor(viewId, isDarkNotificationBar(context) ? DARK_BAR_CONTENT_COLOR : NOTIFICATION_CONTENT_COLOR);
    }
}
