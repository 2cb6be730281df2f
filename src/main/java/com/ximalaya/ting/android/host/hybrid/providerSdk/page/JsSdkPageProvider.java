package com.ximalaya.ting.android.host.hybrid.providerSdk.page;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "page" actions: starting a page, its pause and resume, and pull to refresh.
 */
public class JsSdkPageProvider extends BaseJsSdkProvider {

    public JsSdkPageProvider() {
        addAction("startPage", JsSdkStartPageAction.class);
        addAction("onPause", PagePauseAction.class);
        addAction("onResume", PageResumeAction.class);
        addAction("pullToRefresh", PullToRefreshAction.class);
        addAction("stopPullToRefresh", StopPullToRefreshAction.class);
    }
}
