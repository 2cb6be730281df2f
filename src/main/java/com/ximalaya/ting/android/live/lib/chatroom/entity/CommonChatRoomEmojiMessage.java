package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * An emoji sent to the mic seats. showType 1 shows it on the seat; emojiType tells a random one.
 */
public class CommonChatRoomEmojiMessage {
    public long chatId;
    public long uniqueId;
    public CommonChatUser userInfo;
    public int showType;
    public int emojiType;
    public int showTemplateId;
    public int emojiTemplateId;
}
