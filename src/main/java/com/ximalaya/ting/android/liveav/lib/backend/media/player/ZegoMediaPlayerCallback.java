/*
 * Receives the Zego media player's indexed events, mirrors them into the shared
 * ZegoMediaPlayerImpl fields playState and buffering, logs the current track, and posts one
 * notifier per event to player.mainHandler so listener calls happen on that handler's thread. End
 * and error events also drive the playlist by calling stop or playNextMusic. firstFailedIndex
 * records where a run of consecutive errors began, so the run ends when that index fails again.
 */
package com.ximalaya.ting.android.liveav.lib.backend.media.player;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.liveav.lib.data.MusicResource;
import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;

class ZegoMediaPlayerCallback implements IZegoMediaPlayerWithIndexCallback {

    /**
     * Shared player whose playState, buffering, currentIndex and mainHandler are read and written
     * here; every notifier reaches the listener through it as owner.player.
     */
    final ZegoMediaPlayerImpl player;

    // Index of the first track in the current run of consecutive errors, or -1 if none.
    private int firstFailedIndex = -1;


    ZegoMediaPlayerCallback(ZegoMediaPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void onAudioBegin(int shIndex) {

    }

    @Override
    public void onBufferBegin(int shIndex) {
        // Forwards to the player's buffering flag; start, stop and end events also route through
        // onBufferEnd to clear it.
        this.player.setBuffering(true);
    }

    @Override
    public void onBufferEnd(int shIndex) {
        this.player.setBuffering(false);
    }

    @Override
    public void onProcessInterval(long millisecond, int shIndex) {

    }

    @Override
    public void onVideoBegin(int shIndex) {

    }

    @Override
    public void onLoadComplete(int shIndex) {

    }


    @Override
    public void onPlayStart(int shIndex) {
        // 1: playing
        this.player.playState = 1;
        // A track that actually starts ends any error run, so later failures are counted from a
        // fresh first index.
        this.firstFailedIndex = -1;
        // A started track means buffering is over, so the flag is cleared whether or not it was
        // set.
        this.onBufferEnd(shIndex);
        MusicResource currentResource = this.player.getCurrentMusic();
        this.player.logDebug("ZegoMediaPlayerImpl",
                "onPlayStart currentResource: %1$s", currentResource);
        // State is updated at once on this thread; the listener hears of the start only later,
        // when mainHandler runs the notifier.
        this.player.mainHandler.post(new MediaPlayStartNotifier(this));
    }

    @Override
    public void onPlayPause(int shIndex) {
        // 2: paused
        this.player.playState = 2;
        MusicResource currentResource = this.player.getCurrentMusic();
        this.player.logDebug("ZegoMediaPlayerImpl",
                "onPlayPause currentResource: %1$s", currentResource);
        this.player.mainHandler.post(new MediaPlayPauseNotifier(this));
    }

    @Override
    public void onPlayStop(int shIndex) {
        // 0: stopped
        this.player.playState = 0;
        // Clears buffering only when it is set; stopping while not buffering leaves the flag
        // alone.
        if (this.player.buffering) {
            this.onBufferEnd(shIndex);
        }
        MusicResource currentResource = this.player.getCurrentMusic();
        this.player.logDebug("ZegoMediaPlayerImpl",
                "onPlayStop currentResource: %1$s", currentResource);
        this.player.mainHandler.post(new MediaPlayStopNotifier(this));

    }

    @Override
    public void onPlayResume(int shIndex) {
        this.player.playState = 1;
        MusicResource currentResource = this.player.getCurrentMusic();
        this.player.logDebug("ZegoMediaPlayerImpl",
                "onPlayResume currentResource: %1$s", currentResource);
        this.player.mainHandler.post(new MediaPlayResumeNotifier(this));

    }

    @Override
    public void onPlayError(int errorCode, int shIndex) {
        // The stopped state (0) is set before deciding whether to stop for good or skip ahead.
        this.player.playState = 0;
        MusicResource currentResource = this.player.getCurrentMusic();
        this.player.logDebug("ZegoMediaPlayerImpl",
                "onPlayEnd currentResource: %1$s, resultCode: %2$s", currentResource, errorCode);
        this.player.mainHandler.post(new MediaPlayErrorNotifier(this, errorCode));
        // With currentIndex -1 playback stops. Any other index advances to the next track, so an
        // error skips the failing one, until the errors come back round to the first track that
        // failed, which stops playback. The error notifier is posted first but runs later on
        // mainHandler.
        if (this.player.currentIndex == -1) {
            // No current index means no playlist position to advance from, so playback simply
            // ends.
            this.player.stop();
        } else if (this.player.currentIndex == this.firstFailedIndex) {
            // Reset before stopping so the next run of errors starts fresh. Example: if track 5
            // failed first, then 6 and 7, the run ends when currentIndex is 5 again.
            this.firstFailedIndex = -1;
            this.player.stop();
        } else {
            // Only the first failure of a run records its index. If track 5 fails,
            // firstFailedIndex becomes 5; if track 6 then fails, it stays 5.
            if (this.firstFailedIndex == -1) {
                this.firstFailedIndex = this.player.currentIndex;
            }
            this.player.playNextMusic();
        }
    }

    @Override
    public void onPlayEnd(int shIndex) {
        this.player.playState = 0;
        if (this.player.buffering) {
            this.onBufferEnd(shIndex);
        }
        MusicResource currentResource = this.player.getCurrentMusic();
        this.player.logDebug("ZegoMediaPlayerImpl",
                "onPlayEnd currentResource: %1$s", currentResource);
        // The end notice is only queued, while stop or playNextMusic below runs immediately, so
        // the listener cannot rely on hearing onPlayEnd before the next track is requested.
        this.player.mainHandler.post(new MediaPlayEndNotifier(this));
        // Uses the same stop-or-advance choice as onPlayError but leaves firstFailedIndex
        // untouched.
        if (this.player.currentIndex == -1) {
            this.player.stop();
        } else {
            this.player.playNextMusic();
        }
    }

    @Override
    public void onReadEOF(int shIndex) {

    }

    @Override
    public void onSnapshot(Bitmap bitmap, int shIndex) {

    }


    @Override
    public void onSeekComplete(int code, long millisecond, int shIndex) {
        MusicResource currentResource = this.player.getCurrentMusic();

        this.player.logDebug("ZegoMediaPlayerImpl",
                "onSeekComplete currentResource: %1$s, code: %2$d, millisecond: %3$d",
                currentResource, code, millisecond);
        // code and millisecond are copied into a new notifier, so each seek's result reaches the
        // listener with its own values.
        this.player.mainHandler.post(new MediaSeekCompleteNotifier(this, code, millisecond));
    }
}
