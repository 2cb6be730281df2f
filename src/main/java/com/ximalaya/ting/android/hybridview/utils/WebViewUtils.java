/*
 * Runs a script string in the given WebView; a null view is ignored.
 */
package com.ximalaya.ting.android.hybridview.utils;

import android.os.Build;

import com.tencent.smtt.sdk.WebView;

public class WebViewUtils {
    public static void evaluateScript(WebView webview, String js) {
        if(webview == null){
            return;
        }
        // From KitKat on, evaluateJavascript runs it without a result callback; loadUrl is the
        // fallback on IllegalStateException and on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                webview.evaluateJavascript(js, null);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                webview.loadUrl(js);
            }
        } else {
            webview.loadUrl(js);
        }
    }
}
