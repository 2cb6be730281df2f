package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * Questions to the host were switched on or off.
 */
public class CommonChatRoomQuestionSwitchMessage {
}
