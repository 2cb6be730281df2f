package com.ximalaya.ting.android.live.lib.chatroom.net;

/**
 * A part of the room's network side that is started and stopped with the room.
 */
public interface IBaseNet {
    void onStart();

    void onStop();
}
