/*
 * Listens for the local favorite-state broadcast and pushes the boolean it carries to the owning
 * header and to its room view.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PgcFavoriteStateReceiver extends BroadcastReceiver {
    final PGCHeaderComponent owner;

    PgcFavoriteStateReceiver(PGCHeaderComponent playRoomHeaderComponent) {
        this.owner = playRoomHeaderComponent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean z = true;
        if ("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE".equals(intent.getAction())) {
            // A missing extra defaults to false, so the state stays true only when the sender put
            // true.
            if (!(intent.getBooleanExtra("live_ent_favorite", false)))
                z = false;

            // The header is updated only while its fragment can update the UI; the room view is
            // updated whenever it is set.
            if (owner.fragment != null && owner.fragment.canUpdateUi()) {
                owner.updateFavoriteState(z);
            }
            if (owner.roomView != null) {
                owner.roomView.updateFavoriteState(z);
                owner.roomView.updateCollectItemState(z);
            }

        }
    }
}
