/*
 * Callback interface for playback events of a BgSound: buffering, start, pause, progress,
 * completion, and a change from one sound to another.
 */
package com.ximalaya.ting.android.music.interfaces;

import com.ximalaya.ting.android.host.model.live.BgSound;

public interface IPlayListener {
    void onBufferingStart(BgSound bgSound);

    void onBufferingStop(BgSound bgSound);

    void onPause(BgSound bgSound);

    void onPlayCompletion(BgSound bgSound);

    void onPlayProgress(BgSound bgSound, int i);

    void onPlayStart(BgSound bgSound);

    void onSongChanged(BgSound bgSound, BgSound bgSound2);
}
