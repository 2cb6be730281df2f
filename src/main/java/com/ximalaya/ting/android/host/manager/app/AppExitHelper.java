package com.ximalaya.ting.android.host.manager.app;

import android.content.Context;
import android.content.Intent;

/**
 * Closes the app as its own exit does: the main activity is asked to close for real, and the app
 * releases itself from there.
 */
public class AppExitHelper {
    public static final String ACTION_CLOSE_MAIN = "com.ximalaya.ting.android.ACTION_CLOSE_MAIN";

    public static void exitApp(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CLOSE_MAIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("extre_is_real_close_app", true);
        context.sendBroadcast(intent);
    }
}
