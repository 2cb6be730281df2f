/*
 * Runs after an attempt to bring up the control connection. On success it sends the pending
 * request on that connection, with a ControlRequestResultCallback that forwards the reply. On
 * failure it sends nothing and reports an error chosen from the control connection's current
 * status.
 */
package com.ximalaya.ting.android.liveim.lib;

import RM.DrameRo.ChatMsg;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;

import java.util.List;

class ControlRequestConnCallback implements BuildRMSingleConnCallback {

    final ConnectionPair connection;
    final long roomId;
    final Message request;
    final IRequestResultCallBack callback;

    ControlRequestConnCallback(ConnectionPair connection, long roomId, Message request, IRequestResultCallBack callback) {
        this.connection = connection;
        this.roomId = roomId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (callback != null) {
            // Status 1 gives code 2004 with a still-connecting message. Any other status gives
            // code 2003, worded in English only in debug builds.
            if (connection.controlConnection.getConnectionStatus() == 1) {
                callback.onFail(2004, "正在连接聊天室");
            } else {
                callback.onFail(2003, DevEnvironment.isDebug ? "Can't Connect Control Connection!" : "网络异常，请稍后再试");
            }
        }

    }

    @Override
    public void onSuccess(List<ChatMsg> chatMsgs) {
        // The ChatMsg list from the connection step is not used; only the fact that the step
        // succeeded matters here.
        connection.controlConnection.sendIMRequest(roomId, request, new ControlRequestResultCallback(this));
    }
}
