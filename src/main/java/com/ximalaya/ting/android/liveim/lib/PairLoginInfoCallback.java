/*
 * Handles the login-info reply when both connections log in again. After the stale-join check, it
 * writes the server's userId and timestamp into the shared joinData and caches the control and
 * push host lists on the pair. It then starts loginBothConnections with the same join id. A failed
 * request is forwarded to the enter callback unless the join is stale.
 */
package com.ximalaya.ting.android.liveim.lib;

import com.ximalaya.ting.android.im.base.interf.IRequestResultCallBack;
import com.ximalaya.ting.android.liveim.lib.callback.EnterChatRoomResultCallback;
import com.ximalaya.ting.android.liveim.lib.model.ChatRoomLoginInfo;
import com.ximalaya.ting.android.liveim.lib.model.ImJoinChatRoomData;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class PairLoginInfoCallback implements IRequestResultCallBack<ChatRoomLoginInfo> {

    final LiveConnection pair;
    final long joinId;
    final EnterChatRoomResultCallback callback;

    PairLoginInfoCallback(LiveConnection pair,long joinId,EnterChatRoomResultCallback callback) {
        this.pair=pair;
        this.joinId=joinId;
        this.callback=callback;
    }

    @Override
    public void onSuccess(ChatRoomLoginInfo loginInfo) {
        XmLogger2.debug(ConnectionPair.TAG, "reLoginPairConnectionWithJoinId requestLoginInputParams onSuccess");
        // 过期
        if (pair.isStaleJoin(joinId)) {
            return;
        }
        // 同时对control和push联接的鉴权
        if (loginInfo != null) {
            ImJoinChatRoomData joinData = pair.joinData;
            if (joinData != null) {
                // userId and timestamp must be updated before connecting, because buildJoinRequest
                // signs the join request with them.
                joinData.userId = loginInfo.userId;
                joinData.timestamp = loginInfo.timeStamp;
                pair.controlCsInfos = loginInfo.controlCsInfo;
                pair.pushCsInfos = loginInfo.pushCsInfo;

                // 进行鉴权及连接
                pair.loginBothConnections(joinId, callback);
            }
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        XmLogger2.debug(ConnectionPair.TAG, "reLoginPairConnectionWithJoinId requestLoginInputParams onFail");
        // 过期
        if (pair.isStaleJoin(joinId)) {
            return;
        }
        callback.onFail(errorCode, errorMsg);
    }
}
