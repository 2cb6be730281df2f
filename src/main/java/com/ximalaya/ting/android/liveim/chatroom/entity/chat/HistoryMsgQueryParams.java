package com.ximalaya.ting.android.liveim.chatroom.entity.chat;

/**
 * What a history query asks for: a time range, how many, of which group, from which message, and whether all kinds. A positive uniqueId is used as the request id.
 */
public class HistoryMsgQueryParams {
    public long startTime;
    public long endTime;
    public int count;
    public int groupType;
    public long msgId;
    public boolean isAll;
    public long uniqueId;
}
