package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * The JSON of a DIY chat message: its type and content.
 */
public class CommonTempDiyMessage {
    public int type;
    public String content;
}
