package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A wish of the anchor's wish list was fulfilled.
 */
public class CommonChatRoomCompleteWishListMessage {
}
