/*
 * Adapts the push connection's build result to a BuildRMSingleConnCallback for the join identified
 * by roomId. Stale results are dropped without logging. A failure passes its code and message on
 * without the JoinResultInfo, and a success reports null as the message list before logging the
 * reply.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;

class PushConnectBuildCallback implements IBuildConnectionResultCallback {

    private final BuildRMSingleConnCallback callback;
    private final ConnectionPair chatRoom;
    private final long roomId;

    PushConnectBuildCallback(final ConnectionPair connectionPair, final long newRoomId, final BuildRMSingleConnCallback cb) {
        chatRoom = connectionPair;
        roomId = newRoomId;
        callback = cb;
    }

    @Override
    public void onFail(int errCode, String errMsg, JoinResultInfo result) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        if (null != callback) {
            callback.onFail(errCode, errMsg);
        }
        chatRoom.logMessage("mPushConnection.connect onFail " + errCode + errMsg);
    }

    @Override
    public void onSuccess(Message protoMessage) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        if (null != callback) {
            // Null is passed where the control side passes an empty list. The join callbacks in
            // this package ignore the list.
            callback.onSuccess(null);
        }
        chatRoom.logMessage("mPushConnection.connect onSuccess " + protoMessage);
    }

}
