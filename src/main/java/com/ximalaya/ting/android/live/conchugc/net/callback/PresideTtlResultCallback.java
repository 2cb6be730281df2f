/*
 * Relays the result of a PresideTtlRsp send to the caller's callback. An OK result code sends the
 * EntMessageConverter output to onSuccess. A null response, any other code, or a transport error
 * goes to the caller's onError. Both callbacks also log through LiveHelper.Logger2.
 */
package com.ximalaya.ting.android.live.conchugc.net.callback;

import ENT.Base.ResultCode;
import ENT.DrameRo.PresideTtlRsp;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.net.convert.EntMessageConverter;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

class PresideTtlResultCallback implements ChatRoomConnectionManager.ISendResultCallback<PresideTtlRsp> {
    final EntMessageManager helper;
    /**
     * Raw-typed so it can take the converted object; when it is null, only the log lines remain.
     */
    final ChatRoomConnectionManager.ISendResultCallback callback;

    PresideTtlResultCallback(EntMessageManager helper, ChatRoomConnectionManager.ISendResultCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable PresideTtlRsp pbMessage) {
        // The log comes before the null check, so a null response is logged as well.
        LiveHelper.Logger2.log("NetEntMessageManager reqPresideTtl onSuccess: " + pbMessage);
        if (pbMessage == null) {
            if (callback != null) {
                // Code -100 stands for a response that arrived as null.
                callback.onError(-100, "parse message is null");
            }
            return;
        }
        int resultCode = CommonChatMessage.unBoxValueSafely(pbMessage.resultCode, -101);
        if (resultCode == ResultCode.RESULT_CODE_OK.getValue()) {
            if (callback != null) {
                callback.onSuccess(EntMessageConverter.convertPresideTtlRsp(pbMessage));
            }
        } else {
            if (callback != null) {
                // A non-OK code is forwarded with the server's reason as it is.
                callback.onError(resultCode, pbMessage.reason);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // The raw code and message are logged before helper.resolveMessage rewrites the text for
        // the caller.
        LiveHelper.Logger2.log("NetEntMessageManager reqPresideTtl onError: " + code + ", " + message);
        if (callback != null) {
            callback.onError(code, helper.resolveMessage(code, message));
        }
    }

}
