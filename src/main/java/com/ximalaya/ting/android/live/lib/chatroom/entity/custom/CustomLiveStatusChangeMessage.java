package com.ximalaya.ting.android.live.lib.chatroom.entity.custom;

/**
 * A custom message of the room (CustomLiveStatusChangeMessage), passed to the room's custom message receiver.
 */
public class CustomLiveStatusChangeMessage {
}
