/*
 * Adapts the control connection's build result to a BuildRMSingleConnCallback for one join
 * attempt, identified by roomId. Results that arrive after the join went stale are ignored and not
 * logged. Otherwise a failure passes its code and message on and drops the JoinResultInfo, and a
 * success reports an empty message list.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;

import java.util.ArrayList;

class ControlConnectBuildCallback implements IBuildConnectionResultCallback {

    private final BuildRMSingleConnCallback callback;
    private final ConnectionPair chatRoom;
    private final long roomId;

    ControlConnectBuildCallback(final ConnectionPair room, final long newRoomId, final BuildRMSingleConnCallback cb) {
        chatRoom = room;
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
        chatRoom.logMessage("mControlConnection.connect onFail " + errCode + errMsg);
    }

    @Override
    public void onSuccess(Message protoMessage) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        if (null != callback) {
            // An empty list is passed here, while the push side passes null. The join callbacks in
            // this package never read the list.
            callback.onSuccess(new ArrayList<>());
        }
        chatRoom.logMessage("mControlConnection.connect onSuccess " + protoMessage);
    }

}
