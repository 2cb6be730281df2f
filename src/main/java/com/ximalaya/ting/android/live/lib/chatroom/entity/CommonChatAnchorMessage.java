package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A chat message of the anchor.
 */
public class CommonChatAnchorMessage extends BaseCommonChatMessage {
}
