/*
 * Converts the outcome of an invite-join request for the waiting callback. onSuccess checks the
 * raw response in order. Null becomes error -100, an OK result code becomes a model built by
 * EntMessageConverter.convertInviteJoinRsp, and anything else becomes an error carrying the
 * server's code and reason. onError handles failures reported before any response is parsed and
 * routes their message through errorMapper.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.InviteJoinRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 邀请上麦回调转换
 */
class InviteJoinResultCallback implements ChatRoomConnectionManager.ISendResultCallback<InviteJoinRsp> {

    /**
     * Used only in onError, to obtain the message text for a failure code.
     */
    final EntMessageManager                            errorMapper;
    final ChatRoomConnectionManager.ISendResultCallback callback;

    InviteJoinResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable InviteJoinRsp rsp) {
        // Checked first because reading resultCode from a null response would throw.
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertInviteJoinRsp(rsp));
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
            // The code is forwarded unchanged; only the message is replaced by what resolveMessage
            // returns.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
