package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;

/**
 * Response to a join request. Per the note on mUserStatus, its values match those in
 * CommonEntUserStatusSynRsp.
 */
public class CommonEntJoinRsp extends BaseCommonChatRsp {
    /**
     * 用户状态 @see CommonEntUserStatusSynRsp
     */
    public int mUserStatus;
    /**
     * 禁麦状态
     */
    public int mMuteType;
    /**
     * 用户身份
     */
    public int mUserType;
    /**
     * 麦位号
     */
    public int mMicNo;
    /**
     * 响应时间
     */
    public long mTimestamp;
    /**
     * sdk 信息
     */
    public CommonStreamSdkInfo mSdkInfo;
}
