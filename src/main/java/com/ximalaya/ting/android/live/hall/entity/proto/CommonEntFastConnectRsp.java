package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

/**
 * Response to a fast connect request. It carries the same status, seat and stream fields as the
 * join response.
 */
public class CommonEntFastConnectRsp extends BaseCommonChatRsp {
    public int mUserStatus; //用户状态
    public int mMuteType;  //禁麦状态
    public int mUserType;  //用户身份
    public int mMicNo; // 麦位号
    public long mTimestamp; // 请求时间
    public CommonStreamSdkInfo mSdkInfo;
}
