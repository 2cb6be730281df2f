package com.ximalaya.ting.android.live.lib.stream.live;

import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

/**
 * The stream manager of a live room, which also plays the room's live audio.
 */
public interface ILiveStreamManager extends IStreamManager {
    void startPlayLive();

    void switchRoom(long newRoomId);
}
