/*
 * Holds one single-chat message as public fields: server and message ids, time, sequence, type,
 * flags and content, plus client-side local id, send status, read, deleted and retry state.
 */
package com.ximalaya.ting.android.host.dramero.model.message;

public class ImSingleMessage {
    public long serverMsgId;
    public long msgId;
    public long sendTime;
    public long seqNo;

    public int msgType;
    public int flags;

    public String content;

    // 额外参数
    public long localMsgId;
    public int sendStatus;
    public boolean isRead = false;
    public boolean isDeleted = false;
    public int retryCount = 0;

    public ImSingleMessage() {
    }

}
