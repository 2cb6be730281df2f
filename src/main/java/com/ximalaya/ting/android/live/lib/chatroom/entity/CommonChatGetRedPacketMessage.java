package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A user took a red packet.
 */
public class CommonChatGetRedPacketMessage extends CommonChatRedPacketMessage {
}
