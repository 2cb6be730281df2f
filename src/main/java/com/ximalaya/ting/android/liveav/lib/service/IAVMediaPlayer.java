/*
 * Declares a player that can play a single path through start, or step through a list of
 * MusicResource items set by setPlayList. Playback events go to the IMediaPlayerListener given
 * through setMediaPlayerListener.
 */
package com.ximalaya.ting.android.liveav.lib.service;

import com.ximalaya.ting.android.liveav.lib.data.MusicResource;
import com.ximalaya.ting.android.liveav.lib.listener.IMediaPlayerListener;

import java.util.List;

public interface IAVMediaPlayer {
    void start(String path);
    void resume();
    void pause();
    void stop();
    void setVolume(int volume);
    void seekTo(long time);
    long getPosition();
    long getDuration();
    void init();
    void unInit();
    boolean isPlaying();
    void setMediaPlayerListener(IMediaPlayerListener listener);
    void setPlayMode(int mode);
    void setPlayList(List<MusicResource> list);
    void playNextMusic();
    void playPreviousMusic();
    void playMusicFromIndex(int index);
}
