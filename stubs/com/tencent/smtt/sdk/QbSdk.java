// Stand-in for the X5 web engine SDK (com.tencent.smtt); hands on to the platform android.webkit WebView.
// Here the platform WebView is the only core: initX5Environment reports that the X5 core is not used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    private static boolean forcedSysWebView;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void forceSysWebView() {
        forcedSysWebView = true;
    }

    public static void unForceSysWebView() {
        forcedSysWebView = false;
    }

    public static boolean getIsSysWebViewForcedByOuter() {
        return forcedSysWebView;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean isTbsCoreInited() {
        return false;
    }
}
