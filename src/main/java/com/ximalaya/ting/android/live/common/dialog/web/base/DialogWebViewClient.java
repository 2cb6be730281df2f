package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.other.web.WebInterceptRequestHelper;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class DialogWebViewClient extends WebViewClient {
    /**
     * Owning dialog; read for its url and interceptHelper and called back for iting links and the
     * no-network view.
     */
    final BaseWebViewDialogFragment fragment;

    DialogWebViewClient(BaseWebViewDialogFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onPageFinished(WebView webView, String s) {

        // Records the finished URL in the crash report's user data before any other handling, so a
        // later crash carries the last loaded page.
        CrashReport.putUserData(fragment.getContext(), "onPageFinished", s);
        XmLogger2.log((Object) ("WebClientonPageFinished" + s));

        super.onPageFinished(webView, s);
        System.out.println("WebFragment.WebClient.onPageFinished() " + s);
        if (s.startsWith("iting://")) {
            fragment.handleItingUrl(s);
            return;
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        XmLogger2.log((Object) ("WebClientonPageStarted" + s));

        if (s != null) {
            if (s.startsWith("iting://")) {
                fragment.handleItingUrl(s);
            } else if (s.startsWith("http")) {
                super.onPageStarted(webView, s, bitmap);
            }
        }

        // Two fixed page paths each trigger a register-flow stat, with the tag subProduct or
        // trySubProduct; any other URL reports nothing.
        if (s != null) {
            if (s.contains("pv.p10155.cn/Success_Status.aspx")) {
                CommonRequestM.statCollectRegisterFlow("subProduct");
            } else if (s.contains("pv.p10155.cn/TryOrderSuccess.aspx")) {
                CommonRequestM.statCollectRegisterFlow("trySubProduct");
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // The error view is shown only when the fragment's own URL is not an iting link and the
        // failing request is for the main frame and came without a user gesture; a null request
        // counts as eligible. Sub-resource failures leave the page as it is.
        boolean canShow = (TextUtils.isEmpty(fragment.url) || !fragment.url.contains("iting://"))
                && (webResourceRequest == null || (webResourceRequest.isForMainFrame() && !webResourceRequest.hasGesture()));
        if (canShow) {
            // Loading about:blank first replaces the browser's own error page before the fragment
            // shows its no-network view.
            webView.loadUrl("about:blank");
            fragment.showNoNetwork();
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Only an HTTP error on exactly the fragment's URL counts, by plain string equality, so
        // "…/a" and "…/a/" do not match and sub-resource errors are ignored.
        if (!webResourceRequest.getUrl().toString().equals(fragment.url)) {
            return;
        }
        webView.loadUrl("about:blank");
        fragment.showNoNetwork();
    }

    @Override
    @RequiresApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, final WebResourceRequest request) {
        // The method is lowercased so that "GET" and "get" both match the check below.
        String type = request.getMethod().toLowerCase();
        Uri uri = request.getUrl();
        WebResourceResponse webResourceResponse = null;
        if ("get".equals(type) && uri != null && !TextUtils.isEmpty(uri.getScheme())
                && uri.getScheme().startsWith("http")) {
            // The helper is created on first use and stored on the fragment, so one instance
            // serves every later request.
            if (fragment.interceptHelper == null) {
                fragment.interceptHelper = new WebInterceptRequestHelper();
            }
            webResourceResponse = fragment.interceptHelper.shouldInterceptRequest(request);
        }
        if (webResourceResponse != null) {
            XmLogger2.logWithTag(LiveBaseDialogFragment.TAG, "Web请求DNS直连");
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showDebugFailToast("Web请求DNS直连");
            }
        }
        // A null result from the helper falls back to the WebView's default loading.
        return webResourceResponse == null ? super.shouldInterceptRequest(view, request) : webResourceResponse;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if (!TextUtils.isEmpty(s)) {
            // Returning true consumes the iting link so the WebView does not try to load it; every
            // other URL, http or not, reaches the default handling.
            if (s.startsWith("iting://")) {
                fragment.handleItingUrl(s);
                return true;
            }
            if (s.startsWith("http:") || s.startsWith("https")) {
                return super.shouldOverrideUrlLoading(webView, s);
            }
        }

        return super.shouldOverrideUrlLoading(webView, s);
    }

    /**
     * The older error callback has no request to inspect, so every error it reports blanks the
     * page and shows the no-network view.
     */
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        webView.loadUrl("about:blank");
        fragment.showNoNetwork();
    }

}
