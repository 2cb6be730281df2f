/*
 * Runnable that makes the given WebView run JavaScript asking the page's nativeCall bridge for the
 * 'telecom_phonenum' cookie.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.tencent.smtt.sdk.WebView;

final class TelecomPhoneCookieTask implements Runnable {
    final WebView webView;

    TelecomPhoneCookieTask(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.loadUrl("javascript:nativeCall.getCookie('telecom_phonenum')");
    }
}
