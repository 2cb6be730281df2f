package com.ximalaya.ting.android.launcherbadge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** Sets the count badge on the app's launcher icon for one family of launchers. */
public interface Badger {

    /** Shows badgeCount on the icon of componentName (0 clears it). */
    void executeBadge(Context context, ComponentName componentName, int badgeCount);

    /** Package names of the home launchers this badger works with. */
    List<String> getSupportLaunchers();
}
