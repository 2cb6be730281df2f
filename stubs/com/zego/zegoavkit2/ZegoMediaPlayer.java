package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the Zego real-time audio/video SDK's media player (com.zego.zegoavkit2.ZegoMediaPlayer).
 * No audio is decoded or mixed into the stream here: the player keeps its state and volumes and
 * reports each step (start, pause, resume, stop, seek) to its callback on the main thread. The
 * length of a file is not known, so getDuration() stays 0.
 */
public class ZegoMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IZegoMediaPlayerWithIndexCallback callback;
    private int index;
    private boolean playing;
    private long position;
    private int playVolume = 100;
    private int publishVolume = 100;
    private boolean repeat;
    private long processInterval;

    public void init(int playerType, int playerIndex) {
        index = playerIndex;
    }

    public void uninit() {
        playing = false;
        callback = null;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    public void start(String path, boolean repeat) {
        this.repeat = repeat;
        playing = true;
        position = 0;
        report(cb -> cb.onPlayStart(index));
    }

    public void stop() {
        playing = false;
        position = 0;
        report(cb -> cb.onPlayStop(index));
    }

    public void pause() {
        playing = false;
        report(cb -> cb.onPlayPause(index));
    }

    public void resume() {
        playing = true;
        report(cb -> cb.onPlayResume(index));
    }

    public void seekTo(long millisecond) {
        position = millisecond;
        report(cb -> cb.onSeekComplete(0, millisecond, index));
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentDuration() {
        return position;
    }

    public void setVolume(int volume) {
        playVolume = volume;
        publishVolume = volume;
    }

    public void setPlayVolume(int volume) {
        playVolume = volume;
    }

    public int getPlayVolume() {
        return playVolume;
    }

    public void setPublishVolume(int volume) {
        publishVolume = volume;
    }

    public int getPublishVolume() {
        return publishVolume;
    }

    public void enableRepeatMode(boolean enable) {
        repeat = enable;
    }

    public boolean setProcessInterval(long interval) {
        processInterval = interval;
        return true;
    }

    private interface Event {
        void send(IZegoMediaPlayerWithIndexCallback callback);
    }

    private void report(Event event) {
        IZegoMediaPlayerWithIndexCallback target = callback;
        if (target != null) {
            mainHandler.post(() -> event.send(target));
        }
    }
}
