package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view returned by newXmVideoView and IVideoPlayer.getXmVideoView. Its listeners mix
 * platform MediaPlayer types with ijk IMediaPlayer types.
 */
public interface IXmVideoView {
    int getResolution();
    /**
     * Resolution values are plain ints, shared with setDefaultResolution and changeResolution.
     */
    void setOnResolutionChangeListener(IOnResolutionChangeListener listener);

    void setVolume(float left, float right);

    void setAspectRatio(int gravity);

    boolean isAccurateSeek();

    void setLivePlayerPath(String url);

    void setIsLive(boolean isLive);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    /**
     * Register a callback to be invoked when the media file
     * is loaded and ready to go.
     *
     * @param l The callback that will be run
     */
    void setOnPreparedListener(MediaPlayer.OnPreparedListener l);

    /**
     * Set prepared listener.
     *
     * @param l
     */
    void setMyOnPreparedListener(IOnPreparedListener l);

    /**
     * Set data source error listener.
     * @param listener Listener to set.
     */
    void setDataSourceErrorListener(IMediaPlayer.OnDataSourceListener listener);

    /**
     * Status listeners can be several, added and removed. The prepared and info listeners are set
     * one at a time.
     */
    void addXmVideoStatusListener(IXmVideoPlayStatusListener listener);

    void removeXmVideoStatusListener(IXmVideoPlayStatusListener listener);

    /**
     * accurate seek.
     *
     * @param msec
     */
    void seekToDirectly(long msec);

    /**
     * Seek to specified position.
     *
     * @param msec
     */
    void seekTo(long msec);

    /**
     * set it to control accurate seek supported or not.
     *
     * @see #seekToDirectly(long)
     * @see #seekTo(long)
     */
    void setAccurateSeek(boolean accurateSeekEnable);

    /**
     * @return Whether is started or not.
     */
    boolean isStart();

    /**
     * Start playing.
     */
    void start();

    /**
     * Pause the player.
     */
    void pause();

    /**
     * 屏幕方向变化
     */
    void orientationChange();

    /**
     * Release the media player.
     *
     * @param cleartargetstate
     */
    void release(boolean cleartargetstate);

    /**
     * Pre-load the media resources for play.
     */
    void preLoadVideo();

    /**
     * Set whether or not audio focus need handle.
     * @param handleAudioFocus
     */
    void setHandleAudioFocus(boolean handleAudioFocus);

    /**
     * Set loop play.
     * @param looping
     */
    void setLooping(boolean looping);

    /**
     * Get the duration of this media.
     *
     * @return time length of it
     */
    long getDuration();

    /**
     * Get current play position.
     */
    int getCurrentPosition();

    boolean isPlaying();

    int getBufferPercentage();


    /**
     * Sets the data source as a content Uri.
     *
     * @param uri Uri of content
     */
    void setVideoURI(Uri uri);

    /**
     * Returns an int. saveDefaultResolution is a separate call whose value
     * getSavedDefaultResolution reads back.
     */
    int setDefaultResolution(int resolution);

    void saveDefaultResolution(int resolution);

    int getSavedDefaultResolution();

    Bitmap captureBitmap();

    /**
     * 获得视频路径
     * @return 视频路径
     */
    String getVideoPath();

    /**
     * Pairs with getVideoPath.
     */
    void setVideoPath(String path);

    /**
     * final on an interface parameter does not bind implementations.
     */
    void changeResolution(final int resolution);

    /**
     * Set playback rate.
     *
     * @param speed speed rate
     */
    void setSpeed(float speed);
}
