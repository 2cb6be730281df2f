/*
 * Forwards the outcome of a ConnectRsp send to the caller's callback. A response whose result code
 * equals RESULT_CODE_OK is converted by EntMessageConverter and passed to onSuccess. A null
 * response, any other code, or a transport error reaches the caller's onError instead.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.ConnectRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class ConnectResultCallback implements ChatRoomConnectionManager.ISendResultCallback<ConnectRsp> {
    final EntMessageManager helper;
    /**
     * Raw type, so it accepts whatever object the converter returns; it may be null, and every
     * forward checks for that.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    ConnectResultCallback(EntMessageManager helper, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ConnectRsp pbMessage) {
        if (pbMessage == null) {
            if (callback != null) {
                // An unparsed (null) response is reported as code -100 and never reaches the
                // converter.
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(pbMessage.resultCode, -101);
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertConnectRsp(pbMessage));
            }
        } else {
            if (callback != null) {
                // Server rejections pass the code and reason through as they are, without
                // resolveMessage.
                callback.onError(resultCode, pbMessage.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            // Transport errors keep their code, but their text goes through the helper first.
            callback.onError(code, helper.resolveMessage(code, message));
        }
    }

}
