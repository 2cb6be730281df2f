/*
 * Receives the result of a favorite request for the red-packet room. A true result broadcasts the
 * favorite-state update, hides the follow control in the timed red packet and shows a success
 * toast. A false or null result shows the follow control again. An error shows the message as a
 * toast and also shows the follow control again.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class EntRedPacketFavoriteCallback implements IDataCallBack<Boolean> {

    final EntRedPacketComponent component;

    EntRedPacketFavoriteCallback(EntRedPacketComponent component) {
        this.component = component;
    }

    @Override
    public void onSuccess(@Nullable Boolean field) {
        // Null is treated like false, so only an explicit true counts as a successful favorite.
        if (field != null && field) {
            Intent intent = new Intent("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE");
            intent.putExtra("live_ent_favorite", true);
            LiveLocalBroadcastManager.send(intent);
            if (component.timedRedPackShow != null) {
                // false here hides the follow control because the room is now favorited; the other
                // branches pass true to bring it back.
                component.timedRedPackShow.updateFollowView(false);
            }
            CustomToast.showSuccessToast("收藏成功");
        } else {
            if (component.timedRedPackShow != null) {
                component.timedRedPackShow.updateFollowView(true);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The message from the failed request is shown as is.
        CustomToast.showFailToast(message);
        if (component.timedRedPackShow != null) {
            component.timedRedPackShow.updateFollowView(true);
        }
    }
}
