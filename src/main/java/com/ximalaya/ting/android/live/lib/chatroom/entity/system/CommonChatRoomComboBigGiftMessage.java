package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A big gift sent again in a row.
 */
public class CommonChatRoomComboBigGiftMessage {
    public long senderId;
    public String sendernn;
    public long giftId;
    public int quantity;
}
