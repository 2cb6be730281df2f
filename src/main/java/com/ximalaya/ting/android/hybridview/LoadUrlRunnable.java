/*
 * Loads a javascript: URL into the container's WebView on the main thread, where
 * JsSdkBridge.loadJavascript posts it.
 */
package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;

class LoadUrlRunnable implements Runnable {
    final JsSdkBridge bridge;
    final IJsSdkContainer container;
    final String url;

    LoadUrlRunnable(JsSdkBridge bridge, IJsSdkContainer container, String url) {
        this.bridge = bridge;
        this.container = container;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // The check is repeated here because the container can be destroyed between posting
            // and running. Any exception from the load is logged rather than thrown onto the main
            // looper.
            if (!JsSdkUtil.canInject(container)) {
                JsSdkLogger.logWarn("JsSdkBridge", "loadJavascript:cannot access WebView now, probably already destroyed..");
                return;
            }
            container.getWebView().loadUrl(url);
        } catch (Exception e) {
            JsSdkLogger.logErrorWithThrowable("JsSdkBridge", "loadJavascript failed..", e);
        }
    }
}
