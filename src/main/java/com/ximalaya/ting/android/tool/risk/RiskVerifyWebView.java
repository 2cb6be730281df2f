/*
 * Wraps a layout-supplied WebView to run the captcha page. attachWebView configures it. loadUrl
 * records the page's host, writes the stored cookies into CookieManager for that address and loads
 * the page. The inner client re-writes cookies on requests to the same host, turns navigation to a
 * fixed result scheme into onSuccess or onFail, and reports load errors as failures. setCookies
 * must precede loadUrl for cookies to be written, and destroy detaches and releases the view.
 */
package com.ximalaya.ting.android.tool.risk;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

public class RiskVerifyWebView {
    private String cookies;
    /**
     * Host of the page last passed to loadUrl; only requests to this host get their cookies
     * re-synced.
     */
    private String loadHost;
    private WebView webView;
    private WebVerifyCallback callback;

    public void setCookies(String cookies) {
        this.cookies = cookies;
    }

    /**
     * Enables JavaScript, DOM storage and database storage for the page, while file access and
     * form or password saving stay off.
     */
    private void configureSettings(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);//h5自适应
        settings.setUseWideViewPort(true);//h5自适应

        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);//定位

        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 这个接口只有在LOLLIPOP(Build.VERSION_CODES.LOLLIPOP)及以上才能生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets this view accept cookies from hosts other than the page's own.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging is on only when a config exists and its debugMode is set.
            WebView.setWebContentsDebuggingEnabled(RiskVerifyManager.getInstance().getConfig()!=null?RiskVerifyManager.getInstance().getConfig().debugMode:false);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 移除系统默认注入的JavaScript接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Drops interfaces some platform versions inject into every WebView, so the page
            // cannot call them.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets some http subresources load on https pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces any earlier client; result interception and error reporting depend on this one.
        webView.setWebViewClient(new RiskWebViewClient());
    }


    public void setCallback(WebVerifyCallback callback) {
        this.callback = callback;
    }

    public void attachWebView(WebView webView) {
        webView.setBackgroundColor(0);
        // Gives a transparent background with software layering, then applies all settings before
        // any load.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.webView = webView;
        configureSettings(this.webView);
    }

    /**
     * Detaches the view from its parent, blanks it, clears its listeners and destroys it. An
     * exception skips the remaining steps, but the field is still cleared, so later calls here do
     * nothing.
     */
    public void destroy() {
        if (webView != null) {
            try {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.loadUrl("about:blank");
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.setDownloadListener(null);
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webView = null;
    }

    private void syncCookies(Context context, String url) {
        String cookie = cookies;
        if(TextUtils.isEmpty(cookie))
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, the sync manager must exist before CookieManager is used.
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookie();
        } else {
            cookieManager.removeSessionCookies(null);
        }

        String domain = RiskVerifyWebView.extractHost(url);
        String mCookieHeader = ";domain=" + domain + ";path=/;";
        if (!TextUtils.isEmpty(cookie)) {
            String[] gettedCookies = cookie.split(";");
            for (int i = 0; i < gettedCookies.length; ++i) {
                if(TextUtils.isEmpty(gettedCookies[i]))
                    continue;
                cookieManager.setCookie(url, gettedCookies[i] + mCookieHeader);
            }
        }

        // Persists the cookies before the following page or request reads them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    public void loadUrl(String loadUrl) {
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        loadHost = extractHost(loadUrl);
        // webView must already be attached, since its context is read here.
        syncCookies(webView.getContext(), loadUrl);
        webView.loadUrl(loadUrl);
    }

    /**
     * 获取url的hostname
     * @param url String 开头需要添加协议
     * @return String
     */
    public static String extractHost(String url) {
        try {
            URL url2 = new URL(url);
            String host = url2.getHost();
            return TextUtils.isEmpty(host) ? ".audio-app.example" : host;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return ".audio-app.example";
    }

    private class RiskWebViewClient extends WebViewClient {

        public RiskWebViewClient() {
            super();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Used by older platforms; where available, the request overload at the end replaces it
         * and reports only main-frame errors.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (callback != null) {
                callback.onFail("操作失败");
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Re-syncs cookies only for the recorded host and always returns null, so the WebView
            // fetches every request itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && extractHost(url).equals(loadHost)) {
                syncCookies(webView.getContext(), url);
                return null;
            }
            return null;
        }

        /**
         * 拦截验证结果回调地址
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The page signals its result by navigating to this scheme. Code "0" passes the token,
            // which is null if absent, and any other or missing code reports failure. Returning
            // true stops the WebView from following the link.
            if (url != null && url.startsWith("iting://sync.captcha.example")) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String code = uri.getQueryParameter("code");
                    String token = uri.getQueryParameter("token");
                    if ("0".equals(code)) {
                        // 验证成功
                        if (callback != null) {
                            callback.onSuccess(token);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail("验证失败");
                        }
                    }
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 转交给字符串地址版本处理
         */
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer platforms call this overload; both overloads end in the same handling.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame errors fail the verification, so a failing image or script does not.
            if (request.isForMainFrame() && callback != null) {
                callback.onFail("操作失败");
            }
        }
    }

    public interface WebVerifyCallback {
        void onSuccess(String token);

        void onFail(String message);
    }
}
