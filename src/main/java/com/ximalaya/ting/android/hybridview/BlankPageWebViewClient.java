/*
 * Destroys the WebView once it finishes loading any URL containing about:blank, but only when
 * WebViewPatchChecker reports that its context needs the patch; every other finished page is left
 * alone.
 */
package com.ximalaya.ting.android.hybridview;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class BlankPageWebViewClient extends WebViewClient {
    final HybridView hybridView;
    final WebView webView;

    BlankPageWebViewClient(HybridView hybridView, WebView webView) {
        this.hybridView = hybridView;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // This acts on the webView field given at construction, not on the view argument.
        if (WebViewPatchChecker.needsWebViewPatch(webView.getContext())) {
            // 加载到 about:blank 页面时销毁该 WebView
            if (!TextUtils.isEmpty(url) && url.contains("about:blank")) {
                try {
                    webView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
