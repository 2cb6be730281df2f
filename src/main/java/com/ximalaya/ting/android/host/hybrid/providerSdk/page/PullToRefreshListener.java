/*
 * Passes the refresh view's pull event back to the web page. Every pull answers success on the
 * callback captured when pull-to-refresh was enabled, so one enable call can be answered many
 * times.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.hybridview.HybridView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener<HybridView> {
    final PullToRefreshAction action;
    final BaseJsSdkAction.ActionCallback callback;

    PullToRefreshListener(PullToRefreshAction pullToRefreshAction, BaseJsSdkAction.ActionCallback actionCallback) {
        this.action = pullToRefreshAction;
        this.callback = actionCallback;
    }

    @Override
    public void onRefresh(PullToRefreshBase<HybridView> pullToRefreshHybridViewPullToRefreshBase) {
        callback.respond(NativeResponse.success());
    }
}
