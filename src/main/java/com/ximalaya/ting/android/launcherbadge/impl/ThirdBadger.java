/*
 * Sets the badge on Vivo launchers with one broadcast carrying package, class and notification
 * count.
 */
package com.ximalaya.ting.android.launcherbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.launcherbadge.Badger;

import java.util.Arrays;
import java.util.List;

/**
 * Vivo launchers: the count goes out in the launcher's notification-number broadcast.
 */
public class ThirdBadger implements Badger {

    private static final String ACTION = "launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) {
        Intent intent = new Intent(ACTION);
        // As in the Huawei badger, the package comes from the context and only the class from
        // componentName.
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", componentName.getClassName());
        intent.putExtra("notificationNum", badgeCount);
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        // Both Vivo launcher package names are listed so either one matches.
        return Arrays.asList("com.vivo.launcher", "com.bbk.launcher2");
    }
}
