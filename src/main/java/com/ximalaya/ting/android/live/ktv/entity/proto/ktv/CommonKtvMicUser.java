/*
 * Describes one mic seat and the user on it, adding seat number, mute type, lock, MVP flag and
 * charm total to the inherited chat user fields.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.ktv;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;

/**
 * 麦位用户信息
 */
public class CommonKtvMicUser extends BaseCommonChatUser {

    /**
     * 麦位号
     */
    public int mMicNo;
    /**
     * 麦位禁麦类型
     */
    public int mMuteType;
    /**
     * 是否上锁
     */
    public boolean mLocked;
    /**
     * 是否是MVP
     */
    public boolean mIsMvp;
    /**
     * 当前麦位用户总个人魅力值
     */
    public long mTotalCharmValue;

    @Override
    public String toString() {
        // A seat counts as occupied for logging only when mUid is positive and mNickname is
        // non-empty; otherwise only the seat number prints, e.g. seat 3 with mUid 0 gives
        // "CommonKtvMicUser{mMicNo:3, empty }". mTotalCharmValue is never printed.
        if (mUid > 0 && !TextUtils.isEmpty(mNickname)) {
            return "CommonKtvMicUser{" +
                    "mMicNo=" + mMicNo +
                    ", mMuteType=" + mMuteType +
                    ", mLocked=" + mLocked +
                    ", mIsMvp=" + mIsMvp +
                    ", mUid=" + mUid +
                    ", mNickname='" + mNickname + '\'' +
                    '}';
        } else {
            return "CommonKtvMicUser{" +
                    "mMicNo:" + mMicNo +
                    ", empty }";

        }
    }
}
