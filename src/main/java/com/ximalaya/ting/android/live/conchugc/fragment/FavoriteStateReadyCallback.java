/*
 * Once favorite data is ready, pushes the fragment's current favorite flag to the red packet view.
 * It does nothing when the fragment can no longer update its UI, or when the view or the favorite
 * model is null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class FavoriteStateReadyCallback implements IHandleOk {

    final ConchEntRoomFragment fragment;
    FavoriteStateReadyCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.redPacketView != null && fragment.favoriteModel != null) {
            // Reads the flag from favoriteModel at callback time, not at construction, so the
            // latest state is shown.
            fragment.redPacketView.updateFavoriteState(fragment.favoriteModel.isHasFavorited());
        }
    }
}
