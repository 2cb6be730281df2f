/*
 * Receives Zego media player events for the BGM player, records the play state on
 * ZegoLiveBGMPlayerImpl and posts one task per event to the player's main-looper handler, so those
 * tasks run on the main thread. The player index that every event carries is ignored. Video,
 * snapshot, load-complete and read-EOF events are dropped. playState is written before each post,
 * so it already holds the new value when the posted task runs.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;

/**
 * Tracks the play state and forwards Zego media player events to the main thread.
 */
class BgmPlayerCallback implements IZegoMediaPlayerWithIndexCallback {

    final ZegoLiveBGMPlayerImpl player;

    BgmPlayerCallback(ZegoLiveBGMPlayerImpl player) {
        super();
        this.player = player;
    }

    @Override
    public void onPlayError(int errorCode, int index) {
        // Error, end and stop all reset playState to 0 (stopped); the task captures the error code
        // from this call.
        player.playState = 0;
        player.handler.post(new BgmPlayErrorRunnable(this, errorCode));
    }

    @Override
    public void onVideoBegin(int index) {

    }

    @Override
    public void onAudioBegin(int index) {
        player.handler.post(new BgmAudioBeginRunnable(this));
    }

    @Override
    public void onPlayEnd(int index) {
        player.playState = 0;
        player.handler.post(new BgmPlayEndRunnable(this));
    }

    @Override
    public void onBufferBegin(int index) {
        player.handler.post(new BgmBufferBeginRunnable(this));
    }

    @Override
    public void onBufferEnd(int index) {
        // Buffer end is reported to the listener as onPlayStart without changing playState, so the
        // listener sees a start after each buffering pause ends.
        player.handler.post(new BgmPlayStartRunnable(this));
    }

    @Override
    public void onSeekComplete(int code, long position, int index) {
        player.handler.post(new SeekCompleteNotifyTask(this, code, position));
    }

    @Override
    public void onSnapshot(Bitmap bitmap, int index) {

    }

    @Override
    public void onLoadComplete(int index) {

    }

    @Override
    public void onReadEOF(int index) {

    }

    @Override
    public void onPlayStart(int index) {
        // Start and resume both set playState to 1 (playing); pause sets it to 2.
        player.playState = 1;
        player.handler.post(new PlayStartNotifyTask(this));
    }

    @Override
    public void onPlayPause(int index) {
        player.playState = 2;
        player.handler.post(new BgmPlayPauseRunnable(this));
    }

    @Override
    public void onPlayStop(int index) {
        player.playState = 0;
        player.handler.post(new BgmPlayStopRunnable(this));
    }

    @Override
    public void onPlayResume(int index) {
        player.playState = 1;
        player.handler.post(new BgmPlayResumeRunnable(this));
    }

    @Override
    public void onProcessInterval(long timestamp, int tag) {
        // Only the timestamp is handed on; the tag argument is not used.
        player.handler.post(new ProcessIntervalNotifyTask(this, timestamp));
    }
}
