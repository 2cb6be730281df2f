package com.ximalaya.ting.android.live.hall.manager.minimize;

import com.ximalaya.ting.android.live.common2.minimize.VirtualAuxRoom;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

/**
 * What an entertainment hall room hands over when it is minimized, and takes back when it is opened
 * again: besides the stream and the background music (kept by the virtual room), the chat room
 * connection and whether the user was on the mic.
 */
public class MinimizeRoomParams extends VirtualAuxRoom {

    public ChatRoomConnectionManager chatRoomConnectionManager;

    /** Whether the user was on the mic when the room was minimized. */
    public boolean micOnline;
}
