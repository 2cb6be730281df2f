/*
 * Represents a user in a mic slot by adding, to the base chat user, a mic number, mute type, seat
 * id, charm value and flags for locked, mvp and hat.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

import android.text.TextUtils;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatUser;

public class CommonEntMicUser extends BaseCommonChatUser {
    public int mMicNo;
    public int mMuteType;

    public int mSeatId;         // 座位id
    public long mTotalCharmValue;
    public boolean mLocked;     // 是否被锁麦
    public boolean mIsMvp;      // 是否是mvp
    public boolean hatUser;     // 是否是戴帽用户

    @Override
    public String toString() {
        // The slot counts as empty when mUid is zero or below or the nickname is empty, and then
        // only the mic number prints; for example mUid 0 with mMicNo 3 gives
        // CommonEntMicUser{mMicNo:3, empty }.
        if(mUid <= 0 || TextUtils.isEmpty(mNickname)){
            return "CommonEntMicUser{" +
                    "mMicNo:" + mMicNo +
                    ", empty "  +
                    '}';
        }else {
            return "CommonEntMicUser{" +
                    "mMicNo=" + mMicNo +
                    ", mMuteType=" + mMuteType +
                    ", mTotalCharmValue=" + mTotalCharmValue +
                    ", mLocked=" + mLocked +
                    ", mIsMvp=" + mIsMvp +
                    ", mUid=" + mUid +
                    ", mNickname='" + mNickname + '\'' +
                    '}';
        }
    }
}
