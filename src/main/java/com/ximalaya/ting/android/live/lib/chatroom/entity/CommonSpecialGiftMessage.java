package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A special gift, shown with its name and the texts in mContent.
 */
public class CommonSpecialGiftMessage extends CommonChatGiftMessage {
    public String mGiftName;
    public String[] mContent;
}
