/*
 * Base entity for a chat-room message, holding the sender, content, type and timing fields that
 * ChatMsgConverter fills, plus null-safe unboxing helpers the converters use.
 */
package com.ximalaya.ting.android.liveim.chatroom.entity.base;

import com.ximalaya.ting.android.liveim.entity.IUserMessage;
import com.ximalaya.ting.android.liveim.entity.ImMessage;
import com.ximalaya.ting.android.liveim.entity.ImUserInfo;

import java.io.Serializable;

public class ChatMessage extends ImMessage implements IUserMessage, Serializable {

    public int mMsgType; // 消息类型
    public String mMsgContent; // 消息内容
    public ImUserInfo mSender; // 发消息用户信息
    public int mGroupType; // 组类型
    public long mTimeMillisecond; // 时间戳
    public int mClientType; // 客户端类型
    public String mExtend; // 扩展
    public long mUniqueId; // 消息唯一Id

    public boolean isCacheMessage; // 是否是缓存消息

    /**
     * Each overload maps null to 0 or false, except the two-argument form, which takes the
     * caller's default.
     */
    public static long unBoxValueSafely(Long value) {
        return  value != null ? value : 0;
    }

    public static int unBoxValueSafely(Integer value) {
        return value != null ? value : 0;
    }

    public static int unBoxValueSafely(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static boolean unBoxValueSafely(Boolean value) {
        return value != null ? value : false;
    }

    /**
     * 0 stands for an unknown sender when no user info was attached.
     */
    @Override
    public long getSenderUid() {
        return mSender != null ? mSender.uid : 0;
    }
}
