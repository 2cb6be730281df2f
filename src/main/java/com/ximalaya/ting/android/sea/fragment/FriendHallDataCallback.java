/*
 * Handles the hall-list response for a FriendHallFragment. Responses that arrive once the fragment
 * can no longer update its UI are dropped. An empty, null or failed response shows a debug toast
 * and switches the page to an empty or network-error state only when no items are on screen yet. A
 * non-empty list marks loading as OK and is passed to updateHallList.
 */
package com.ximalaya.ting.android.sea.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.HallModeList;

class FriendHallDataCallback implements IDataCallBack<HallModeList> {

    final FriendHallFragment friendHallFragment;

    FriendHallDataCallback(FriendHallFragment friendHallFragment) {
        this.friendHallFragment = friendHallFragment;
    }

    @Override
    public void onSuccess(@Nullable HallModeList hallModeList) {
        if (!friendHallFragment.canUpdateUi()) {
            return;
        }
        if (hallModeList == null || hallModeList.size() <= 0) {
            CustomToast.showDebugFailToast("加油厅为空");
            // Items already shown are left in place, so a refresh that returns zero halls while
            // eight are displayed leaves the grid as it was.
            if (friendHallFragment.adapter == null || friendHallFragment.adapter.getCount() <= 0) {
                friendHallFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            return;
        }
        friendHallFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        friendHallFragment.updateHallList(hallModeList);
    }

    @Override
    public void onError(int i, String s) {
        if (!friendHallFragment.canUpdateUi()) {
            return;
        }
        CustomToast.showDebugFailToast("加油厅请求失败 " + s + i);

        if (friendHallFragment.adapter == null || friendHallFragment.adapter.getCount() <= 0) {
            friendHallFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
