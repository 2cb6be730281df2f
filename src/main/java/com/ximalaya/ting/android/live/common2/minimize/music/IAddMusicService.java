/*
 * Declares the contract for a service that keeps a list of background sounds and a local player,
 * and returns an audio byte buffer for a requested length.
 */
package com.ximalaya.ting.android.live.common2.minimize.music;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;

import java.util.List;

public interface IAddMusicService {
    void addMusics(List<BgSound> list);

    void setLocalMediaPlayer(LiveLocalPlayer liveLocalPlayer);

    byte[] getMusicBuffer(int audioLength);

    LiveLocalPlayer getMediaPlayer();

    List<BgSound> getMusics();
}
