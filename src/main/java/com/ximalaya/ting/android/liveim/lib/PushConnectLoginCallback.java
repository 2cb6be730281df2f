/*
 * Continues a push-only connect once login info arrives. It stores the push server list, refreshes
 * the joinData timestamp, then calls connectPushHost with the existing joinData and the same build
 * callback. Stale results are dropped, and a null reply fails with code -1.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.lib.callback.BuildRMSingleConnCallback;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;

class PushConnectLoginCallback implements IRequestResultCallBack<ChatRoomLoginInfo> {

    private final BuildRMSingleConnCallback callback;
    private final ConnectionPair chatRoom;
    private final long roomId;

    PushConnectLoginCallback(final ConnectionPair pair, final long newRoomId, final BuildRMSingleConnCallback cb) {
        chatRoom = pair;
        roomId = newRoomId;
        callback = cb;
    }

    @Override
    public void onSuccess(final ChatRoomLoginInfo object) {
        if (chatRoom.isStaleJoin(roomId)) {
            return;
        }
        if (null == object) {
            if (null != callback) {
                callback.onFail(-1, "Http Unknown Failure");
            }
            return;
        }
        // joinData is written without a null check, so an earlier join must already have set it
        // when this runs.
        chatRoom.pushCsInfos = object.pushCsInfo;
        chatRoom.joinData.timestamp = object.timeStamp;

        chatRoom.connectPushHost(roomId, chatRoom.joinData, chatRoom.pushCsInfos, callback);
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
