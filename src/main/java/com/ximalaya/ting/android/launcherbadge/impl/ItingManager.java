/*
 * Fallback Badger that ignores badge updates and lists no launchers, so it never matches a home
 * app and LauncherBadgeManager reports badges as unsupported when it is chosen.
 */
package com.ximalaya.ting.android.launcherbadge.impl;

import android.content.ComponentName;
import android.content.Context;

import com.ximalaya.ting.android.launcherbadge.Badger;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认实现, 不做任何事情
 */
public class ItingManager implements Badger {
    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) {

    }

    @Override
    public List<String> getSupportLaunchers() {
        return new ArrayList<>();
    }

}
