package com.ximalaya.ting.android.liveim.base;

import com.ximalaya.ting.android.liveim.lib.callback.IGetChatPBMessageFilter;
import com.ximalaya.ting.android.liveim.lib.callback.IGetNewChatRoomProtoMsgListener;

/**
 * Takes the pushed messages whose names start with its filter.
 */
public interface IChatMessageFilterListener extends IGetNewChatRoomProtoMsgListener, IGetChatPBMessageFilter {
}
