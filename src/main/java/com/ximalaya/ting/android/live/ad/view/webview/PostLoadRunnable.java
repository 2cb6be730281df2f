/*
 * The callback run after cookies are synced. It holds the owner, the URL and the request
 * timestamp, and it only posts a LoadUrlRunnable, which reads these fields to decide whether to
 * load.
 */
package com.ximalaya.ting.android.live.ad.view.webview;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class PostLoadRunnable implements Runnable {
    final CommonWebView webView;
    final String url;

    final long timestamp;
    PostLoadRunnable(CommonWebView webView, final String url, long timestamp) {
        this.webView = webView;
        this.url = url;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        ThreadUtil.postToMain(new LoadUrlRunnable(PostLoadRunnable.this));
    }
}
