/*
 * Shows a short success toast when a seat lock or unlock request sent by PgcSeatClickHandler comes
 * back successful.
 */
package com.ximalaya.ting.android.live.conch.components.seatactions;

import com.ximalaya.ting.android.framework.util.toast.ToastCustomManager;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class PgcLockSeatCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final PgcSeatClickHandler owner;

    PgcLockSeatCallback(PgcSeatClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseCommonChatRsp object) {
        // A null response, or one whose isSuccess is false, shows nothing.
        if (object != null && object.isSuccess()) {
            ToastCustomManager.showToastCompat("操作成功");
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
