package com.ximalaya.ting.android.framework.util;

import android.app.Activity;

/**
 * Watches the app going to the foreground and the background.
 */
public class ActivityManagerDetacher {
    public interface AppStatusListener {
        void onAppGoToForeground(Activity activity);

        void onAppGoToBackground(Activity activity);
    }
}
