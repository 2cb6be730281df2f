package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * Asks the user to update the app.
 */
public class CommonChatVersionUpdateTipsMessage {
    public String mContent;
}
