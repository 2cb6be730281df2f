package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * Ends a run of the same gift sent in a row; mQuantity is the run's total.
 */
public class CommonChatGiftComboOverMessage extends CommonChatGiftMessage {
}
