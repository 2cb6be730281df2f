package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.InviteRejectRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.hall.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class InviteRejectCallback implements ChatRoomConnectionManager.ISendResultCallback<InviteRejectRsp> {

    final ChatRoomConnectionManager.ISendResultCallback callback;
    final EntMessageManager helper;

    InviteRejectCallback(EntMessageManager helper, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable InviteRejectRsp pbMsg) {
        LiveHelper.Logger2.log("online-count: " + pbMsg);
        if (pbMsg == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int errorCode = CommonChatMessage.unBoxValueSafely(pbMsg.resultCode, -101);
        if (errorCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertInviteRejectRsp(pbMsg));
            }
        } else {
            if (callback != null) {
                callback.onError(errorCode, pbMsg.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback!=null){
            callback.onError(code, helper.resolveMessage(code, message));
        }
    }
}
