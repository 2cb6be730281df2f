/*
 * Returns a waiting list of a given type as mic users, with a timestamp. toString prints the list
 * through each CommonEntMicUser's toString, so empty seats show in short form.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

import java.util.List;

public class CommonEntWaitUserRsp extends BaseCommonChatRsp {
    public int mWaitType;           // 等待列表类型

    public List<CommonEntMicUser> mWaitUserList;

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
