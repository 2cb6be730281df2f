package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A gift lot drawn: mGiftId is the lot, mOpenedGiftId the gift won, mLotQuantity the number of lots.
 */
public class CommonChatGiftLotMessage extends CommonChatGiftBoxMessage {
    public long mLotQuantity;
}
