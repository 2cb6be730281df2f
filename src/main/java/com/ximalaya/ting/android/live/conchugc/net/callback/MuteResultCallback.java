/*
 * Turns the mute response into a result for the caller's callback. onSuccess reports a null
 * response as error -100. It converts the response through EntMessageConverter.convertMuteRsp when
 * its result code equals the OK value, and otherwise reports the response's code and reason.
 * Errors raised before a response exists go through onError, where errorMapper supplies the
 * message text.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.MuteRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 禁言回调转换
 */
class MuteResultCallback implements ChatRoomConnectionManager.ISendResultCallback<MuteRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    MuteResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable MuteRsp rsp) {
        // Without this guard, the resultCode read below would fail on a null response.
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertMuteRsp(rsp));
            }
        } else {
            if (callback != null) {
                // rsp.reason is forwarded as received, not resolved through errorMapper.
                callback.onError(resultCode, rsp.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            // The failure code is kept; only the message is swapped for what resolveMessage
            // returns.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
