/*
 * Adapts the mute-self response to the caller's callback, which may be null, in which case nothing
 * is reported. A null response is reported as error -100. A response whose unboxed result code
 * equals the OK value is converted by EntMessageConverter and delivered as success. Other codes
 * are delivered as errors with the response's reason. Transport errors pass through onError with
 * their message resolved by errorMapper.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.MuteSelfRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 禁言自己回调转换
 */
class MuteSelfResultCallback implements ChatRoomConnectionManager.ISendResultCallback<MuteSelfRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    MuteSelfResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable MuteSelfRsp rsp) {
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // -101 is the fallback passed for resultCode, so a missing code still produces an int to
        // compare.
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                // Conversion happens only after the OK check, so a failed response never reaches
                // EntMessageConverter.
                callback.onSuccess(EntMessageConverter.convertMuteSelfRsp(rsp));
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
            // Only the message goes through errorMapper; the code reaches the caller unchanged.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
