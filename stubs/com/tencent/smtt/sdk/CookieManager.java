// Stand-in for the X5 web engine SDK (com.tencent.smtt); hands on to the platform android.webkit WebView.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    private android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public boolean acceptCookie() {
        return system().acceptCookie();
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        system().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public void setCookie(String url, String value, ValueCallback<Boolean> callback) {
        system().setCookie(url, value, callback);
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    public boolean hasCookies() {
        return system().hasCookies();
    }

    public void removeSessionCookie() {
        system().removeSessionCookies(null);
    }

    public void removeSessionCookies(ValueCallback<Boolean> callback) {
        system().removeSessionCookies(callback);
    }

    public void removeAllCookie() {
        system().removeAllCookies(null);
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        system().removeAllCookies(callback);
    }

    public void removeExpiredCookie() {
        // The platform drops expired cookies by itself.
        system().flush();
    }

    public void flush() {
        system().flush();
    }
}
