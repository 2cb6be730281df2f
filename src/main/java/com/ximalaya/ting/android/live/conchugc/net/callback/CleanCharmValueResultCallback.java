/*
 * Adapts the clean-charm-value response to the caller's callback. In onSuccess, a null response
 * becomes error -100. A result code equal to the OK value is converted by EntMessageConverter and
 * passed to onSuccess, and any other code becomes an error with the response's reason. Transport
 * failures arrive in onError, keep their code, and take the message returned by errorMapper. Every
 * forward is skipped when callback is null.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.CleanCharmValueRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 清空魅力值回调
 */
class CleanCharmValueResultCallback implements ChatRoomConnectionManager.ISendResultCallback<CleanCharmValueRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    CleanCharmValueResultCallback(EntMessageManager errorMapper,
                                  ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable CleanCharmValueRsp rsp) {
        // Treated as a failure with code -100, so the caller never receives a null model from this
        // path.
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // -101 is the fallback handed to unBoxValueSafely for resultCode, so the comparison below
        // always has an int to test.
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertCleanCharmValueRsp(rsp));
            }
        } else {
            if (callback != null) {
                // Server failures keep the server's code and reason text and are not passed
                // through errorMapper, unlike onError below.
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
