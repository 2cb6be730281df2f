/*
 * Runs when the main message queue goes idle: it creates a web view, loads a blank page, destroys
 * it, and then sets the application's mWebViewInit flag.
 */
package com.ximalaya.ting.android.host;

import android.os.MessageQueue;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.framework.BaseApplication;

class WebViewPreloader implements MessageQueue.IdleHandler {

    final MainApplication application;

    WebViewPreloader(MainApplication application) {

        this.application = application;
    }

    @Override
    public boolean queueIdle() {
        try {
            WebView webView = new WebView(BaseApplication.getMyApplicationContext());
            webView.loadUrl("about:blank");
            webView.destroy();

            // Reached only when creating, loading and destroying all succeed; any Throwable leaves
            // the flag unchanged.
            application.mWebViewInit = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
        // Returning false removes this idle handler from the queue, so it runs at most once per
        // registration.
        return false;
    }

}
