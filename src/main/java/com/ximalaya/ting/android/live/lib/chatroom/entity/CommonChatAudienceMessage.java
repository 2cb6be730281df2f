package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * A chat message of an audience member.
 */
public class CommonChatAudienceMessage extends BaseCommonChatMessage {
}
