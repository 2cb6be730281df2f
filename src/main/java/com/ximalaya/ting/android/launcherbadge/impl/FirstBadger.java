/*
 * Sets the badge on Huawei and Honor launchers by calling the launcher's badge content provider
 * with a bundle of package, class and count.
 */
package com.ximalaya.ting.android.launcherbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ximalaya.ting.android.launcherbadge.Badger;

import java.util.Arrays;
import java.util.List;

/**
 * Huawei and Honor launchers: the count goes to the launcher's badge provider.
 */
public class FirstBadger implements Badger {

    private static final String BADGE_URI = "content://com.huawei.android.launcher.settings/badge/";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) {
        Bundle extra = new Bundle();
        // The package comes from the context but the class from componentName, so the component is
        // expected to belong to this app.
        extra.putString("package", context.getPackageName());
        extra.putString("class", componentName.getClassName());
        extra.putInt("badgenumber", badgeCount);
        // ContentResolver.call runs the provider's change_badge method with the bundle; the string
        // argument is null.
        context.getContentResolver().call(Uri.parse(BADGE_URI), "change_badge", null, extra);
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Arrays.asList("com.huawei.android.launcher", "com.hihonor.android.launcher");
    }
}
