package com.ximalaya.ting.android.live.ktv.entity.proto;

/**
 * The user sitting on a KTV seat.
 */
public class KtvSeatUserInfo {
    public long mUid;
    public String mNickname;
    public int mMicNo;
    /** 0 not muted; 1 muted by the preside; 2 muted by the user. */
    public int mMuteType;
    public long mTotalCharmValue;
    public boolean mIsMvp;

    /** Only types 1 and 2 count as muted. */
    public boolean isMute() {
        return mMuteType == 1 || mMuteType == 2;
    }
}
