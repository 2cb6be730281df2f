/*
 * Record of one status sync: a unique id, a result code and reason, then the user's status, mute
 * type, seat number and mic type.
 */
package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.mic.constants.MuteType;
import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import com.ximalaya.ting.android.liveim.mic.constants.UserStatus;
import com.ximalaya.ting.android.liveim.entity.ImMessage;

/**
 * This user's place on the mic.
 */
public class UserStatusSyncResult extends ImMessage {
    public long mUniqueId;
    public int mResultCode;
    public String mReason;
    public UserStatus userStatus;
    public MuteType muteType;
    public int micNo;
    public UserMicType userMicType;

    @Override
    public String toString() {
        // Prints every field except mUniqueId, so two results that differ only in that id print
        // the same.
        return "UserStatusSyncResult{userStatus=" + userStatus + ", muteType=" + muteType + ", micNo=" + micNo
                + ", userMicType=" + userMicType + ", mResultCode=" + mResultCode + ", mReason=" + mReason + "}";
    }
}
