package com.ximalaya.ting.android.live.conchugc.entity.proto;

import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

/**
 * 申请 pk 延长时间 rsp
 */
public class CommonEntExtraTimeRsp extends BaseCommonChatRsp {
}
