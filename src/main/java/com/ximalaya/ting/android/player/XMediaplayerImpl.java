/*
 * Lists the calls the app makes on a sound player, with listener types taken from XMediaPlayer.
 * XMediaPlayer is the implementation shown; with it the order is setDataSource, prepareAsync,
 * waiting for onPrepared, then start, with reset or release to end.
 */
package com.ximalaya.ting.android.player;

import com.ximalaya.ting.android.player.model.HttpConfig;

import java.io.FileDescriptor;
import java.util.Map;

/**
 * What the app asks of a sound player, whichever engine plays.
 */
public interface XMediaplayerImpl {

    XMediaplayerJNI.AudioType getAudioType();

    int getCurrentPosition();

    float getDownloadSpeed();

    int getDuration();

    /**
     * In XMediaPlayer the result is one of the state codes listed on that class.
     */
    int getPlayState();

    String getPlayUrl();

    /**
     * In XMediaPlayer this is the duration scaled by the last buffering percent.
     */
    long getTotalBufferedDuration();

    boolean isPlaying();

    void pause();

    void prepareAsync();

    void release();

    void reset();

    void seekTo(int position);

    void setAudioStreamType(int streamType);

    /**
     * The path comes with the descriptor because a descriptor has no name; XMediaPlayer keeps it
     * as the play url.
     */
    void setDataSource(FileDescriptor fileDescriptor, String path);

    void setDataSource(String path);

    void setDownloadBufferSize(long size);

    void setEnableSoundBalance(boolean enable);

    void setHeadsOfReq(Map<String, String> headsOfReq);

    void setOnBufferingUpdateListener(XMediaPlayer.OnBufferingUpdateListener listener);

    void setOnCompletionListener(XMediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(XMediaPlayer.OnErrorListener listener);

    void setOnInfoListener(XMediaPlayer.OnInfoListener listener);

    void setOnPlayDataOutputListener(XMediaPlayer.OnPlayDataOutputListener listener);

    void setOnPositionChangeListener(XMediaPlayer.OnPositionChangeListener listener);

    void setOnPreparedListener(XMediaPlayer.OnPreparedListener listener);

    void setOnSeekCompleteListener(XMediaPlayer.OnSeekCompleteListener listener);

    void setPreBufferUrl(String url);

    void setProxy(HttpConfig config);

    void removeProxy();

    boolean isUseSystemPlayer();

    void setStayAwake(boolean screenOnWhilePlaying);

    /**
     * XMediaPlayer ignores values of zero or less.
     */
    void setTempo(float tempo);

    void setVolume(float leftVolume, float rightVolume);

    void start();

    void stop();
}
