/*
 * Passes the result of a dynamic-item list request to DynamicCollectFragment: a list goes to
 * showDynamicItems and an error to onRefreshFailed. Both paths first check canUpdateUi, so a reply
 * that arrives after the fragment can no longer update its UI is dropped.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DynamicCollectDataCallback implements IDataCallBack<DynamicItemList> {

    final DynamicCollectFragment collectFragment;

    DynamicCollectDataCallback(DynamicCollectFragment collectFragment) {
        this.collectFragment = collectFragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        if (!collectFragment.canUpdateUi()) {
            return;
        }
        // The list may be null and is passed on unchanged.
        collectFragment.showDynamicItems(object);
    }

    @Override
    public void onError(int code, String message) {
        if (!collectFragment.canUpdateUi()) {
            return;
        }
        collectFragment.onRefreshFailed(code, message);
    }
}
