/*
 * Combines the push and control build results for one chat-room entry into a single enter outcome.
 * successCount counts returned results and failCount counts failures; both are passed in so they
 * can be shared. After the second result, joinProcessing is cleared and either success is reported
 * or a failure is reported with login-fail listeners notified.
 */
package com.ximalaya.ting.android.liveim.lib;

import RM.DrameRo.ChatMsg;

import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class SingleConnectJoinCallback implements BuildRMSingleConnCallback {

    private final AtomicInteger failCount;
    private final EnterChatRoomResultCallback callback;
    private final ConnectionPair chatRoom;
    private final long roomId;
    private final AtomicInteger successCount;
    private final int errorCode;
    private final String errorMessage;

    SingleConnectJoinCallback(final ConnectionPair pair, final long newRoomId,
                              final AtomicInteger success, final AtomicInteger fail,
                              final EnterChatRoomResultCallback enterCallback,
                              final int code, final String message) {
        chatRoom = pair;
        roomId = newRoomId;
        successCount = success;
        failCount = fail;
        callback = enterCallback;
        errorCode = code;
        errorMessage = message;
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }

        successCount.incrementAndGet();
        failCount.incrementAndGet();

        //两个 connection 都已返回且有失败， 关闭连接
        if (successCount.get() == 2) {
            chatRoom.pushConnection.closeConnection();
            chatRoom.controlConnection.closeConnection();
            chatRoom.joinProcessing = false;
            if (null != callback) {
                callback.onFail(errCode, errMsg);
            }
            chatRoom.notifyLoginFailListeners();
        }
    }

    @Override
    public void onSuccess(List<ChatMsg> tempMsgs) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        successCount.incrementAndGet();
        if (successCount.get() == 2) {
            // Example: counts of 2 and 0 mean both builds succeeded, so the connections stay open.
            if (failCount.get() == 0) {
                chatRoom.joinProcessing = false;
                if (null != callback) {
                    callback.onSuccess();
                }
            } else {
                // This branch is reached when the first result failed and the second succeeded.
                // Only the control connection is closed here, and the constructor's code and
                // message are reported rather than the earlier failure's.
                chatRoom.controlConnection.closeConnection();
                chatRoom.joinProcessing = false;
                if (null != callback) {
                    callback.onFail(errorCode, errorMessage);
                }
                chatRoom.notifyLoginFailListeners();
            }
        }
    }
}
