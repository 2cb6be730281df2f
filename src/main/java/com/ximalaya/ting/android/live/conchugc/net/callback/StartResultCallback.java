/*
 * Adapts the start response to the caller's callback. In onSuccess, a null response gives error
 * -100. A result code equal to the OK value gives the model converted by
 * EntMessageConverter.convertStartRsp, and any other code gives an error with the server's code
 * and reason. onError covers failures before a response is parsed, forwarding the code with the
 * message from errorMapper. A null callback drops every result.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.StartRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 开始结果回调
 */
class StartResultCallback implements ChatRoomConnectionManager.ISendResultCallback<StartRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    StartResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable StartRsp rsp) {
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // -101 is the fallback for a missing resultCode, so the comparison below always works on
        // an int.
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertStartRsp(rsp));
            }
        } else {
            if (callback != null) {
                // Server failures pass straight through with rsp.reason, bypassing errorMapper.
                callback.onError(resultCode, rsp.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
