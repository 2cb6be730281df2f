/*
 * Handles the initial load of MineSpaceDynamicFragment's dynamic list. On success the page-loading
 * state is set to OK and the list is handed to onRefreshSuccess; on error code and message go to
 * onRefreshFailed. Both paths are skipped once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MineSpaceDynamicLoadCallback implements IDataCallBack<DynamicItemList> {

    final MineSpaceDynamicFragment spaceFragment;

    MineSpaceDynamicLoadCallback(MineSpaceDynamicFragment spaceFragment) {
        this.spaceFragment = spaceFragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        if (!spaceFragment.canUpdateUi()) {
            return;
        }
        // The loading state is marked OK before the list is passed on, and the list may be null.
        spaceFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        spaceFragment.onRefreshSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        if (!spaceFragment.canUpdateUi()) {
            return;
        }
        spaceFragment.onRefreshFailed(code, message);
    }
}
