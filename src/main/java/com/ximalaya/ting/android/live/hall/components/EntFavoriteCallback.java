/*
 * Receives the result of the favorite request sent from a chat item tap: true broadcasts the
 * favorite-state update with live_ent_favorite set, false and null change nothing, and an error
 * shows its message as a failure toast.
 */
package com.ximalaya.ting.android.live.hall.components;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class EntFavoriteCallback implements IDataCallBack<Boolean> {

    final ChatItemClickListener owner;

    EntFavoriteCallback(ChatItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable Boolean field) {
        // A null result is ignored, so it does not fall into the boolean check below.
        if (field == null) {
            return;
        }
        if (field) {
            Intent intent = new Intent("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE");
            intent.putExtra("live_ent_favorite", true);
            LiveLocalBroadcastManager.send(intent);
        }
    }

    @Override
    public void onError(int code, String answer) {
        CustomToast.showFailToast(answer);
    }
}
