/*
 * Minimal chat message data: chat id, text content and the sender's user info. toString prints all
 * three for logging, and a null field is shown as "null".
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * <p>
 *     最基础的聊天消息体
 * </p>
 */
public class BaseCommonChatMessage {

    /** 聊天ID */
    public long mChatId;
    /** 消息内容 */
    public String mContent;
    /** 用户信息 */
    public CommonChatUser mUserInfo;

    @Override
    public String toString() {
        return "BaseCommonChatMessage{" +
                "mChatId=" + mChatId +
                ", mContent='" + mContent + '\'' +
                ", mUserInfo=" + mUserInfo +
                '}';
    }
}
