/*
 * Adapts the stop response to the caller's callback. A null response becomes error -100. A result
 * code equal to ResultCode.RESULT_CODE_OK becomes onSuccess with the model from
 * EntMessageConverter.convertStopRsp, and any other code becomes onError with the server's code
 * and reason. Failures before a response is parsed arrive in onError, whose message is resolved by
 * errorMapper. When callback is null, nothing is forwarded.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.StopRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 停止结果回调
 */
class StopResultCallback implements ChatRoomConnectionManager.ISendResultCallback<StopRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    StopResultCallback(EntMessageManager errorMapper,
                       ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable StopRsp rsp) {
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // -101 is the fallback used when resultCode is missing, giving the OK check an int to
        // compare.
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertStopRsp(rsp));
            }
        } else {
            if (callback != null) {
                // The server's code and reason are passed on as received, not mapped through
                // errorMapper.
                callback.onError(resultCode, rsp.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            // Only the message changes here; resolveMessage receives both the code and the
            // original text.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
