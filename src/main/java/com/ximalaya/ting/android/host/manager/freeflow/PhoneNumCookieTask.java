/*
 * Runnable that makes the given WebView run JavaScript asking the page's nativeCall bridge for the
 * 'phonenum' cookie.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.tencent.smtt.sdk.WebView;

final class PhoneNumCookieTask implements Runnable {
    final WebView webView;

    PhoneNumCookieTask(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.loadUrl("javascript:nativeCall.getCookie('phonenum')");
    }
}
