/*
 * Configures the join step for the non-login push connection. It registers `NonLoginRsp` as the
 * expected join reply, supplies an `HB` builder for heartbeats, and turns a reply into a
 * `JoinResultInfo` keyed on the server's result code.
 */
package com.ximalaya.ting.android.im.xpush.nonlogin;

import IMC.Base.NonLoginReq;
import IMC.Base.NonLoginRsp;

import XMC.Base.HB;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;

/**
 * 这个类主要用来规定非登录场景下向服务器发送的进入server请求是什么消息，
 * 以及服务器针对这个请求会返回的消息是什么，
 * 这个类中还有个parseJoinResult方法，该方法的作用主要是解析服务器针对此次进入请求返回消息是否成功
 */
public class NonLoginJoinHandler extends BaseJoinMsgHandler {
    @Override
    public void initJoinRspInfo() {
        // The class name and adapter tell the base handler which incoming message type is the join
        // reply and how to decode it.
        joinRspName = NonLoginRsp.class.getName();
        joinRspAdapter = NonLoginRsp.ADAPTER;

        mHBMsgBuilder = new HB.Builder();
    }

    @Override
    public JoinResultInfo parseJoinResult(Message responseMsg) {
        JoinResultInfo joinResultInfo = null;
        if (responseMsg instanceof NonLoginRsp) {
            NonLoginRsp info = (NonLoginRsp) responseMsg;
            // The server's result code is passed through unchanged, and the full response is kept
            // as the result payload.
            joinResultInfo = new JoinResultInfo(info.resultCode, "", info);
        } else {
            // Any other message type is reported as result code -1 with no payload.
            joinResultInfo = new JoinResultInfo(-1, "", null);
        }
        return joinResultInfo;
    }

    @Override
    public void updateJoinReqToken(String token) {
        Message.Builder joinRequestMsgBuilder = this.mJoinRequestMsgBuilder;
        if (null != joinRequestMsgBuilder) {
            boolean isInstanceNonLoginReqBuilder = joinRequestMsgBuilder instanceof NonLoginReq.Builder;
        }
    }
}
