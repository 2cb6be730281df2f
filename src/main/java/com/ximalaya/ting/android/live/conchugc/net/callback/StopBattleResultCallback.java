/*
 * Relays the stop-battle response to the caller's callback. A null response is turned into error
 * -100. The unboxed result code, with -101 as fallback, then decides between two paths. A code
 * equal to the OK value delivers the model from EntMessageConverter.convertStopBattleRsp, and any
 * other code delivers the server's code and reason as an error. Transport failures arrive in
 * onError and get their message from errorMapper.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.StopBattleRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 停止PK 回调转换
 */
class StopBattleResultCallback implements ChatRoomConnectionManager.ISendResultCallback<StopBattleRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    StopBattleResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable StopBattleRsp rsp) {
        // Guarded so that reading resultCode below cannot fail on a null response.
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                // Only an OK code reaches the converter; every other code goes to the else branch.
                callback.onSuccess(EntMessageConverter.convertStopBattleRsp(rsp));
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
            // The code is forwarded unchanged and only the message is resolved through
            // errorMapper.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
