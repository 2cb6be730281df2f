package com.ximalaya.ting.android.live.hall.entity.seat;

import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatUserInfo;
import androidx.annotation.NonNull;

import com.ximalaya.ting.android.live.hall.entity.proto.CommonEntMicUser;

import java.util.ArrayList;
import java.util.List;

public class EntSeatInfo {
    public int mSeatNo;
    public long mUid;
    public EntSeatUserInfo mSeatUser;
    public boolean mIsSpeaking;

    public boolean mIsLocked;
    private boolean mIsGuest;
    private boolean mIsPreside;


    /**
     * Builds both the seat and its seat user from one mic user, so mUid and mSeatUser.mUid start
     * equal. Both role flags start false; convertGuest and convertPreside set theirs afterwards.
     */
    @NonNull
    public static EntSeatInfo convert(@NonNull CommonEntMicUser commonEntMicUser) {
        EntSeatInfo entSeatInfo = new EntSeatInfo();
        entSeatInfo.mIsPreside = false;
        entSeatInfo.mIsLocked = commonEntMicUser.mLocked;
        entSeatInfo.mUid = commonEntMicUser.mUid;
        entSeatInfo.mSeatNo = commonEntMicUser.mMicNo;

        EntSeatUserInfo userInfo = new EntSeatUserInfo();
        userInfo.mUid = commonEntMicUser.mUid;
        userInfo.mNickname = commonEntMicUser.mNickname;
        userInfo.mMicNo = commonEntMicUser.mMicNo;
        userInfo.mMuteType = commonEntMicUser.mMuteType;
        userInfo.mTotalCharmValue = commonEntMicUser.mTotalCharmValue;
        userInfo.mIsMvp = commonEntMicUser.mIsMvp;
        userInfo.mSeatId = commonEntMicUser.mSeatId;
        userInfo.mHatUser = commonEntMicUser.hatUser;
        entSeatInfo.mSeatUser = userInfo;
        return entSeatInfo;
    }

    /**
     * Falls back to the seat's own mUid when there is no seat user.
     */
    public long getSeatUserId() {
        return mSeatUser == null ? mUid : mSeatUser.mUid;
    }

    /**
     * True only when uid and seat number both match and this seat's user has mute type 0. A
     * missing seat user gives false.
     */
    public boolean isSameSpeakingUser(long uId, long seatNo) {
        boolean isSame = this.mUid == uId && this.mSeatNo == seatNo;
        boolean userEnableSpeaking = this.mSeatUser != null && this.mSeatUser.mMuteType == 0;
        return isSame && userEnableSpeaking;
    }

    /**
     * Both seats must have a user with mute type 0. A null otherSeat gives false.
     */
    public boolean isSameSpeakingUser(EntSeatInfo otherSeat) {
        boolean isSame = false;
        if (otherSeat != null) {
            boolean isOwnUserIdEqual = this.mUid == otherSeat.mUid && this.mSeatNo == otherSeat.mSeatNo;
            boolean ownUserEnableSpeaking = this.mSeatUser != null && this.mSeatUser.mMuteType == 0;
            boolean otherUserEnableSpeaking = otherSeat.mSeatUser != null && otherSeat.mSeatUser.mMuteType == 0;
            isSame = isOwnUserIdEqual && ownUserEnableSpeaking && otherUserEnableSpeaking;
        }
        return isSame;
    }

    public static EntSeatInfo convertGuest(CommonEntMicUser commonEntMicUser) {
        if (commonEntMicUser == null) {
            return null;
        }
        EntSeatInfo entSeatInfo = convert(commonEntMicUser);
        entSeatInfo.mIsGuest = true;
        return entSeatInfo;
    }

    public static EntSeatInfo convertPreside(CommonEntMicUser commonEntMicUser) {
        if (commonEntMicUser == null) {
            return null;
        }
        EntSeatInfo entSeatInfo = convert(commonEntMicUser);
        entSeatInfo.mIsPreside = true;
        return entSeatInfo;
    }

    /**
     * A null or empty input gives null, not an empty list. Null elements are skipped, so an
     * all-null input gives an empty list.
     */
    public static List<EntSeatInfo> convertSeatInfoList(List<CommonEntMicUser> commonEntMicUserList) {
        if (commonEntMicUserList == null || commonEntMicUserList.isEmpty()) {
            return null;
        }
        List<EntSeatInfo> seatInfoList = new ArrayList<>();
        for (CommonEntMicUser commonEntMicUser : commonEntMicUserList) {
            if (commonEntMicUser != null) {
                seatInfoList.add(convert(commonEntMicUser));
            }
        }
        return seatInfoList;
    }

    /**
     * A locked seat counts as occupied even with no user (uid <= 0).
     */
    public boolean isEmpty() {
        return this.mUid <= 0 && !mIsLocked;
    }

    public boolean isMute() {
        return this.mSeatUser != null && this.mSeatUser.isMute();
    }

    public boolean hasHat() {
        return this.mSeatUser != null && this.mSeatUser.mHatUser;
    }

    /**
     * Tests the seat user's uid, not its mSeatId field.
     */
    public boolean hasSeatId() {
        return this.mSeatUser != null && this.mSeatUser.mUid > 0;
    }

    public boolean isGuest() {
        return mIsGuest;
    }

    public boolean isPreside() {
        return mIsPreside;
    }
}
