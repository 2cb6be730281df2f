/*
 * Relays the start-battle response to the caller's callback. A null response becomes error -100.
 * Otherwise the result code is unboxed with -101 as fallback. A code equal to the OK value yields
 * the model from EntMessageConverter.convertStartBattleRsp through onSuccess, and any other code
 * yields onError with the server's code and reason. Transport failures reach onError and have
 * their message resolved by errorMapper.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.StartBattleRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 开始进行PK 回调转换
 */
class StartBattleResultCallback implements ChatRoomConnectionManager.ISendResultCallback<StartBattleRsp> {

    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    StartBattleResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable StartBattleRsp rsp) {
        // Checked first; a null response is reported as -100 and never reaches the converter.
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                // Conversion runs only for an OK code, so the converter sees only successful
                // responses.
                callback.onSuccess(EntMessageConverter.convertStartBattleRsp(rsp));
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
            // The transport code is kept while resolveMessage supplies the text handed to the
            // caller.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
