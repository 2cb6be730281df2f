package com.ximalaya.ting.android.live.hall.presenter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

/**
 * Hands a successful mic-status sync response to the room view. Failures only toast the server
 * message.
 */
class UserStatusSyncCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> {

    final UgcSeatPanelPresenter presenter;

    UserStatusSyncCallback(UgcSeatPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@androidx.annotation.Nullable CommonEntUserStatusSynRsp rsp) {
        // A null response, a non-success response or a missing room view drops the result
        // silently.
        if (rsp != null && rsp.isSuccess() && presenter.getRoomView() != null) {
            presenter.getRoomView().onReceiveCurrentUserMicStatusSyncMessage(rsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }
}
