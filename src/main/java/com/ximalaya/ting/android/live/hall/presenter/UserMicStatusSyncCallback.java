package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

/**
 * Passes a successful user-status sync reply to the room view. Null or unsuccessful replies, and
 * replies arriving with no view, are dropped with no notice.
 */
class UserMicStatusSyncCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp> {
    final EntSeatPanelPresenter presenter;

    UserMicStatusSyncCallback(EntSeatPanelPresenter entSeatPanelPresenter) {
        this.presenter = entSeatPanelPresenter;
    }

    @Override
    public void onSuccess(@Nullable CommonEntUserStatusSynRsp commonEntUserStatusSynRsp) {
        if (commonEntUserStatusSynRsp != null && commonEntUserStatusSynRsp.isSuccess() && this.presenter.getRoomView() != null) {
            this.presenter.getRoomView().onReceiveCurrentUserMicStatusSyncMessage(commonEntUserStatusSynRsp);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Shows the server message as a failure toast. Nothing is retried here.
        CustomToast.showFailToast(message);
    }
}
