/*
 * Extends the voice player with a memory of the last url, so canResume() can continue after a user
 * pause or replay the last clip. It also carries a suspended flag and an opaque payload that
 * callers set and read.
 */
package com.ximalaya.ting.android.main.common.voice;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.player.XMediaplayerImpl;

public class ResumableVoicePlayer extends DynamicVoicePlayer {
    /**
     * Set only through markSuspended(); cleared by clearSuspended(), by a finished prepare and by
     * release().
     */
    private boolean suspended;
    protected Object payload;

    private String lastUrl;
    private boolean pausedByUser;

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public ResumableVoicePlayer(Context context) {
        super(context);

    }

    @Override
    public boolean canResume() {
        super.canResume();
        // lastUrl is kept across stop() and completion and is cleared nowhere, so a resume is
        // possible once any url has been played; both branches return true.
        if (!TextUtils.isEmpty(lastUrl) && mediaPlayer != null) {
            // a paused player continues, otherwise the last url is played again
            if (pausedByUser) {
                mediaPlayer.start();
            } else {
                play(lastUrl);
                mediaPlayer.start();
            }
            playing = true;
            pausedByUser = false;
            return true;
        }
        return false;
    }

    public Object getPayload() {
        return payload;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void clearSuspended() {
        this.suspended = false;
    }

    public void markSuspended() {
        this.suspended = true;
    }


    @Override
    public void onPrepared(XMediaplayerImpl player) {
        super.onPrepared(player);
        this.suspended = false;
    }

    @Override
    public void pause() {
        super.pause();
        pausedByUser = true;
    }

    @Override
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.lastUrl = url;

        super.play(url);
        // playing is marked true as soon as a play is requested, before onPrepared; the base
        // stop() still skips its work while preparing is set.
        playing = true;
        pausedByUser = false;
    }

    @Override
    public void release() {
        super.release();

        pausedByUser = false;
        suspended = false;
    }

    @Override
    public void stop(boolean isCompletion) {
        super.stop(isCompletion);
        pausedByUser = false;
    }
}
