package com.ximalaya.ting.android.framework.manager.history;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Dark or light status bar icons, for the systems whose own switch the status bar manager can't use.
 */
public class FlymeStatusbarColorUtils {
    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
