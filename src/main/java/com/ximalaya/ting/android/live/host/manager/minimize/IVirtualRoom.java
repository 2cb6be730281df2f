/*
 * Contract for a virtual room: enter, exit and restore, mic leave and release, a room id, a stream
 * manager and background music service that can be swapped, and queries for a waiting mic and a
 * business id.
 */
package com.ximalaya.ting.android.live.host.manager.minimize;

import com.ximalaya.ting.android.live.host.manager.minimize.music.BgMusicService;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

public interface IVirtualRoom {
    int LIVE_TYPE_LAMIA = 0;
    int LIVE_TYPE_HALL = 1;
    int LIVE_TYPE_KTV = 2;

    void enter();

    void exit();

    void leaveMic();

    void releaseMic();

    long getRoomId();

    void setRoomId(long roomId);

    IStreamManager getStreamManager();

    void setStreamManager(IStreamManager manager);

    BgMusicService getAddMusicService();

    void setAddMusicService(BgMusicService service);

    boolean isWattingMic();

    void restore();

    int getBusinessId();
}
