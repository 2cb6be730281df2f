/*
 * Reply listing users currently waiting, together with the wait type and a timestamp on top of the
 * common result fields.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.ktv;

import com.ximalaya.ting.android.live.ktv.entity.proto.BaseCommonKtvRsp;

import java.util.List;

/**
 * 当前等待用户列表
 */
public class CommonKtvWaitUserRsp extends BaseCommonKtvRsp {

    /**
     * 等待类型
     */
    public int mWaitType;
    /**
     * 等待用户列表
     */
    public List<CommonKtvMicUser> mWaitUserList;
    /**
     * 时间戳
     */
    public long mTimestamp;

    @Override
    public String toString() {
        // Each waiting user prints through CommonKtvMicUser.toString.
        return "CommonKtvWaitUserRsp{" +
                "mWaitType=" + mWaitType +
                ", mWaitUserList=" + mWaitUserList +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
