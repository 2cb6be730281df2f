/*
 * Reply to a query for all mic seats, holding the mode, the presiding user, the seat list and a
 * timestamp on top of the common result fields.
 */
package com.ximalaya.ting.android.live.ktv.entity.proto.ktv;

import com.ximalaya.ting.android.live.ktv.entity.proto.BaseCommonKtvRsp;

import java.util.List;

/**
 * 查询所有麦位信息
 */
public class CommonKtvOnlineUserRsp extends BaseCommonKtvRsp {

    /**
     * 麦位模式
     */
    public int mKtvMode;
    /**
     * 主持人
     */
    public CommonKtvMicUser mPreside;
    /**
     * 麦位信息
     */
    public List<CommonKtvMicUser> mOnlineUserList;
    /**
     * 时间戳
     */
    public long mTimestamp;

    @Override
    public String toString() {
        // The presiding user and each list entry print through CommonKtvMicUser.toString, so empty
        // seats appear in their short form.
        return "CommonKtvOnlineUserRsp{" +
                "mKtvMode=" + mKtvMode +
                ", mPreside=" + mPreside +
                ", mOnlineUserList=" + mOnlineUserList +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
