/*
 * Reports whether the app may draw windows over other apps, as the system settings record it.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.lib;

import android.content.Context;
import android.provider.Settings;

/**
 * 悬浮窗（显示在其他应用上层）权限
 */
public class FloatWindowPermission {

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
