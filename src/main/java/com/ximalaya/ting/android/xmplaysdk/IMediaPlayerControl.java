/*
 * Declares the controls a media player exposes to its callers: play and pause, position, duration
 * and buffering queries, seek capability checks, setting the source, track and resolution
 * selection, aspect ratio, background play, frame capture, release and a network speed reading.
 */
package com.ximalaya.ting.android.xmplaysdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Interface of Player
 */
public interface IMediaPlayerControl {
    void start();

    void pause();

    long getDuration();

    int getCurrentPosition();

    /**
     * Positions are passed as long here but getCurrentPosition returns int, so callers mixing the
     * two need a conversion.
     */
    void seekTo(long position);

    boolean isPlaying();

    int getAudioSessionId();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    void setMediaController(IMediaController controller);

    void enterBackground();

    Bitmap captureBitmap();

    boolean isBackgroundPlayEnabled();

    void setVideoURI(Uri uri);

    void setVideoPath(String path);

    ITrackInfo[] getTrackInfo();

    void changeResolution(int resolution);

    /**
     * Takes a track type and returns a track, while selectTrack and deselectTrack take a track
     * directly.
     */
    int getSelectedTrack(int trackType);

    void selectTrack(int track);

    void deselectTrack(int track);

    void setAspectRatio(int aspectRatio);

    void release(boolean isVideo);

    int getResolution();

    int setDefaultResolution(int resolution);

    void setIsAudio(boolean audio);

    void setLoadingView(View view);

    double getNetSpeed();
}
