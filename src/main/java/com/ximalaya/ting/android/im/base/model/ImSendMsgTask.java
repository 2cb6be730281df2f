package com.ximalaya.ting.android.im.base.model;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.ISendMessageCallback;

/**
 * One message on its way out. sendType 0 waits for a response with the same token, 1 is done once
 * written. A task waiting longer than failTimeThreshold when the link drops counts as failed, and
 * after maxRetryCount failures it is given up.
 */
public class ImSendMsgTask {
    public long token;
    public Message msgContent;
    public String msgTypeName;
    public int sendType;
    public long timeoutWaitTime;
    public long failTimeThreshold;
    public int maxRetryCount;
    public int failedCount;
    public long momentEnterConfirmMap;
    public ISendMessageCallback resultCallback;
}
