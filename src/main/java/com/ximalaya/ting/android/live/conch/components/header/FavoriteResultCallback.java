/*
 * Reports the result of a favorite request made from the PGC header. A true result shows a success
 * toast and broadcasts the new favorite state locally. An error shows the server's message in a
 * failure toast.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FavoriteResultCallback implements IDataCallBack<Boolean> {
    /**
     * Header that created this callback; nothing in the shown methods reads it.
     */
    final PGCHeaderComponent owner;

    FavoriteResultCallback(PGCHeaderComponent playRoomHeaderComponent) {
        this.owner = playRoomHeaderComponent;
    }

    @Override
    public void onSuccess(@Nullable Boolean bool) {
        // A null or false result is ignored, so no toast or broadcast happens in that case.
        if (bool != null) {
            if (bool.booleanValue()) {
                CustomToast.showSuccessToast("收藏成功");
                // Any receiver registered locally for this action reads the boolean extra as the
                // new favorite state.
                Intent fbRoomId = new Intent("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE");
                fbRoomId.putExtra("live_ent_favorite", true);
                LiveLocalBroadcastManager.send(fbRoomId);
            }
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        CustomToast.showFailToast(msg);
    }
}
