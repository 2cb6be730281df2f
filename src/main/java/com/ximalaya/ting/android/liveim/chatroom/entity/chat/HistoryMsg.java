package com.ximalaya.ting.android.liveim.chatroom.entity.chat;

import com.ximalaya.ting.android.liveim.chatroom.entity.base.ChatMessage;
import com.ximalaya.ting.android.liveim.entity.ImMessage;
import java.util.List;

/**
 * Earlier chat messages of the room, as a history query answered them.
 */
public class HistoryMsg extends ImMessage {
    public int resultCode;
    public String reason;
    public List<ChatMessage> historyMsg;
}
