/*
 * Ends a running pull-to-refresh when the page reports that its reload is done. It reads the
 * refresh view from the attached fragment, cast to HybridFragment, and answers success only when
 * the view's mode is PULL_FROM_START. Any other mode, or a missing fragment or view, answers fail
 * with code -1.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.host.hybrid.HybridFragment;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class StopPullToRefreshAction extends BaseAction {
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject jsonData, BaseJsSdkAction.ActionCallback callback, Component component, String lastPageUrl) {
        super.doAction(container, jsonData, callback, component, lastPageUrl);
        HybridFragment hybridFragment = (HybridFragment) container.getAttachFragment();
        if (hybridFragment != null && hybridFragment.getPullToRefreshView() != null) {
            // Any mode other than PULL_FROM_START is taken to mean pull-to-refresh is off, so
            // onRefreshComplete is skipped.
            if (hybridFragment.getPullToRefreshView().getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                hybridFragment.getPullToRefreshView().onRefreshComplete();
                callback.respond(NativeResponse.success());
            } else {
                callback.respond(NativeResponse.fail(-1, "pullToRefresh function is not enable"));
            }
        } else {
            callback.respond(NativeResponse.fail(-1, "pullToRefreshHybridView is null"));
        }
    }
}
