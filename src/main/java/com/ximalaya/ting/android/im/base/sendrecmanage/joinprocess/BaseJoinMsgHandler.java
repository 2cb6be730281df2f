package com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;

import java.io.IOException;

/**
 * Says what a connection sends to join its server and what it answers with. A subclass sets
 * joinRspName and joinRspAdapter in initJoinRspInfo and reads the result from the response.
 */
public abstract class BaseJoinMsgHandler {
    protected String joinRspName;
    protected ProtoAdapter joinRspAdapter;
    protected Message.Builder mHBMsgBuilder;
    protected Message.Builder mJoinRequestMsgBuilder;

    public BaseJoinMsgHandler() {
        initJoinRspInfo();
    }

    public abstract void initJoinRspInfo();

    public abstract void updateJoinReqToken(String token);

    public abstract JoinResultInfo parseJoinResult(Message message);

    public void setJoinRequestMsgBuilder(Message.Builder joinRequestMsgBuilder) {
        mJoinRequestMsgBuilder = joinRequestMsgBuilder;
    }

    public Message.Builder getJoinRequestMsgBuilder() {
        return mJoinRequestMsgBuilder;
    }

    public String getJoinRspName() {
        return joinRspName;
    }

    /**
     * Decodes a frame named name; a frame of any other kind gives result code -1.
     */
    public JoinResultInfo getJoinResultFrom(String name, byte[] content) throws IOException {
        if (joinRspName == null || !joinRspName.equals(name) || joinRspAdapter == null) {
            return new JoinResultInfo(-1, "Not The Join Response: " + name, null);
        }
        return parseJoinResult((Message) joinRspAdapter.decode(content));
    }
}
