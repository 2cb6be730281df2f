/*
 * Sets the badge on HTC launchers with two broadcasts: one naming the component, one naming only
 * the package.
 */
package com.ximalaya.ting.android.launcherbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.launcherbadge.Badger;

import java.util.Collections;
import java.util.List;

/**
 * HTC launchers: the count goes out in the launcher's SET_NOTIFICATION and UPDATE_SHORTCUT
 * broadcasts.
 */
public class SixthBadger implements Badger {

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) {
        Intent notification = new Intent("com.htc.launcher.action.SET_NOTIFICATION");
        // flattenToShortString gives "package/class", shortening the class to ".Name" when it lies
        // inside the package.
        notification.putExtra("com.htc.launcher.extra.COMPONENT", componentName.flattenToShortString());
        notification.putExtra("com.htc.launcher.extra.COUNT", badgeCount);
        context.sendBroadcast(notification);

        // The second broadcast carries the same count keyed by package name alone.
        Intent shortcut = new Intent("com.htc.launcher.action.UPDATE_SHORTCUT");
        shortcut.putExtra("packagename", componentName.getPackageName());
        shortcut.putExtra("count", badgeCount);
        context.sendBroadcast(shortcut);
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Collections.singletonList("com.htc.launcher");
    }
}
