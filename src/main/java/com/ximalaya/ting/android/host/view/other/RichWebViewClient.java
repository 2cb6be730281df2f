/*
 * Web view client for RichWebView that asks the page for its body height when loading ends and
 * sends link clicks to the view's URL listener.
 */
package com.ximalaya.ting.android.host.view.other;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class RichWebViewClient extends WebViewClient {
    final RichWebView webView;

    RichWebViewClient(RichWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // Calls the page's JsInterface.resize with the body's bounding height.
        webView.loadUrl("javascript:JsInterface.resize(document.body.getBoundingClientRect().height)");

        // The finished callback fires after the resize request is issued.
        if (this.webView.pageFinishedListener != null)
            this.webView.pageFinishedListener.onFinished();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every path returns true, so the listener's answer never changes the result and this web
        // view never loads the URL itself.
        if (this.webView.urlClickListener != null)
            if (this.webView.urlClickListener.urlClick(url))
                return true;
        return true;
    }
}
