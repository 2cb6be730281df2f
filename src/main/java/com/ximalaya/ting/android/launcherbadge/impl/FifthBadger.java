/*
 * Sets the badge on Sony launchers with one UPDATE_BADGE broadcast carrying the component's
 * package and activity names and the count.
 */
package com.ximalaya.ting.android.launcherbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.launcherbadge.Badger;

import java.util.Arrays;
import java.util.List;

/**
 * Sony launchers: the count goes out in the home screen's UPDATE_BADGE broadcast.
 */
public class FifthBadger implements Badger {

    private static final String ACTION = "com.sonyericsson.home.action.UPDATE_BADGE";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", componentName.getPackageName());
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", componentName.getClassName());
        // The count goes as a string, so 3 becomes "3".
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(badgeCount));
        // SHOW_MESSAGE is true only for a positive count: 3 sends true, while 0 or a negative
        // count sends false.
        intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", badgeCount > 0);
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        // Both Sony home package names are listed, so either launcher matches this badger.
        return Arrays.asList("com.sonyericsson.home", "com.sonymobile.home");
    }
}
