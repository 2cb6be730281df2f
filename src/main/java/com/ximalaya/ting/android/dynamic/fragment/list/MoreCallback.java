/*
 * Relays a paged list request's outcome to the owning DynamicItemFragment with no handling of its
 * own. A possibly null DynamicItemList is passed to onLoadMoreSuccess, and any error code and
 * message go to onLoadMoreFailed.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MoreCallback implements IDataCallBack<DynamicItemList> {

    final DynamicItemFragment fragment;

    MoreCallback(DynamicItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList result) {
        fragment.onLoadMoreSuccess(result);
    }

    @Override
    public void onError(int code, String message) {
        fragment.onLoadMoreFailed(code, message);
    }
}
