package com.ximalaya.ting.android.live.conchugc.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 锁麦
 */
public class CommonEntLockSeatRsp extends BaseCommonChatRsp {
}
