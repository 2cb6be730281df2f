/*
 * Reply syncing the current user's mic status, mute type, role, seat number, singing flag and
 * timestamp, with helpers that read the role code.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.ktv;

import com.ximalaya.ting.android.live.ktv.entity.proto.BaseCommonKtvRsp;

public class CommonKtvUserStatusSynRsp extends BaseCommonKtvRsp {

    /**
     * 麦位状态详情
     */
    public int mUserStatus;
    /**
     * 禁麦类型
     */
    public int mMuteType;

    /**
     * 用户身份
     */
    public int mUserType;
    /**
     * 麦位号
     */
    public int mMicNo;

    /**
     * 当前是否在演唱歌曲
     */
    public boolean mCurrentUserSinging;


    /**
     * 当前时间戳
     */
    public long mTimestamp;

    /**
     * Role code 0 is read as being on the mic.
     */
    public boolean isOnMic() {
        return mUserType == 0;
    }

    /**
     * Role code 2 is read as presiding; any code other than 0 and 2 makes both helpers return
     * false.
     */
    public boolean isPreside() {
        return mUserType == 2;
    }

    public boolean isSinging() {
        return mCurrentUserSinging;
    }

    @Override
    public String toString() {
        // mCurrentUserSinging is left out of this text even though isSinging exposes it.
        return "CommonKtvUserStatusSynRsp{" +
                "mUserStatus=" + mUserStatus +
                ", mMuteType=" + mMuteType +
                ", mUserType=" + mUserType +
                ", mMicNo=" + mMicNo +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
