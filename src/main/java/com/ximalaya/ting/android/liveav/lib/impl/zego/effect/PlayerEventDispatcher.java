/*
 * Receives indexed events from the sound-effect media player and re-posts each one as a runnable
 * on the owner's main-thread handler, so listener code runs on the Android main looper and not on
 * the thread the player calls from. The player index is dropped, while error codes, progress times
 * and seek results are carried into the runnables. Snapshot, load-complete, video-begin and EOF
 * events are ignored.
 */
package com.ximalaya.ting.android.liveav.lib.impl.zego.effect;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;

class PlayerEventDispatcher implements IZegoMediaPlayerWithIndexCallback {

    /**
     * Supplies the main-thread handler; the posted runnables reach the listener through this
     * dispatcher.
     */
    final SoundEffectPlayerImpl owner;

    PlayerEventDispatcher(SoundEffectPlayerImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onPlayStart(int index) {
        // Each event is queued instead of run inline, so it reaches listeners later, in posting
        // order, on the main looper.
        owner.mainHandler.post(new EffectPlayStartRunnable(this));
    }

    @Override
    public void onPlayStop(int index) {
        owner.mainHandler.post(new EffectPlayStopRunnable(this));
    }

    @Override
    public void onPlayEnd(int index) {
        owner.mainHandler.post(new EffectPlayEndRunnable(this));
    }

    @Override
    public void onPlayPause(int index) {
        owner.mainHandler.post(new EffectPlayPauseRunnable(this));
    }

    @Override
    public void onPlayResume(int index) {
        owner.mainHandler.post(new EffectPlayResumeRunnable(this));
    }

    @Override
    public void onBufferBegin(int index) {
        owner.mainHandler.post(new BufferBeginNotifier(this));
    }

    @Override
    public void onBufferEnd(int index) {
        owner.mainHandler.post(new PlayStartNotifier(this));
    }

    @Override
    public void onPlayError(int errorCode, int index) {
        owner.mainHandler.post(new EffectPlayErrorRunnable(this, errorCode));
    }

    /**
     * Deliberately empty: this event is not relayed.
     */
    @Override
    public void onSnapshot(Bitmap bitmap, int index) {

    }

    @Override
    public void onLoadComplete(int index) {

    }

    @Override
    public void onProcessInterval(long timeMillis, int index) {
        // Fires at the interval that SoundEffectPlayerImpl.init sets, 1000 ms, and stops once
        // unInit sets the interval to 0.
        owner.mainHandler.post(new EffectProgressRunnable(this, timeMillis));
    }

    @Override
    public void onSeekComplete(int errorCode, long timeMillis, int index) {
        owner.mainHandler.post(new EffectSeekCompleteRunnable(this, errorCode, timeMillis));
    }

    @Override
    public void onAudioBegin(int index) {
        owner.mainHandler.post(new EffectAudioBeginRunnable(this));
    }

    @Override
    public void onVideoBegin(int index) {

    }

    @Override
    public void onReadEOF(int index) {

    }
}
