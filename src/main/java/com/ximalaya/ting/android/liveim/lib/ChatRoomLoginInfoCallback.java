/*
 * Receives the raw login-info HTTP result and records it on the pair as loginInfo. It forwards the
 * result to the request callback only when isLoginInfoValid accepts it; otherwise the callback
 * gets code 1003. Network errors pass their code and message through unchanged, and each path logs
 * through the pair.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;

class ChatRoomLoginInfoCallback implements IDataCallBack<ChatRoomLoginInfo> {
    private final IRequestResultCallBack callback;
    private final ConnectionPair chatRoom;

    ChatRoomLoginInfoCallback(final ConnectionPair room, final IRequestResultCallBack cb) {
        chatRoom = room;
        callback = cb;
    }

    @Override
    public void onSuccess(ChatRoomLoginInfo object) {
        // The reply is stored before validation, so even a rejected reply replaces the previous
        // loginInfo.
        chatRoom.loginInfo = object;
        chatRoom.logMessage("getChatRoomLoginInfo onSuccess " + object);
        if (chatRoom.isLoginInfoValid(object)) {
            if (null != callback) {
                callback.onSuccess(object);
            }
        } else {
            String errorMessage = DevEnvironment.isDebug
                            ? "Get Wrong LoginParams From Server!"
                            : "服务异常，请稍后再试";
            if (null != callback) {
                callback.onFail(1003, errorMessage);
            }
            chatRoom.logMessage("getChatRoomLoginInfo onSuccess but," + errorMessage);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (null != callback) {
            callback.onFail(code, message);
        }
        chatRoom.logMessage("getChatRoomLoginInfo onError" + code + message);
    }
}
