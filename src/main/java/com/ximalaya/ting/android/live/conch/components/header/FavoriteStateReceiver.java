/*
 * Receives local favorite state broadcasts and pushes the boolean to the game room header and its
 * room view. The header is updated only while its fragment can update UI; the room view is updated
 * whenever it exists.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FavoriteStateReceiver extends BroadcastReceiver {

    final GameRoomHeaderComponent component;

    FavoriteStateReceiver(GameRoomHeaderComponent component) {
        this.component = component;
    }

    @Override  // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so sharing the receiver with other filters is harmless.
        if(!"com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE".equals(intent.getAction())) {
            return;
        }

        // A missing extra reads as false, meaning not favorited.
        boolean isFavorite = intent.getBooleanExtra("live_ent_favorite", false);
        if(this.component.fragment != null && this.component.fragment.canUpdateUi()) {
            this.component.updateFavoriteState(isFavorite);
        }

        // This runs even when the fragment check above failed.
        if(this.component.roomView != null) {
            this.component.roomView.updateFavoriteState(isFavorite);
            this.component.roomView.updateCollectItemState(isFavorite);
        }
    }
}
