package com.ximalaya.ting.android.host.activity.web;

import com.tencent.smtt.sdk.WebView;

/**
 * The web page of the points mall. The login page asks it for its web view to load the mall's url
 * once the user has signed in; until the page shows one it has none.
 */
public class WebActivityDuiBaMall extends WebActivity {

    private WebView mWebView;

    public WebView getWebView() {
        return mWebView;
    }
}
