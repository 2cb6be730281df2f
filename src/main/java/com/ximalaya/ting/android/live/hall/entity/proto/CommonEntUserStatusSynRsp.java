/*
 * Sync response carrying a user's status, mute type, user type and mic number as ints, plus a long
 * timestamp; toString prints all five for logging.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

public class CommonEntUserStatusSynRsp extends BaseCommonChatRsp {
    public int mUserStatus; // 用户状态
    public int mMuteType;
    public int mUserType;
    public int mMicNo;
    public long mTimestamp;

    @Override
    public String toString() {
        return "CommonEntUserStatusSynRsp{" +
                "mUserStatus=" + mUserStatus +
                ", mMuteType=" + mMuteType +
                ", mUserType=" + mUserType +
                ", mMicNo=" + mMicNo +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
