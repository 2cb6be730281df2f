package com.ximalaya.ting.android.host.model.imchat;

/**
 * A private message the user reports: which message, to whom, what it said and when.
 */
public class ImChatReportInfo {
    public long mMsgId;
    public long mToUid;
    public String mMsgContent;
    public long mCreateTime;

    public ImChatReportInfo() {
    }

    public ImChatReportInfo(long msgId, long toUid, String msgContent, long createTime) {
        mMsgId = msgId;
        mToUid = toUid;
        mMsgContent = msgContent;
        mCreateTime = createTime;
    }
}
