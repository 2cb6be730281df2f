/*
 * Forwards the result of a UserStatusSynRsp send to the caller's callback. A response with code
 * RESULT_CODE_OK is converted by EntMessageConverter and handed to onSuccess. A null response, any
 * other code, or a transport error reaches the caller's onError.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.UserStatusSynRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class UserStatusSynResultCallback implements ChatRoomConnectionManager.ISendResultCallback<UserStatusSynRsp> {
    final EntMessageManager helper;
    /**
     * Raw type, so it accepts the converted object; every forward checks it for null, and a null
     * one drops the result.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    UserStatusSynResultCallback(EntMessageManager helper, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable UserStatusSynRsp pbMessage) {
        if (pbMessage == null) {
            if (callback != null) {
                // A null response is turned into error -100, so the converter is never called with
                // null.
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(pbMessage.resultCode, -101);
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertUserStatusSynRsp(pbMessage));
            }
        } else {
            if (callback != null) {
                // A server rejection carries its own code and reason; no resolveMessage rewriting
                // is done.
                callback.onError(resultCode, pbMessage.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            // The code is kept as it is, and only the message text goes through the helper before
            // the caller sees it.
            callback.onError(code, helper.resolveMessage(code, message));
        }
    }

}
