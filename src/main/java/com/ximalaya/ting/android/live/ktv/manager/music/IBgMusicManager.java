/*
 * Declares the KTV background music manager. It plays a KtvBgSound, or a file path with left-ear
 * and right-ear values and a sound id, and it can stop, release the player, change volume, report
 * whether it is playing and which sound id is current, and return a byte buffer of a requested
 * size. Registered listeners receive start, pause, completion, error and duration events with the
 * BgSound.
 */
package com.ximalaya.ting.android.live.ktv.manager.music;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.live.ktv.entity.KtvBgSound;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

public interface IBgMusicManager extends IManager {

    String NAME = "IBgMusicManager";

    byte[] getMusicBuffer(int size);

    void playBgMusic(KtvBgSound sound);

    void playBgMusic(String musicPath, long leftEar, long rightEar, long soundId);

    boolean isPlaying();

    void releasePlayer();

    void stopPlay();

    void changeVolumn(int volume);

    long getCurrentPlaySoundId();

    void addPlayBgMusicListener(IBgMusicManager.IPlayBgMusicListener listener);

    void removePlayBgMusicListener(IBgMusicManager.IPlayBgMusicListener listener);

    interface IPlayBgMusicListener {
        void onPlayStart(BgSound sound);

        void onPlayPause(BgSound sound);

        void onPlayCompletion(BgSound sound);

        void onPlayError(BgSound sound);

        void onPlayDurationChanged(BgSound sound, long duration);
    }
}
