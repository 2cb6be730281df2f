/*
 * Handles the login-info reply for entering a chat room. A valid reply has its user, chat and
 * timestamp copied into the pair's joinData, and the control and push server lists are stored. The
 * pair then starts loginBothConnections with the same roomId and enter callback. Replies for a
 * stale join are dropped, and every failure clears joinProcessing and reports to the enter
 * callback.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;

class ChatRoomControlLoginCallback implements IRequestResultCallBack<ChatRoomLoginInfo> {
    private final ConnectionPair chatRoom;
    private final EnterChatRoomResultCallback callback;
    private final long roomId;

    ChatRoomControlLoginCallback(ConnectionPair connectionPair, long newRoomId,
                                 EnterChatRoomResultCallback enterCallback) {
        this.chatRoom = connectionPair;
        roomId = newRoomId;
        callback = enterCallback;
    }

    @Override
    public void onSuccess(ChatRoomLoginInfo object) {
        // The check runs first, so a reply for a room that is no longer being joined changes
        // neither joinProcessing nor joinData.
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        // A null reply or a missing joinData ends the join with code -1, and login-fail listeners
        // are not notified on this path. The English text is used only when DevEnvironment.isDebug
        // is set.
        if (null == object || null == chatRoom.joinData) {
            chatRoom.joinProcessing = false;
            if (null != callback) {
                String errorMessage = DevEnvironment.isDebug
                                ? "Get Wrong LoginParams From Server!"
                                : "服务异常，请稍后再试";
                callback.onFail(-1, errorMessage);
            }
            return;
        }

        chatRoom.joinData.userId = object.userId;
        chatRoom.joinData.chatId = object.chatId;
        chatRoom.joinData.timestamp = object.timeStamp;
        chatRoom.controlCsInfos = object.controlCsInfo;
        chatRoom.pushCsInfos = object.pushCsInfo;
        chatRoom.loginBothConnections(roomId, callback);
    }

    @Override
    public void onFail(int errCode, String errorMsg) {
        // joinProcessing is cleared before the stale check, unlike onSuccess, so it is reset even
        // when the reply belongs to a stale join.
        chatRoom.joinProcessing = false;
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        if (callback != null) {
            callback.onFail(errCode, errorMsg);
        }
        chatRoom.notifyLoginFailListeners();
    }
}
