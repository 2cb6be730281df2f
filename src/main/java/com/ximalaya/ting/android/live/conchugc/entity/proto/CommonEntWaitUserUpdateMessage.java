/*
 * Reports a single change to a waiting list: mIsJoin true adds mWaitUser, and false removes it. It
 * also carries the app, room, user type and timestamp, and its toString leaves out the class name.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

public class CommonEntWaitUserUpdateMessage {
    public long mAppId;
    public long mRoomId;
    public int mUserType;
    public CommonEntMicUser mWaitUser; // 增加或移出列表的等待用户
    public boolean mIsJoin; // true:增加等待用户 false:移出等待用户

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
