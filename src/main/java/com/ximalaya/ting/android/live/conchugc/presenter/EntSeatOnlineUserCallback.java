/*
 * Handles the reply to an online-user list request. A successful reply, which may be null, goes to
 * the room component of the seat-panel presenter's view. A send error shows the server message as
 * a failure toast.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class EntSeatOnlineUserCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> {
    final EntSeatPanelPresenter roomPresenter;

    EntSeatOnlineUserCallback(EntSeatPanelPresenter roomPresenter) {this.roomPresenter = roomPresenter;}

    @Override
    public void onSuccess(@Nullable CommonEntOnlineUserRsp object) {
        // The view and its room component are read when the reply arrives; if either is null at
        // that moment, the reply is dropped.
        if (roomPresenter.view != null && roomPresenter.view.getRoomComponent() != null) {
            roomPresenter.view.getRoomComponent().onReceiveOnlineUserNotifyMessage(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
