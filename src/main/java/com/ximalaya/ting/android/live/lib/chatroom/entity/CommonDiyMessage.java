package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A DIY chat message with its sender.
 */
public class CommonDiyMessage {
    public int type;
    public String content;
    public CommonChatUser mSender;
}
