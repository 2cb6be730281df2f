/*
 * Holds foreground state under NOTIFICATION_ID on older platform versions. Below API 18 it calls
 * startForeground with an empty Notification. From 18 to 23 it also starts AssistService, which
 * takes and then drops foreground under the same id. From 24 onCreate does nothing extra.
 * onDestroy stops AssistService only in the 18–23 range, the only range where assistIntent is set,
 * and always calls stopForeground(true).
 */
package com.ximalaya.ting.android.host;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class XiMaLaYaService extends Service {

    public static final int NOTIFICATION_ID = 3233;
    private Intent assistIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else if (Build.VERSION.SDK_INT < 24) {
            startForeground(NOTIFICATION_ID, new Notification());
            assistIntent = new Intent(this, AssistService.class);
            startService(assistIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 18) {
            try {
                stopService(assistIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
