/*
 * Sets the badge through the shared BADGE_COUNT_UPDATE broadcast, which carries the count with the
 * component's package and class names.
 */
package com.ximalaya.ting.android.launcherbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.launcherbadge.Badger;
import com.ximalaya.ting.android.launcherbadge.broadcast.BadgeBroadcastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Samsung and other launchers that take the common BADGE_COUNT_UPDATE broadcast.
 */
public class SecondBadger implements Badger {

    private static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) {
        Intent intent = new Intent(ACTION);
        // The count goes as an int extra, unlike the string the Sony badger sends.
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        // Delivery goes through BadgeBroadcastUtil instead of a direct context.sendBroadcast.
        BadgeBroadcastUtil.sendBadgeBroadcast(context, intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        // Samsung's two launchers plus two third-party launchers are matched by this one badger.
        return Arrays.asList("com.sec.android.app.launcher", "com.sec.android.app.twlauncher",
                "fr.neamar.kiss", "com.teslacoilsw.launcher");
    }
}
