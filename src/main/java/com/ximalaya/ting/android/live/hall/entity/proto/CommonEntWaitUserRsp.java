/*
 * Response listing the users in a wait queue of type mWaitType, with a timestamp; toString prints
 * the list through each CommonEntMicUser's own toString.
 */
package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

import java.util.List;

public class CommonEntWaitUserRsp extends BaseCommonChatRsp {
    public int mWaitType;
    public List<CommonEntMicUser> mWaitUserList;    // 用户列表
    public long mTimestamp;

    @Override
    public String toString() {
        return "CommonEntWaitUserRsp{" +
                "mWaitType=" + mWaitType +
                ", mWaitUserList=" + mWaitUserList +
                ", mTimestamp=" + mTimestamp +
                '}';
    }
}
