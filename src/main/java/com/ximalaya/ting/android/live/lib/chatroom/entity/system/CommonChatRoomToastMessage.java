package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A text to show as a toast.
 */
public class CommonChatRoomToastMessage {
    public String content;
}
