package com.ximalaya.ting.android.live.ktv.util;

import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;

/**
 * Turns a pushed mic-status message into the status the room keeps. The room reads the result
 * without a null check, so a missing message becomes a status with no seat (all fields 0, user type
 * -1: neither on mic nor preside).
 */
public class UserStatusConverter {

    public static CommonKtvUserStatusSynRsp convert(CommonKtvUserStatusSynRsp message) {
        CommonKtvUserStatusSynRsp status = new CommonKtvUserStatusSynRsp();
        if (message == null) {
            status.mUserType = -1;
            return status;
        }
        status.mUserStatus = message.mUserStatus;
        status.mMuteType = message.mMuteType;
        status.mUserType = message.mUserType;
        status.mMicNo = message.mMicNo;
        status.mCurrentUserSinging = message.mCurrentUserSinging;
        status.mTimestamp = message.mTimestamp;
        return status;
    }
}
