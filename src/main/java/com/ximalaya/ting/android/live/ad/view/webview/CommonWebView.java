/*
 * Wraps a WebView from the com.tencent.smtt SDK: it creates the view, attaches it to a parent and
 * loads pages into it. For URLs on the app's own domain, it first copies the app's H5 cookies into
 * the WebView cookie store. A cookie-synced load records currentUrl and currentTime, then runs
 * CookieSetRunnable through MyAsyncTask. That task hands off to PostLoadRunnable, which posts
 * LoadUrlRunnable, and the page loads only if its URL and timestamp still match the latest
 * request. initWebView must run before the other calls do anything, and destroy tears down the
 * view, the client and the JavaScript bridge.
 */
package com.ximalaya.ting.android.live.ad.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.live.common.dialog.web.CommonXmlObjcJsCall;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class CommonWebView implements ICommonWebLoader {

    /**
     * Log tag, also read by the helper runnables in this package.
     */
    final String tag = CommonWebView.class.getSimpleName();
    /**
     * LoadUrlRunnable reads this field: destroy sets it to null, and a pending load then sees that
     * the view is gone and skips.
     */
    LiveWebViewClient webViewClient;
    WebView webView;
    private BaseFragment fragment;
    /**
     * Login state recorded at initWebView and at onPause, so that onResume can tell whether the
     * user logged in meanwhile.
     */
    private boolean loggedIn;
    /**
     * currentUrl and currentTime identify the newest cookie-synced request. For example, loading A
     * at time 100 and then B at time 105 leaves currentUrl set to B, so A's pending load is
     * dropped and only B reaches the WebView.
     */
    String currentUrl;
    long currentTime;
    /**
     * Set once a URL on another host has loaded and never cleared; from then on loadUrl skips
     * cookie syncing.
     */
    private boolean externalLoaded;
    private CommonXmlObjcJsCall xmlObjcJsCall;

    /**
     * JavaScript is disabled and the view is detached and stripped of its callbacks before it is
     * destroyed. WebView exceptions are logged and ignored, so the client and bridge below are
     * still released.
     */
    @Override
    public void destroy() {
        LiveHelper.Logger2.log(tag, "destroy webView");
        if (webView != null) {
            try {
                WebSettings webSettings = webView.getSettings();
                if (webSettings != null) {
                    webSettings.setJavaScriptEnabled(false);
                }

                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }

                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.setDownloadListener(null);
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (webViewClient != null) {
            webViewClient.release();
            webViewClient = null;
        }
        if (xmlObjcJsCall != null) {
            xmlObjcJsCall.release();
        }
    }

    @Override
    public ViewParent getParent() {
        return webView != null ? webView.getParent() : null;
    }

    /**
     * Builds a suffix with spaces at both ends, e.g. " kdtUnion_iting/1.2.3 iting/1.2.3 " for
     * version 1.2.3. configureSettings appends it to the default agent string.
     */
    @Override
    public String getUserAgent() {
        StringBuilder ua = new StringBuilder();
        ua.append(" ").append("kdtUnion_iting/").append(DeviceUtil.getVersion(getAppContext()));
        ua.append(" iting/").append(DeviceUtil.getVersion(getAppContext()));
        ua.append(" ");
        return ua.toString();
    }

    /**
     * A null parent returns early and leaves webView null, so later calls become no-ops. The
     * fragment must be stored before createWebView, because the LiveWebViewClient built there
     * keeps it.
     */
    @Override
    public void initWebView(BaseFragment fragment, ViewGroup parent, ViewGroup.LayoutParams params) {
        if (parent == null) {
            return;
        }
        this.fragment = fragment;
        createWebView();
        parent.addView(webView, params);
        loggedIn = UserInfoMannage.hasLogined();
    }

    @Override
    public String overrideUrl(String url) {
        return null;
    }

    /**
     * Until the first load on another host, every URL goes through cookie syncing, stamped with
     * the current time.
     */
    @Override
    public void loadUrl(String url) {
        if (!externalLoaded) {
            loadUrlWithTime(url, System.currentTimeMillis());
        } else {
            loadUrlInWebView(url);
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        loggedIn = UserInfoMannage.hasLogined();
        XmLogger2.info(tag, "onPause");
    }

    /**
     * Reloads only when the user was logged out at the last onPause or init and is logged in now;
     * logging out causes no reload.
     */
    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            if ((loggedIn != UserInfoMannage.hasLogined()) && UserInfoMannage.hasLogined()) {
                webView.reload();
            }
        }
        XmLogger2.info(tag, "onResume");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void setJsInterface(String name, Object object) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    final Context getAppContext() {
        return BaseApplication.getMyApplicationContext();
    }

    /**
     * Built on the application context, with colour 0 and zero background alpha so the view is
     * transparent.
     */
    private void createWebView() {
        webView = new WebView(getAppContext());

        webView.setBackgroundColor(0);
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        configureSettings(webView);

        webViewClient = new LiveWebViewClient(fragment);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient(this));

        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // The bridge is exposed to page scripts under the name xmlObjc and is released in destroy.
        xmlObjcJsCall = new CommonXmlObjcJsCall();
        xmlObjcJsCall.registerBalanceCallback();
        xmlObjcJsCall.bindWebView(webView);
        webView.addJavascriptInterface(xmlObjcJsCall, "xmlObjc");
    }

    void loadUrlInWebView(String url) {
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl(url);
        }
    }

    /**
     * Hosts that do not contain the app domain string load at once and set externalLoaded. URLs
     * that fail to parse or have no host fall through to the cookie-sync path.
     */
    private void loadUrlWithTime(final String url, final long timeStrap) {
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                //host 不是本站域名时直接加载，不同步cookie
                if (uri.getHost() != null && !uri.getHost().contains("audioapp.example")) {
                    externalLoaded = true;
                    loadUrlInWebView(url);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timestamp travels with the task so LoadUrlRunnable can compare it with currentTime
        // later.
        executeAsync(url, new PostLoadRunnable(this, url, timeStrap));
        currentUrl = url;
        currentTime = timeStrap;
    }

    private void executeAsync(String url, Runnable callback) {
        MyAsyncTask.execute(new CookieSetRunnable(this, url, callback));
    }

    /**
     * Mixed content is never allowed on Lollipop and later. The user agent becomes the default
     * string plus getUserAgent's suffix.
     */
    private void configureSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        try {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUserAgentString(webSettings.getUserAgentString() + getUserAgent());
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBlockNetworkLoads(false);
            webSettings.setSupportZoom(false);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(getAppContext().getDir("cache", 0).getPath());
            webSettings.setAllowFileAccess(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * wrap android setCookie solution for lollipop.
     */
    void syncCookies(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        cookieManager.setAcceptCookie(true);
        try {
            String originCookie = CommonRequestM.getInstanse().getCookieForH5();
            String cookie = originCookie.replace(";domain=.audioapp.example;path=/;", "");
            if (!TextUtils.isEmpty(cookie)) {
                String[] cookies = cookie.split(";");
                for (String item : cookies) {
                    if (!TextUtils.isEmpty(item)) {
                        cookieManager.setCookie(url, item + ";domain=.audioapp.example;path=/;");
                    }
                }
            }
            // When logged out, _token is set to the literal text null.
            if (!UserInfoMannage.hasLogined()) {
                cookieManager.setCookie(url, "_token=null" + ";domain=.audioapp.example;path=/;");
            }
        } catch (XimalayaException e) {
            e.printStackTrace();
        }
        // Written cookies are pushed out with flush on Lollipop and later, or synced through
        // CookieSyncManager on older versions, before the load callback runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
