/*
 * Describes one mic seat and the user on it. It adds seat number, mute state, charm, lock, MVP,
 * hanger type, hat flag and seat id to the base chat user.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;

public class CommonEntMicUser extends BaseCommonChatUser {
    public int mMicNo;//麦位号
    public int mMuteType;//禁麦状态
    public long mTotalCharmValue;
    public boolean mLocked;//是否麦位锁住
    public boolean mIsMvp;
    public int hangerType;// 挂麦类型
    public boolean hatUser;
    public int mSeatId;

    @Override
    public String toString() {
        // A seat counts as empty when the uid is zero or negative or the nickname is null or
        // empty, and then only the seat number is printed; mSeatId and hatUser never appear in
        // either output.
        if (mUid <= 0 || TextUtils.isEmpty(mNickname)) {
            return "CommonEntMicUser{mMicNo:" + mMicNo + ", empty }";
        }
        return "CommonEntMicUser{" +
                "mMicNo=" + mMicNo +
                ", mMuteType=" + mMuteType +
                ", mTotalCharmValue=" + mTotalCharmValue +
                ", mLocked=" + mLocked +
                ", mIsMvp=" + mIsMvp +
                ", mUid=" + mUid +
                ", hangerType=" + hangerType +
                ", mNickname='" + mNickname + '\'' +
                '}';
    }
}
