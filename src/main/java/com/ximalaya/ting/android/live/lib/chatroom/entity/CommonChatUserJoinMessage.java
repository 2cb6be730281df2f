/*
 * Carries a room entry announcement: name, grade, template, style, priority, animation settings
 * and an IUserJoinType code. The accessors read the inherited content and sender fields and fall
 * back to empty or zero values when no sender is set.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * 用户进出房间消息
 *
 */
public class CommonChatUserJoinMessage extends BaseCommonChatMessage {

    /**
     * 以前的flag，当发来的是true时，代表是一个用户的操作，否者代表的是拉取历史消息的进场
     */
    @Deprecated
    public boolean mRefreshFlag;

    public boolean isUserEnterMsg = true;

    /**
     * Defaults to TYPE_NORMAL (5), so a message with no assigned type counts as an ordinary entry.
     */
    public int mType = IUserJoinType.TYPE_NORMAL;

    public String mName;

    public int mGrade;

    public long mTemplateId;

    public int mStyleType;

    public int mPriority;

    public String mAnimatedContent;

    public int mAnimatedStyleType;

    public boolean mIsNoble;

    public String data() {
        return mContent;
    }

    /**
     * A missing sender yields an empty string rather than null.
     */
    public String nickname() {
        return mUserInfo != null ? mUserInfo.mNickname : "";
    }

    public long uid() {
        return mUserInfo != null ? mUserInfo.mUid : 0;
    }

    public int wealthLevel() {
        return mUserInfo != null ? mUserInfo.mWealthLevel : 0;
    }

    /**
     * Returns the integer style as decimal text; for example, 3 becomes "3".
     */
    public String animatedStyleType() {
        return String.valueOf(mAnimatedStyleType);
    }
}
