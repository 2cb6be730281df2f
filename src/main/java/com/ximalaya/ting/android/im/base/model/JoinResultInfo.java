package com.ximalaya.ting.android.im.base.model;

import com.squareup.wire.Message;

/**
 * The outcome of a join: the server's result code (0 is success, negative means no answer came),
 * the reason and the response itself.
 */
public class JoinResultInfo {
    public int resultCode;
    public String reason;
    public Message resultRspMsg;

    public JoinResultInfo(int resultCode, String reason, Message resultRspMsg) {
        this.resultCode = resultCode;
        this.reason = reason;
        this.resultRspMsg = resultRspMsg;
    }
}
