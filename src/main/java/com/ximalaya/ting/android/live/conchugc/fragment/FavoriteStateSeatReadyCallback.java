/*
 * Once favorite data is ready, pushes the fragment's current favorite flag to the header
 * component. It does nothing when the fragment can no longer update its UI, or when the component
 * or the favorite model is null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class FavoriteStateSeatReadyCallback implements IHandleOk {

    final ConchEntRoomFragment fragment;
    FavoriteStateSeatReadyCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.headerComponent != null && fragment.favoriteModel != null) {
            // Reads the flag from favoriteModel when the callback fires, so the header reflects
            // the latest state.
            fragment.headerComponent.updateFavoriteState(fragment.favoriteModel.isHasFavorited());
        }
    }
}
