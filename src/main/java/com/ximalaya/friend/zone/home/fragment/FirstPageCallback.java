/*
 * Callback for the request made by CommunityTabFragment.loadMoreData. A response, which may be
 * null, goes to onMoreLoadSuccess, and an error code and message go to onRefreshLoadFailed. No
 * canUpdateUi check is made before either call.
 */
package com.ximalaya.friend.zone.home.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FirstPageCallback implements IDataCallBack<DynamicItemList> {

    final CommunityTabFragment fragment;

    FirstPageCallback(final CommunityTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList dynamicItemList) {
        this.fragment.onMoreLoadSuccess(dynamicItemList);
    }

    @Override
    public void onError(final int code,final String msg) {
        this.fragment.onRefreshLoadFailed(code, msg);
    }
}
