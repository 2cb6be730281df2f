/*
 * Wraps a custom chat message so its sending can be tracked: the send content is the inherited
 * message text, it has no URL or size, and a mutable int holds the send state.
 */
package com.ximalaya.ting.android.liveim.chatroom.message;

import com.ximalaya.ting.android.liveim.chatroom.entity.chat.ChatDiyMessage;

/**
 * 自定义发送消息
 */


public class SendDiyMessage extends ChatDiyMessage implements ISendStateMessage {

    private int sendState;

    @Override
    public String getSendContent() {
        return this.mMsgContent;
    }

    @Override
    public String getSendUrl() {
        return null;
    }

    @Override
    public int getSendWidth() {
        return 0;
    }

    @Override
    public int getSendHeight() {
        return 0;
    }

    @Override
    public int getState() {
        return sendState;
    }

    @Override
    public void updateState(int nextState) {
        sendState = nextState;
    }
}
