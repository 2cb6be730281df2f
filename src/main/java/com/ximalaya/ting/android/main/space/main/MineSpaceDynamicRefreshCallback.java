/*
 * Handles a refresh reply for MineSpaceDynamicFragment's dynamic list. Its logic matches
 * MineSpaceDynamicLoadCallback: on success the loading state is set to OK and the list goes to
 * onRefreshSuccess, and on error code and message go to onRefreshFailed. Both paths are guarded by
 * canUpdateUi.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MineSpaceDynamicRefreshCallback implements IDataCallBack<DynamicItemList> {

    final MineSpaceDynamicFragment spaceFragment;

    MineSpaceDynamicRefreshCallback(MineSpaceDynamicFragment spaceFragment) {
        this.spaceFragment = spaceFragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        if (!spaceFragment.canUpdateUi()) {
            return;
        }
        // The OK state is set first, so the loading view is replaced before the new items are
        // applied.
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
