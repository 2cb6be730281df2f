/*
 * The final step of a cookie-synced load, posted by PostLoadRunnable through
 * ThreadUtil.postToMain. It loads the URL only while its url and timestamp still equal
 * CommonWebView's currentUrl and currentTime and destroy has not cleared webViewClient. A
 * superseded or destroyed request is only logged.
 */
package com.ximalaya.ting.android.live.ad.view.webview;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;

class LoadUrlRunnable implements Runnable {
    final PostLoadRunnable outerTask;

    LoadUrlRunnable(PostLoadRunnable outer) {
        outerTask = outer;
    }
    @Override
    public void run() {
        if (outerTask.url.equals(outerTask.webView.currentUrl) && outerTask.timestamp == outerTask.webView.currentTime) {
            if (outerTask.webView.webViewClient == null) {//webview already destroyed
                LiveLogger.info(outerTask.webView.tag, "loadUrlReal but url or timeStrap change" + outerTask.webView + " mCurrentUrl " + outerTask.webView.currentUrl);
                return;
            }
            outerTask.webView.loadUrlInWebView(outerTask.url);
            LiveLogger.info(outerTask.webView.tag, "loadUrlReal start "+outerTask.webView + " mCurrentUrl " + outerTask.webView.currentUrl);
        } else {
            LiveLogger.info(outerTask.webView.tag,"loadUrlReal but url or timeStrap change" + outerTask.webView + " mCurrentUrl " + outerTask.webView.currentUrl);
        }
    }
}
