/*
 * Notice that one user joined or left a room's mic wait list, with the app, room, user type and a
 * timestamp; mIsJoin tells which of the two happened.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

public class CommonEntWaitUserUpdateMessage {

    public long mAppId;
    public long mRoomId;
    public int mUserType;
    public CommonEntMicUser mWaitUser;
    public boolean mIsJoin; // 上麦成功,还是取消,true:加入麦序列表,false:取消挂起的麦序
    public long mTimestamp;

    @Override
    public String toString() {
        return "{" +
                "mAppId=" + mAppId +
                ", mRoomId=" + mRoomId +
                ", mUserType=" + mUserType +
                ", mWaitUser=" + mWaitUser +
                ", mIsJoin=" + mIsJoin +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
