/*
 * Callback for the request made by CommunityTabFragment.refreshData. It forwards the first-page
 * result to onRefreshLoadSuccess and errors to onMoreLoadFailed.
 */
package com.ximalaya.friend.zone.home.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PostListCallback implements IDataCallBack<DynamicItemList> {

    final CommunityTabFragment fragment;

    PostListCallback(final CommunityTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList dynamicItemList) {
        this.fragment.onRefreshLoadSuccess(dynamicItemList);
        // Set after rendering, so the next loadMoreData asks for page 2.
        this.fragment.pageIndex = 1;
    }

    @Override
    public void onError(final int code,final String msg) {
        // Errors are dropped once the fragment can no longer update its UI.
        if (!this.fragment.canUpdateUi()) {
            return;
        }

        this.fragment.onMoreLoadFailed(code, msg);
    }
}
