/*
 * Checks whether the current process holds a permission, using the collector's application
 * context.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/** Whether the app holds a permission (false before the collector has an application). */
public class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isGranted(String permission) {
        Context context = SystemUtils.getApplication();
        if (context == null || permission == null) {
            return false;
        }
        try {
            // Passing this process's pid and uid checks the app's own grant; any exception counts
            // as not granted.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }
}
