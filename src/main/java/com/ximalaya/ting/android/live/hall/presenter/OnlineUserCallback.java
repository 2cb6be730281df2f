package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

/**
 * Forwards the online user list to the room component.
 */
class OnlineUserCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp> {

    final UgcSeatPanelPresenter presenter;

    OnlineUserCallback(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@androidx.annotation.Nullable CommonEntOnlineUserRsp rsp) {
        // rsp is not checked, so a null response reaches the room component as null. Failures only
        // toast the server message.
        if (presenter.view != null && presenter.view.getRoomComponent() != null) {
            presenter.view.getRoomComponent().onReceiveOnlineUserNotifyMessage(rsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
