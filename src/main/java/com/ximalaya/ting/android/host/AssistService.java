package com.ximalaya.ting.android.host;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * Briefly enters the foreground with the same notification id as XiMaLaYaService, then leaves it again.
 */
public class AssistService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service. Binding always returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Uses XiMaLaYaService's notification id. Calling stopForeground(true) then removes the
        // notification posted under that shared id.
        startForeground(XiMaLaYaService.NOTIFICATION_ID, new Notification());
        stopForeground(true);
    }
}
