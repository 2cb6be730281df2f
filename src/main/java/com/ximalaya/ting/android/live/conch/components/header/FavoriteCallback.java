/*
 * Receives the result of a favorite request for the game room. An error shows the server message
 * as a fail toast; a true result shows a success toast and broadcasts the new favorite state
 * locally.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FavoriteCallback implements IDataCallBack<Boolean> {

    final GameRoomHeaderComponent component;

    FavoriteCallback(GameRoomHeaderComponent component) {
        this.component = component;
    }

    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }

    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable Boolean success) {
        // A null result ends here with no toast and no broadcast.
        if(success == null) {
            return;
        }

        // A false result also shows nothing; only true reaches the toast and broadcast.
        if(success.booleanValue()) {
            CustomToast.showSuccessToast("收藏成功");
            // The action and the live_ent_favorite extra match what FavoriteStateReceiver checks,
            // so the header and room view pick up the new state.
            Intent intent = new Intent("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE");
            intent.putExtra("live_ent_favorite", true);
            LiveLocalBroadcastManager.send(intent);
        }
    }
}
