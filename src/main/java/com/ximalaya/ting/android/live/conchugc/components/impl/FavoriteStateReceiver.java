/*
 * Receives favorite-state broadcasts and pushes the flag to the header component and the room
 * view.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavoriteStateReceiver extends BroadcastReceiver {
    final EntHeaderComponent roomComponent;

    FavoriteStateReceiver(EntHeaderComponent roomComponent) {
        this.roomComponent = roomComponent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (!"com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE".equals(action)) {
            return;
        }

        // A missing extra reads as not favorite.
        boolean favorite = intent.getBooleanExtra("live_ent_favorite", false);
        // The header is updated only while its fragment can update UI, while the room view below
        // is updated whenever it exists, regardless of that check.
        if (roomComponent.fragment != null && roomComponent.fragment.canUpdateUi()) {
            roomComponent.updateFavoriteState(favorite);
        }

        if (roomComponent.roomView != null) {
            roomComponent.roomView.updateFavoriteState(favorite);
            roomComponent.roomView.updateCollectItemState(favorite);
        }
    }
}
