package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.MicSwitchRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.hall.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class MicSwitchCallback implements ChatRoomConnectionManager.ISendResultCallback<MicSwitchRsp> {

    final ChatRoomConnectionManager.ISendResultCallback callback;
    final EntMessageManager helper;

    MicSwitchCallback(EntMessageManager helper, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable MicSwitchRsp pbMsg) {
        if (pbMsg == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int errorCode = CommonChatMessage.unBoxValueSafely(pbMsg.resultCode, -101);
        if (errorCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertMicSwitchRsp(pbMsg));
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
