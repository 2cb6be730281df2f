/*
 * Handles the result of a favorite request. A true result shows a success toast and broadcasts the
 * new favorite state, which FavoriteStateReceiver applies to the header and room view; an error
 * shows the returned message.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class FavoriteResultCallback implements IDataCallBack<Boolean> {
    final EntHeaderComponent roomComponent;

    FavoriteResultCallback(EntHeaderComponent roomComponent) {
        this.roomComponent = roomComponent;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        // A null or false result produces no toast and no broadcast.
        if (object == null) {
            return;
        }

        boolean favorite = object;
        if (favorite) {
            CustomToast.showSuccessToast("收藏成功");
            Intent intent = new Intent("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE");
            // The extra uses the same key FavoriteStateReceiver reads.
            intent.putExtra("live_ent_favorite", true);
            LiveLocalBroadcastManager.send(intent);
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
