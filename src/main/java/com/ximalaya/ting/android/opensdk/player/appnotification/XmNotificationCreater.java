package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Sets up the app's notifications: the small icon they all show.
 */
public class XmNotificationCreater {

    /**
     * The channel the installed apk came from.
     */
    public static String mApkChannel;

    public static NotificationCompat.Builder setSmallIcon(Context context, NotificationCompat.Builder builder) {
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download);
        return builder;
    }
}
