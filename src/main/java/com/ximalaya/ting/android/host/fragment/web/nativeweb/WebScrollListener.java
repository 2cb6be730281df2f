/*
 * Links the web view's scroll position to pull-to-refresh. Each vertical move is stored in the
 * fragment's refreshCount, and when pulling is enabled it is allowed only near the top. For
 * example, y 9 keeps PULL_FROM_START while y 10 disables it.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.hybridview.ScrollWebView;

class WebScrollListener implements ScrollWebView.OnScrollListener {

    final NativeHybridFragment fragment;

    WebScrollListener(NativeHybridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        fragment.refreshCount = y;
        // When pullRefreshEnabled is false, the refresh mode is left as it is and only
        // refreshCount changes.
        if (fragment.pullRefreshEnabled) {
            if (y >= 10) {
                fragment.getPullToRefreshView().setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                fragment.getPullToRefreshView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void onOverScrolled(int x, int y, boolean clampedX, boolean clampedY) {

    }
}
