/*
 * Badger for the com.oppo.launcher home app. It sets the badge count by calling the
 * setAppBadgeCount method of a badge content provider, with the count in a Bundle, and ignores any
 * failure.
 */
package com.ximalaya.ting.android.launcherbadge.impl;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.ximalaya.ting.android.launcherbadge.Badger;

import java.util.Collections;
import java.util.List;

/**
 * OPPO
 *
 */
public class OppoBadger implements Badger {

    private static final String countKey = "app_badge_count";
    private static final String badgeUri = "content://com.android.badge/badge";

    /**
     * Starts at -1 so the first call, even one with 0, always goes through; any later call with
     * the same count returns early.
     */
    private int lastCount = -1;

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) {
        if (lastCount == badgeCount) {
            return;
        }
        // Recorded before the provider call, so if that call fails it is not retried for the same
        // count.
        lastCount = badgeCount;

        try {
            Bundle extra = new Bundle();
            extra.putInt(countKey, badgeCount);
            context.getContentResolver().call(Uri.parse(badgeUri), "setAppBadgeCount", null, extra);
        } catch (Exception ignored) {
        }
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Collections.singletonList("com.oppo.launcher");
    }

}
