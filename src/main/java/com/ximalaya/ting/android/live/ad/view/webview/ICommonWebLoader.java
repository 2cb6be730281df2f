package com.ximalaya.ting.android.live.ad.view.webview;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

/**
 * A web view an operation slot loads pages into: it is set up inside a parent, follows the page's
 * lifecycle and exposes JS objects to the page.
 */
public interface ICommonWebLoader {

    void destroy();

    ViewParent getParent();

    String getUserAgent();

    void initWebView(BaseFragment fragment, ViewGroup parent, ViewGroup.LayoutParams params);

    /**
     * The url to load in place of the given one.
     */
    String overrideUrl(String url);

    void loadUrl(String url);

    void onPause();

    void onResume();

    void setJsInterface(String name, Object object);
}
