/*
 * Builds seat objects from CommonKtvMicUser messages and answers who occupies a seat and whether
 * that user is speaking. convert copies the lock flag, uid and mic number onto the seat, and
 * copies the uid, nickname, mic number, mute type, charm value and mvp flag into a new
 * KtvSeatUserInfo. convertGuest and convertPreside call convert and then set the matching role
 * flag, and convertSeatInfoList maps a whole list. The speaking checks count a seat user as
 * speaking when its mMuteType is 0.
 */
package com.ximalaya.ting.android.live.ktv.entity;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.live.ktv.entity.proto.KtvSeatUserInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvMicUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 包名： com.ximalaya.ting.android.live.ktv.entity
 *
 * @description ktv座位信息对象
 */
public class KtvSeatInfo {
    /**
     * Set only by convertGuest and read only through isGuest; mIsPreside works the same way
     * through convertPreside and isPreside.
     */
    private boolean mIsGuest; // 是不是嘉宾位
    private boolean mIsPreside; // 是不是主持位

    public boolean mIsLocked; // 麦位是否锁定
    public long mUid;
    public int mSeatNo;
    public KtvSeatUserInfo mSeatUser;
    public boolean mIsSpeaking;

    @NonNull
    public static KtvSeatInfo convert(@NonNull CommonKtvMicUser ktvMicUser) {
        KtvSeatInfo ktvSeatInfo = new KtvSeatInfo();
        // Set to false explicitly because a plain converted seat is neither guest nor preside;
        // convertPreside overwrites it after calling convert.
        ktvSeatInfo.mIsPreside = false;
        ktvSeatInfo.mIsLocked = ktvMicUser.mLocked;
        ktvSeatInfo.mUid = ktvMicUser.mUid;
        ktvSeatInfo.mSeatNo = ktvMicUser.mMicNo;
        KtvSeatUserInfo ktvSeatUserInfo = new KtvSeatUserInfo();
        ktvSeatUserInfo.mUid = ktvMicUser.mUid;
        ktvSeatUserInfo.mNickname = ktvMicUser.mNickname;
        ktvSeatUserInfo.mMicNo = ktvMicUser.mMicNo;
        ktvSeatUserInfo.mMuteType = ktvMicUser.mMuteType;
        ktvSeatUserInfo.mTotalCharmValue = ktvMicUser.mTotalCharmValue;
        ktvSeatUserInfo.mIsMvp = ktvMicUser.mIsMvp;
        ktvSeatInfo.mSeatUser = ktvSeatUserInfo;
        return ktvSeatInfo;
    }

    public static KtvSeatInfo convertGuest(CommonKtvMicUser ktvMicUser) {
        if(ktvMicUser == null)
            return null;

        KtvSeatInfo seatInfo = convert(ktvMicUser);
        seatInfo.mIsGuest = true;
        return seatInfo;
    }

    public static KtvSeatInfo convertPreside(CommonKtvMicUser ktvMicUser) {
        if(ktvMicUser == null)
            return null;

        KtvSeatInfo seatInfo = convert(ktvMicUser);
        seatInfo.mIsPreside = true;
        return seatInfo;
    }

    public static List<KtvSeatInfo> convertSeatInfoList(List<CommonKtvMicUser> ktvMicUserList) {
        // A null or empty input gives null rather than an empty list, so callers must null-check
        // the result. Null entries are skipped, so the result can be shorter than the input, and
        // no entry is marked as guest or preside.
        if (ktvMicUserList == null || ktvMicUserList.isEmpty()) {
            return null;
        } else {
            List<KtvSeatInfo> seatInfoList = new ArrayList<>();

            for (CommonKtvMicUser ktvMicUser : ktvMicUserList) {
                if(ktvMicUser != null) {
                    KtvSeatInfo ktvSeatInfo = convert(ktvMicUser);
                    seatInfoList.add(ktvSeatInfo);
                }
            }

            return seatInfoList;
        }
    }

    public boolean isGuest() {
        return mIsGuest;
    }

    public boolean isPreside() {
        return mIsPreside;
    }

    /**
     * 判断两个座位用户是否为相同说话用户
     *
     * @param another 另一个座位用户
     * @return 两个用户uid，seatNo，说话状态都一样则为true，否则为false
     */
    public boolean isSameSpeakingUser(KtvSeatInfo another) {
        if (another != null) {
            boolean isSameUid = mUid == another.mUid;
            boolean isSameSeatNo = mSeatNo == another.mSeatNo;
            // Both seats need a seat user whose mMuteType is 0. For example, two seats with uid 5
            // on seat 2 give false if one user has mMuteType 1. The mIsSpeaking field is not
            // consulted.
            boolean isSameSpeakState = mSeatUser != null && mSeatUser.mMuteType == 0
                    && another.mSeatUser != null && another.mSeatUser.mMuteType == 0;

            return isSameUid && isSameSeatNo && isSameSpeakState;
        }

        return false;
    }

    /**
     * 判断当前座位用户是否为指定说话用户
     *
     * @param uid 指定用户的uid
     * @param seatNo 指定用户所在的麦位号
     * @return 两个用户uid，seatNo，说话状态都一样则为true，否则为false
     */
    public boolean isSameSpeakingUser(long uid, long seatNo) {
        // seatNo is a long, and mSeatNo is widened to long for the comparison, so 3L matches a
        // seat numbered 3.
        boolean isSameUid = mUid == uid;
        boolean isSameSeatNo = mSeatNo == seatNo;
        boolean isSpeaking = mSeatUser != null && mSeatUser.mMuteType == 0;

        return isSameUid && isSameSeatNo && isSpeaking;
    }

    /**
     * 获取座位用户的uid，如果座位用户为空则返回座位自身的uid
     *
     * @return seat用户的uid
     */
    public long getSeatUserId() {
        // Falls back to the seat's own uid when no user object is attached; convert gives both the
        // same uid.
        if (mSeatUser == null) {
            return mUid;
        } else {
            return mSeatUser.mUid;
        }
    }

    public boolean isMute() {
        // A seat without a user counts as not muted; otherwise KtvSeatUserInfo.isMute decides.
        return mSeatUser != null && mSeatUser.isMute();
    }
}
