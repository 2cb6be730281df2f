/*
 * Continues a control-only connect once login info arrives. It refreshes the pair's control server
 * list and the joinData timestamp, then calls connectControlHost with the existing joinData and
 * the same build callback. Results for a stale join are dropped, and a null reply or a missing
 * joinData fails with code -1.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;

class ControlConnectLoginCallback implements IRequestResultCallBack<ChatRoomLoginInfo> {

    private final BuildRMSingleConnCallback callback;
    private final ConnectionPair chatRoom;
    private final long roomId;

    ControlConnectLoginCallback(final ConnectionPair room, final long newRoomId, final BuildRMSingleConnCallback cb) {
        chatRoom = room;
        roomId = newRoomId;
        callback = cb;
    }

    @Override
    public void onSuccess(ChatRoomLoginInfo object) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }

        if (null == object || null == chatRoom.joinData) {
            if (null != callback) {
                callback.onFail(-1, "Http Unknown Failure");
            }
            return;
        }

        // Only the control servers and the timestamp are updated; userId, chatId and pushCsInfos
        // keep the values an earlier join set.
        chatRoom.controlCsInfos = object.controlCsInfo;
        chatRoom.joinData.timestamp = object.timeStamp;

        chatRoom.connectControlHost(roomId, chatRoom.joinData, chatRoom.controlCsInfos, callback);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        if (null != callback) {
            callback.onFail(errCode, errMsg);
        }
    }

}
