/*
 * Gives jssdk pages the page actions by pairing five names with classes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.page;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "page" 服务：打开页面、页面显示隐藏通知和下拉刷新。
 */
public class JsSdkPageProvider extends BaseJsSdkProvider {

    public JsSdkPageProvider() {
        super();
        addAction("startPage", JsSdkStartPageAction.class);
        addAction("pagePause", PagePauseAction.class);
        addAction("pageResume", PageResumeAction.class);
        // pullToRefresh and stopPullToRefresh are separate names with separate classes, one to
        // start and one to end the refresh.
        addAction("pullToRefresh", PullToRefreshAction.class);
        addAction("stopPullToRefresh", StopPullToRefreshAction.class);
    }
}
