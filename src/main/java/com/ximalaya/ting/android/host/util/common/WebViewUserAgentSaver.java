/*
 * Runnable that builds a temporary WebView from the com.tencent.smtt.sdk library, reads its
 * default user agent string and saves it in shared preferences under
 * TINGMAIN_KEY_WEBVIEW_USEAGENT, then destroys the view.
 */
package com.ximalaya.ting.android.host.util.common;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

final class WebViewUserAgentSaver implements Runnable {
    final Context context;

    WebViewUserAgentSaver(Context context) {
        this.context = context;
    }

    public void run() {
        // Any Throwable, including a failure to build the view, is printed and swallowed, and
        // nothing is saved in that case.
        try {
            WebView webView = new WebView(this.context.getApplicationContext());
            String str = webView.getSettings().getUserAgentString();
            SharedPreferencesUtil.getInstance(this.context).saveString("TINGMAIN_KEY_WEBVIEW_USEAGENT", str);
            webView.destroy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
