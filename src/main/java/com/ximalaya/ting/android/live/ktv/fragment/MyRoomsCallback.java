/*
 * Result of the my-rooms request: on success the pull-to-refresh spinner stops, the page shows its
 * content, a non-null model replaces mRoomModel and the list redraws; on error the spinner stops
 * and the network-error page shows only when no earlier model exists.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * The rooms the user owns and hosts: stored in the page, which then redraws its list.
 */
class MyRoomsCallback implements IDataCallBack<MyRoomModel> {
    final KtvMyRoomFragment fragment;

    MyRoomsCallback(KtvMyRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable MyRoomModel model) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.mRecyclerView != null) {
            fragment.mRecyclerView.onRefreshComplete(false);
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // A null result keeps the last model, so refreshRoomList redraws the old rooms.
        if (model != null) {
            fragment.mRoomModel = model;
        }
        fragment.refreshRoomList();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.mRecyclerView != null) {
            fragment.mRecyclerView.onRefreshComplete(false);
        }
        // With rooms already loaded, a failed refresh leaves them on screen instead of showing the
        // error page.
        if (fragment.mRoomModel == null) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }
    }
}
