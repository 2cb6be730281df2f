package com.ximalaya.ting.android.live.lib.chatroom.manager;

/**
 * A part of a room that is started when the room starts and stopped when it stops.
 */
public interface IManager {
    void onStart();

    void onStop();
}
