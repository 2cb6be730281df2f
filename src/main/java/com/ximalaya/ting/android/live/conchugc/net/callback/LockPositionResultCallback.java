/*
 * Wraps the caller's callback for the lock-position request, so that each call into the wrapper
 * produces at most one call on it. A delivered response that is null or has a non-OK result code
 * is turned into onError. An OK code is converted through
 * EntMessageConverter.convertLockPositionRsp. Transport errors keep their code but take the
 * message returned by errorMapper.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.LockPositionRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

/**
 * 锁定麦位回调转换
 */
class LockPositionResultCallback implements ChatRoomConnectionManager.ISendResultCallback<LockPositionRsp> {

    final EntMessageManager                            errorMapper;
    /**
     * Listener supplied by the caller; when it is null, every result reaching this wrapper is
     * dropped.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    LockPositionResultCallback(EntMessageManager errorMapper,
                              ChatRoomConnectionManager.ISendResultCallback callback) {
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable LockPositionRsp rsp) {
        if (rsp == null) {
            if (callback != null) {
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(rsp.resultCode, -101);

        // Only a code equal to the OK value counts as success, and the converted model is built
        // only in this branch.
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertLockPositionRsp(rsp));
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
            // Message text comes from errorMapper.resolveMessage for this code and the transport's
            // message.
            callback.onError(code, errorMapper.resolveMessage(code, message));
        }
    }
}
