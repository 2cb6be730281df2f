/*
 * A background task that syncs cookies for one URL, logs the time taken, and only then runs its
 * callback. This ordering means the page is requested only after its cookies are set.
 */
package com.ximalaya.ting.android.live.ad.view.webview;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;

class CookieSetRunnable implements Runnable {
    final CommonWebView webView;
    final Runnable callback;
    final String url;

    CookieSetRunnable(CommonWebView webView, String url, Runnable loadUrlTask) {
        this.webView = webView;
        this.url = url;
        callback = loadUrlTask;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        webView.syncCookies(webView.getAppContext(), url);
        LiveLogger.info(webView.tag, "setCookie cost " + (System.currentTimeMillis() - startTime));
        callback.run();
    }
}
