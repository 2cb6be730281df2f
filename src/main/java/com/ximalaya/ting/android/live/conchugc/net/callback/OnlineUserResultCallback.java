/*
 * Relays the online-user response to the caller's callback. onSuccess first rejects a null
 * response with error -100. It then unboxes the result code with -101 as fallback and either
 * converts the response via EntMessageConverter.convertOnlineUserRsp when the code equals the OK
 * value, or forwards the code and reason as an error. Transport failures land in onError, where
 * errorMapper supplies the message.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.OnlineUserRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 获取在线用户列表回调转换
 */
class OnlineUserResultCallback implements ChatRoomConnectionManager.ISendResultCallback<OnlineUserRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    OnlineUserResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable OnlineUserRsp rsp) {
        // A null response is reported as error -100 instead of being converted.
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                // The converted list result is delivered only on an OK code; any other code takes
                // the else branch.
                callback.onSuccess(EntMessageConverter.convertOnlineUserRsp(rsp));
            }
        } else {
            if (callback != null) {
                callback.onError(resultCode, rsp.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            // The code stays as received, and errorMapper.resolveMessage decides the message text.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
