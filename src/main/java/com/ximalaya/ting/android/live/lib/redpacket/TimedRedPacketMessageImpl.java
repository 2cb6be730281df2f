/*
 * Adapts the timed red-packet chat message to IRedPacketMessage by reading the fields it inherits.
 * It substitutes an empty nickname and uid 0 when user info is absent. Only the countdown is
 * writable, through a setter that returns this for chaining.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;

/**
 * 限时红包消息实体类
 */
public class TimedRedPacketMessageImpl extends CommonChatTimedRedPacketMessage implements IRedPacketMessage {
    /**
     * The room host; nothing here sets it.
     */
    long hostUid;
    String hostName;

    @Override
    public long getHostUid() {
        return this.hostUid;
    }

    @Override
    public int getRedPacketType() {
        return mRedPacketType;
    }

    @Override
    public long getRedPacketId() {
        return mRedPacketId;
    }

    @Override
    public String getNickName() {
        // A missing user and an empty nickname both yield an empty string, so this getter never
        // returns null.
        if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.mNickname)) {
            return "";
        }
        return mUserInfo.mNickname;
    }

    @Override
    public long getChatUserUid() {
        // Returns 0 when mUserInfo is null.
        return mUserInfo != null ? mUserInfo.mUid : 0;
    }

    @Override
    public String getHostName() {
        return hostName;
    }

    @Override
    public long getCountdownTime() {
        return mCountdownTime;
    }

    @Override
    public long geTotalTime() {
        return mTotalTime;
    }

    @Override
    public IRedPacketMessage setCountdownTime(long countdownTime) {
        this.mCountdownTime = countdownTime;
        return this;
    }
}
