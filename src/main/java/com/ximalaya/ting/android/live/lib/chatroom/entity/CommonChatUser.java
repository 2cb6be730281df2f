/*
 * Holds the sender details attached to a chat message. It extends the base chat user with
 * verification, host, preside and admin flags, wealth level, tags, fans card, and bubble and
 * hanger values. Its toString prints these values for logging.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 聊天主体
 *
 */
public class CommonChatUser extends BaseCommonChatUser {

    /**
     * 用户是否认证
     */
    public boolean mIsVerified;

    /**
     * 是否主持人
     */
    public boolean mIsHost;

    /**
     * 是有专属主持人
     */
    public boolean mIsExclusiveHost;

    /**
     * 用户是否主持人
     */
    public boolean mIsPreside;

    /**
     * 用户是否管理员
     */
    public boolean mIsAdmin;

    /**
     * 用户财富等级
     */
    public int mWealthLevel;

    /**
     * 用户标签
     */
    public List<Integer> mTags;

    /**
     * 用户粉丝卡
     */
    public CommonChatFansCard mFansCard;

    /**
     * 气泡类型
     */
    public int mBubbleType;

    /**
     * 挂件类型
     */
    public int mHangerType;

    @NonNull
    @Override
    public String toString() {
        // Only fields declared in this class are printed; fields inherited from BaseCommonChatUser
        // are left out, and mTags and mFansCard print through their own toString or as null.
        return "CommonChatUser{" +
                "mIsVerified=" + mIsVerified +
                ", mIsHost=" + mIsHost +
                ", mIsExclusiveHost=" + mIsExclusiveHost +
                ", mIsPreside=" + mIsPreside +
                ", mIsAdmin=" + mIsAdmin +
                ", mWealthLevel=" + mWealthLevel +
                ", mTags=" + mTags +
                ", mFansCard=" + mFansCard +
                ", mBubbleType=" + mBubbleType +
                ", mHangerType=" + mHangerType +
                '}';
    }
}
