package com.ximalaya.ting.android.live.hall.components;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Result of following the room from a red packet: on success the room and its red packets learn
 * the room is now a favourite; otherwise the user is told it failed.
 */
class FavoriteRoomCallback implements IDataCallBack<Boolean> {
    final EntRedPacketComponent component;

    FavoriteRoomCallback(EntRedPacketComponent component) {
        this.component = component;
    }

    @Override
    public void onSuccess(@Nullable Boolean ok) {
        if (ok != null && ok) {
            component.updateFavoriteState(true);
            if (component.roomView != null && component.roomView.canUpdateUi()) {
                component.roomView.updateFavoriteState(true);
            }
        } else {
            CustomToast.showFailToast("关注失败");
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message == null || message.isEmpty() ? "关注失败" : message);
    }
}
