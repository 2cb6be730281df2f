package com.ximalaya.ting.android.live.hall.entity.seat;

public class EntSeatUserInfo {
    public long mUid;
    public int mUserType;
    public String mNickname;
    public int mMicNo;
    //0--没禁言，1/2--禁言
    public int mMuteType;
    public long mTotalCharmValue;
    public boolean mIsMvp;
    public int mSeatId;
    public boolean mHatUser;
    public int mHangerType;

    /**
     * Only 1 and 2 count as muted. Any other nonzero type is not muted here, yet still disables
     * speaking in EntSeatInfo.
     */
    public boolean isMute() {
        return this.mMuteType == 1 || this.mMuteType == 2;
    }
}
