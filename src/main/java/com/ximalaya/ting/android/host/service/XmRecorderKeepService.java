/*
 * This foreground service does no work of its own. onCreate posts an ongoing notification and
 * moves the service to the foreground, and onDestroy takes it out of the foreground and removes
 * that notification. onBind returns null, so it can only be started, not bound.
 */
package com.ximalaya.ting.android.host.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationChannelUtils;

/**
 * 描述:处于录制状态时，保持进程存在
 */

public class XmRecorderKeepService extends Service {
    private static final int NOTIFICATION_ID = 1000;

    @Override
    public void onCreate() {
        super.onCreate();

        String iconName;
        // From Lollipop on, the drawable named notification_icon is used; older versions use one
        // named ting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconName = "notification_icon";
        } else {
            iconName = "ting";
        }

        // getIdentifier returns 0 when no drawable has that name.
        int iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());

        NotificationCompat.Builder builder = NotificationChannelUtils.newNotificationBuilder(this)
                .setSmallIcon(iconResId)
                .setContentTitle("示例应用")
                .setContentText("正在录制")
                .setOngoing(true);
        Notification notification = builder.build();
        // The fixed id 1000 lets this notification be replaced or removed as one entry.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
