/*
 * Supplies the base join handler with the chat protocol's join response class name, its Wire
 * adapter and a heartbeat builder. It then reads the server's join result and writes a new token
 * into the join request builder.
 */
package com.ximalaya.ting.android.im.xchat.parser;

import IMC.Base.JoinReq;
import IMC.Base.JoinRsp;

import XMC.Base.HB;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;

/**
 * The chat connection joins its server with JoinReq (built by NetAuthManagerImpl) and is answered
 * with JoinRsp; heartbeats are HB messages.
 */
public class ImJoinHandler extends BaseJoinMsgHandler {

    @Override
    public void initJoinRspInfo() {
        joinRspName = JoinRsp.class.getName();
        joinRspAdapter = JoinRsp.ADAPTER;

        mHBMsgBuilder = new HB.Builder();
    }

    @Override
    public JoinResultInfo parseJoinResult(Message responseMsg) {
        if (responseMsg instanceof JoinRsp) {
            JoinRsp rsp = (JoinRsp) responseMsg;
            return new JoinResultInfo(rsp.resultCode, rsp.reason, rsp);
        }
        // Any other message, or null, yields code -1, an empty reason and no response object.
        return new JoinResultInfo(-1, "", null);
    }

    @Override
    public void updateJoinReqToken(String token) {
        // The token is set only when the join builder is a JoinReq.Builder; any other builder, or
        // none, leaves it untouched.
        if (mJoinRequestMsgBuilder instanceof JoinReq.Builder) {
            ((JoinReq.Builder) mJoinRequestMsgBuilder).token(token);
        }
    }
}
