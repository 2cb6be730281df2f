/*
 * Declares a music player that plays into the published stream. It either starts one url directly
 * or works through a list of MusicResource entries given by setPlayList, moving by index, to the
 * next or to the previous entry under a play mode, and it reports events through
 * IMediaPlayerListener.
 */
package com.ximalaya.ting.android.liveav.lib.media;

import com.ximalaya.ting.android.liveav.lib.data.MusicResource;
import com.ximalaya.ting.android.liveav.lib.listener.IMediaPlayerListener;

import java.util.List;

/**
 * Plays music into the published stream, one url or a play list.
 */
public interface IXmMediaPlayer {
    void init();

    void unInit();

    void start(String url);

    void pause();

    void resume();

    void stop();

    void seekTo(long position);

    boolean isPlaying();

    long getDuration();

    long getPosition();

    void setVolume(int volume);

    void setPlayList(List<MusicResource> playList);

    void setPlayMode(int mode);

    void playMusicFromIndex(int index);

    void playNextMusic();

    void playPreviousMusic();

    void setMediaPlayerListener(IMediaPlayerListener listener);
}
