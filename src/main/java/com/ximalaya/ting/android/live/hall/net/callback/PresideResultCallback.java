package com.ximalaya.ting.android.live.hall.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.PresideRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.hall.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 主持 回调转换
 */
class PresideResultCallback implements ChatRoomConnectionManager.ISendResultCallback<PresideRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    PresideResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable PresideRsp rsp) {
        // Null response: error -100, converter not called.
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        // -101 is the fallback when the code field is absent.
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        // Comparing the unboxed value means an absent code is judged as -101, not read from the
        // raw field.
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertPresideRsp(rsp));
            }
        } else {
            if (callback != null) {
                // Rejections report the server's reason unchanged.
                callback.onError(resultCode, rsp.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Transport errors keep their code; resolveMessage supplies the message.
        if (callback != null) {
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
