package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * What a media player reports while it plays its list.
 */
public interface IMediaPlayerListener {
    void onPlayStart();

    void onPlayPause();

    void onPlayResume();

    void onPlayStop();

    void onPlayEnd();

    void onPlayError(int errorCode);

    void onSeekComplete(int errorCode, long position);
}
