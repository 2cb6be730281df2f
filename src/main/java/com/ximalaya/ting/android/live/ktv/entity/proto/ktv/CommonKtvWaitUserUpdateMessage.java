/*
 * Push message telling that one user joined or left the waiting queue of a room, with the user's
 * latest info and a timestamp.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.ktv;

/**
 * 排麦用户信息变动
 */
public class CommonKtvWaitUserUpdateMessage {

    /**
     *  appId
     */
    public long mAppId;
    /**
     *  房间Id
     */
    public long mRoomId;
    /**
     *  用户类型
     */
    public int mUserType;
    /**
     *  最新的等待用户信息
     */
    public CommonKtvMicUser mWaitUser;
    /**
     *  是否入队 true-入队 false-出队
     */
    public boolean mIsJoin;
    /**
     *  时间戳
     */
    public long mTimestamp;


    @Override
    public String toString() {
        // The text starts with a bare brace and no class name.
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
