package com.ximalaya.ting.android.live.lib.chatroom.entity.custom;

/**
 * A custom message of the room (CustomShutUpMessage), passed to the room's custom message receiver.
 */
public class CustomShutUpMessage {
}
