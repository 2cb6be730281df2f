/*
 * Holds one group-chat message as public fields: server and message ids, sender, time, sequence,
 * type, flags, content and extra, plus client-side local id, send status, read, deleted and retry
 * state.
 */
package com.ximalaya.ting.android.host.dramero.model.message;

public class ImGroupMessage {
    public String groupId;
    public long serverMsgId;
    public long msgId;
    public String senderUid;
    public long sendTime;
    public long seqNo;

    public int msgType;
    public int flags;
    public String content;
    public String extra;

    // 额外参数
    public long localMsgId;
    public int sendStatus;
    public boolean isRead = false;
    public boolean isDeleted = false;
    public int retryCount = 0;

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
