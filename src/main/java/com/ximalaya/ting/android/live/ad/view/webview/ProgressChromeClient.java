/*
 * Keeps the owner's WebView invisible while progress is 80 or below and shows it above 80, e.g. 81
 * shows it. Because INVISIBLE keeps its layout space, the parent layout does not shift. Does
 * nothing when the owner has no WebView.
 */
package com.ximalaya.ting.android.live.ad.view.webview;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressChromeClient extends WebChromeClient {
    final CommonWebView owner;

    ProgressChromeClient(CommonWebView view) {
        owner = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (owner.webView == null) {
            return;
        }
        if (newProgress > 80) {
            owner.webView.setVisibility(View.VISIBLE);
        } else {
            owner.webView.setVisibility(View.INVISIBLE);
        }
    }
}
