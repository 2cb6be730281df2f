/*
 * Forwards a list page request's outcome to DynamicItemFragment. A success, including a null list,
 * goes to onLoadMoreSuccess, and an error code with its message goes to onLoadMoreFailed.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class LoadCallback implements IDataCallBack<DynamicItemList> {

    final DynamicItemFragment fragment;

    LoadCallback(DynamicItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList response) {
        fragment.onLoadMoreSuccess(response);
    }

    @Override
    public void onError(int code, String message) {
        fragment.onLoadMoreFailed(code, message);
    }
}
