/*
 * Collects the push and control build results for one chat-room join and reports a single outcome
 * to the enter callback. The counters are passed in, so two instances sharing them act as one
 * gate: successCount counts every returned result and failCount counts failures. Nothing is
 * reported until the second result. Then joinProcessing is cleared, and if anything failed, both
 * connections are closed and login-fail listeners are notified.
 */
package com.ximalaya.ting.android.liveim.lib;

import RM.DrameRo.ChatMsg;

import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class DualConnectJoinCallback implements BuildRMSingleConnCallback {

    private final AtomicInteger failCount;
    private final EnterChatRoomResultCallback callback;
    private final ConnectionPair chatRoom;
    private final long roomId;
    private final AtomicInteger successCount;
    /**
     * This code is reported only when the second result is a success that follows an earlier
     * failure. A failing second result reports its own code instead.
     */
    private final int errorCode;
    private final String errorMessage;

    DualConnectJoinCallback(final ConnectionPair connectionPair, final long newRoomId,
                            final AtomicInteger success, final AtomicInteger fail,
                            final EnterChatRoomResultCallback enterCallback,
                            final int code, final String message) {
        chatRoom = connectionPair;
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

        // Both counters rise on a failure, because successCount counts returned results, not
        // successes.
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
            //全部成功
            if (failCount.get() == 0) {
                chatRoom.joinProcessing = false;
                if (null != callback) {
                    callback.onSuccess();
                }
            } else {
                // After an earlier failure, both connections are closed here, and the
                // constructor's code and message are reported.
                chatRoom.pushConnection.closeConnection();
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
