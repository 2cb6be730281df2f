/*
 * Turns the result of an invite-to-seat request sent by PgcSeatClickHandler into a toast: a
 * success toast on a confirmed success, and a fail toast on error.
 */
package com.ximalaya.ting.android.live.conch.components.seatactions;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class PgcInviteSendCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {
    final PgcSeatClickHandler owner;

    PgcInviteSendCallback(PgcSeatClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(BaseCommonChatRsp object) {
        // A null response, or one whose isSuccess is false, shows no toast at all.
        if (object != null && object.isSuccess()) {
            CustomToast.showSuccessToast("已成功发出邀请");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Prefers the message passed in, and falls back to a fixed retry prompt when it is null or
        // empty.
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showFailToast(message);
        } else {
            CustomToast.showFailToast("邀请没有发送成功，请重新再试");
        }
    }
}
