/*
 * Forwards a LeaveRsp send result to the caller's callback. A response with code RESULT_CODE_OK is
 * converted by EntMessageConverter and passed to onSuccess. A null response, a non-OK code, or a
 * transport error is sent to the caller's onError instead.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.LeaveRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class LeaveResultCallback implements ChatRoomConnectionManager.ISendResultCallback<LeaveRsp> {
    final EntMessageManager helper;
    /**
     * Raw type, so it accepts the converter's output; each forward is skipped when it is null.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    LeaveResultCallback(EntMessageManager helper, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable LeaveRsp pbMessage) {
        if (pbMessage == null) {
            if (callback != null) {
                // A null response is turned into code -100, so the conversion below only ever
                // receives a message.
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(pbMessage.resultCode, -101);
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertLeaveRsp(pbMessage));
            }
        } else {
            if (callback != null) {
                // Rejected requests report the server's code and reason without rewriting.
                callback.onError(resultCode, pbMessage.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            // Transport errors differ from server rejections: their text is passed through
            // resolveMessage.
            callback.onError(code, helper.resolveMessage(code, message));
        }
    }

}
