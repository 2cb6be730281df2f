/*
 * Connects room join messages to the shared join process. initJoinRspInfo fills the base handler's
 * fields for decoding a join reply, and parseJoinResult turns a decoded reply into a
 * JoinResultInfo.
 */
package com.ximalaya.ting.android.liveim.lib.join;

import RM.DrameRo.RoomJoinRsp;

import XMC.Base.HB;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;

public class JoinMsgHandler extends BaseJoinMsgHandler {
    @Override
    public void initJoinRspInfo() {
        joinRspName = RoomJoinRsp.class.getName();

        joinRspAdapter = RoomJoinRsp.ADAPTER;

        mHBMsgBuilder = new HB.Builder();
    }

    @Override
    public void updateJoinReqToken(String token) {

    }

    @Override
    public JoinResultInfo parseJoinResult(Message message) {
        if (message instanceof RoomJoinRsp) {
            RoomJoinRsp loginRsp = (RoomJoinRsp) message;
            return new JoinResultInfo(loginRsp.resultCode, "", loginRsp);
        }
        // Any other message, including null, reports result code -1 with no payload.
        return new JoinResultInfo(-1, "", null);
    }
}
