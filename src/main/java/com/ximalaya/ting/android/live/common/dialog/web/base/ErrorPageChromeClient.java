/*
 * A chrome client that, only below Android M, treats a page title containing "404", "500" or
 * "error" in any case as a failure. It then blanks the page and has the fragment show its
 * no-network layout.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ErrorPageChromeClient extends WebChromeClient {

    final BaseWebViewDialogFragment fragment;

    ErrorPageChromeClient(BaseWebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            // An empty or null title is ignored. A title such as "Server Error" matches through
            // the lowercase check.
            if (TextUtils.isEmpty(title)) return;
            if (title.contains("404") || title.contains("500") || title.toLowerCase().contains("error")) {
                webView.loadUrl("about:blank");
                fragment.showNoNetwork();
            }
        }
    }
}
