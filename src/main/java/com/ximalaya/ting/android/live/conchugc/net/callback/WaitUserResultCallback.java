/*
 * Turns a WaitUserRsp send result into a call on the caller's callback. When the result code is
 * RESULT_CODE_OK, the response is converted by EntMessageConverter and passed to onSuccess. A null
 * response, a non-OK code, or a transport failure is reported through the caller's onError.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.WaitUserRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class WaitUserResultCallback implements ChatRoomConnectionManager.ISendResultCallback<WaitUserRsp> {
    final EntMessageManager helper;
    /**
     * Held as a raw type to accept the converter's output; if it is null, all outcomes are
     * silently dropped.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    WaitUserResultCallback(EntMessageManager helper, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable WaitUserRsp pbMessage) {
        if (pbMessage == null) {
            if (callback != null) {
                // Code -100 marks a response that was null, and conversion is skipped.
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(pbMessage.resultCode, -101);
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertWaitUserRsp(pbMessage));
            }
        } else {
            if (callback != null) {
                // Non-OK codes forward the server's reason unchanged, without going through
                // resolveMessage.
                callback.onError(resultCode, pbMessage.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            // Transport errors keep their code, but their message is resolved by the helper.
            callback.onError(code, helper.resolveMessage(code, message));
        }
    }

}
