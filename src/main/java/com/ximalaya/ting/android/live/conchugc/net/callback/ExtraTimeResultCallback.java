/*
 * Bridges the extra-time send result to the caller's callback. A null response yields error -100.
 * A response whose result code matches ResultCode.RESULT_CODE_OK is converted by
 * EntMessageConverter and passed to onSuccess. Any other code goes to onError with the response's
 * reason. Transport failures arrive in onError and have their message resolved by errorMapper, and
 * a null callback drops every outcome.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.ExtraTimeRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 加时 回调转换
 */
class ExtraTimeResultCallback implements ChatRoomConnectionManager.ISendResultCallback<ExtraTimeRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    ExtraTimeResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable ExtraTimeRsp rsp) {
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // -101 is given as the fallback for resultCode, so a response without one still yields an
        // int for the OK check.
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertExtraTimeRsp(rsp));
            }
        } else {
            if (callback != null) {
                // Keeps the server's own code and reason; errorMapper is not consulted for this
                // kind of failure.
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
