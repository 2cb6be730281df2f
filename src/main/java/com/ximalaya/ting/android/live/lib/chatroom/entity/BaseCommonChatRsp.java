/*
 * Result of a chat request: result code, tip text, failure reason, unique id and timestamp.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import RM.Base.ResultCode;

/**
 * <p>
 *     聊天响应体数据
 * </p>
 */
public class BaseCommonChatRsp {

    /** 结果码 */
    public int mResultCode;
    /** 提示文案 */
    public String mTips;
    /** 失败原因 */
    public String mReason;
    /** uniqueId */
    public long mUniqueId;
    /** 时间戳 */
    public long mTimeStamp;

    /**
     * Success only when the code equals the value of the protobuf RESULT_CODE_OK.
     */
    public boolean isSuccess() {
        return mResultCode == ResultCode.RESULT_CODE_OK.getValue();
    }

}
