package com.ximalaya.ting.android.live.hall.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;

/**
 * 同意/拒绝邀请
 */
public class CommonEntInviteResultMessage {
    /**
     * 广播发送方
     */
    public CommonChatUser userInfo;

    /**
     * 广播接收方
     */
    public CommonChatUser toUserInfo;

    /**
     * 拒绝理由
     */
    public String reason;
}
