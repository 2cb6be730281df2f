package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

/**
 * Response for the host seat. Unlike the join response, it has no mic number or timestamp.
 */
public class CommonEntPresideRsp extends BaseCommonChatRsp {
    public int mUserStatus;
    public int mMuteType;  //禁麦状态

    public CommonStreamSdkInfo mSdkInfo;
}
