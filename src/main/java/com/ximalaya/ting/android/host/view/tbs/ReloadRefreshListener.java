package com.ximalaya.ting.android.host.view.tbs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.hybridview.ScrollWebView;

/**
 * Added so that by default, Pull-to-Refresh refreshes the page
 */
final class ReloadRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollWebView> {

    @Override
    public void onRefresh(PullToRefreshBase<ScrollWebView> refreshView) {
        // Only the reload is started here. ProgressWebChromeClient ends the refresh state when
        // loading finishes.
        refreshView.getRefreshableView().reload();
    }

}
