package com.ximalaya.ting.android.xmutil.app;

import android.app.Application;

/**
 * The app helper under the name the application starts it by: hands on to {@link AppHelper}.
 */
public final class XmAppHelper {
    private XmAppHelper() {
    }

    public static void init(Application application) {
        AppHelper.init(application);
    }
}
