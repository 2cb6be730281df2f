/*
 * Plays one voice clip at a time through an XMediaPlayer, holds transient audio focus while
 * playing, and reports start, progress, pause, stop, completion and errors to one optional
 * callback. play() resets the player, requests focus, registers itself as every listener and
 * prepares asynchronously, and onPrepared then starts playback. The preparing flag covers the gap
 * between prepareAsync and onPrepared, and playing covers active playback. release() frees the
 * player and drops the context, after which focus requests fail and onPrepared returns early.
 */
package com.ximalaya.ting.android.main.common.voice;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

public class DynamicVoicePlayer implements IFeedFunctionAction.IDynamicVoicePlayer, AudioManager.OnAudioFocusChangeListener, XMediaPlayer.OnPreparedListener, XMediaPlayer.OnCompletionListener, XMediaPlayer.OnPositionChangeListener, XMediaPlayer.OnErrorListener {
    private IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack playerCallBack;
    protected XMediaplayerImpl mediaPlayer;
    private AudioManager audioManager;
    private Context context;

    /**
     * Keeps only the application context, so the player does not hold on to an Activity; a null
     * argument falls back to the global application context.
     */
    public DynamicVoicePlayer(Context context) {
        if (context == null) {
            this.context = BaseApplication.getMyApplicationContext();
        } else {
            this.context = context.getApplicationContext();
        }

        mediaPlayer = new XMediaPlayer(this.context, true);
    }


    /**
     * Clears the cached AudioManager so the next requestAudioFocus fetches it again; a second call
     * finds null and does nothing.
     */
    private void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
    }

    private boolean requestAudioFocus() {
        if (context == null) {
            return false;
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return false;
        }
        // Transient focus on the music stream, asked for the clip's length only; any answer other
        // than granted makes play() give up silently.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private String currentUrl;

    public String getCurrentUrl() {
        return currentUrl;
    }

    protected boolean playing = false;
    private boolean preparing = false;


    public boolean isPreparing() {
        return preparing;
    }

    @Override
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss stops playback; transient losses and any loss during preparation
        // are ignored. Focus is not abandoned here and currentUrl is kept.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (preparing) {
                return;
            }
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                playing = false;
                if (playerCallBack != null) {
                    playerCallBack.onPlayStop(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCompletion(XMediaplayerImpl player) {
        // playing is cleared first, so the stop(true) call finds nothing to stop: listeners get
        // onPlayCompletion rather than onPlayStop, and currentUrl keeps the finished url.
        playing = false;
        stop(true);
        abandonAudioFocus();
        if (playerCallBack != null) {
            playerCallBack.onPlayCompletion();
        }
    }

    @Override
    public boolean onError(XMediaplayerImpl player, int arg1, int arg2, String errorMessage) {
        // As in onCompletion, stop(false) sees playing already false and skips its body, so only
        // onPlayError is reported.
        playing = false;
        stop(false);
        abandonAudioFocus();
        if (playerCallBack != null) {
            playerCallBack.onPlayError();
        }
        return true;
    }

    @Override
    public void onPositionChange(XMediaplayerImpl player, int time) {
        // The time argument is not used; progress is read from the player and sent only once a
        // positive duration is known.
        if (player != null && player.getDuration() > 0) {
            if (playerCallBack != null) {
                playerCallBack.onPlayProgress(player.getCurrentPosition());
            }
        }
    }

    @Override
    public void onPrepared(XMediaplayerImpl player) {
        preparing = false;
        // A null context means release() ran while preparing, so the prepared player is not
        // started.
        if (context == null) {
            return;
        }
        mediaPlayer.setVolume(1F, 1F);
        mediaPlayer.start();
        playing = true;
        if (playerCallBack != null) {
            playerCallBack.onPlayStart();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playing = false;
            mediaPlayer.pause();
            if (playerCallBack != null) {
                playerCallBack.onPlayPause();
            }
        }
    }

    @Override
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The network check applies only to urls starting with http, which includes https; local
        // paths can play offline.
        if (!NetworkUtils.isNetworkAvaliable(context) && url.startsWith("http")) {
            CustomToast.showToast(R.string.host_net_error);
            return;
        }

        if (playing) {
            stop(false);
        }

        if (!requestAudioFocus()) {
            return;
        }

        try {
            // reset() runs before setDataSource so a player left over from an earlier clip can
            // take a new source; the listeners are registered again on each call.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            currentUrl = url;

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnPositionChangeListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);

            mediaPlayer.prepareAsync();
            // preparing is set only after prepareAsync returns; if anything above throws,
            // preparing stays false and the focus just requested is given back.
            preparing = true;

        } catch (Exception e) {
            e.printStackTrace();
            abandonAudioFocus();
        }

    }

    /**
     * This base player cannot resume; ResumableVoicePlayer overrides it to restart the last clip.
     */
    public boolean canResume() {
        return false;
    }

    @Override
    public void release() {
        if (playing) {
            stop(false);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
            audioManager = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        // With the context gone, later requestAudioFocus calls fail and a pending onPrepared
        // returns without starting.
        context = null;
    }

    @Override
    public void setPlayerCallBack(IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack playerCallBack) {
        this.playerCallBack = playerCallBack;
    }

    @Override
    public void stop(boolean isCompletion) {
        // Does nothing while preparing or when not playing, so a stop issued during preparation
        // leaves the pending prepare in place. On failure only the focus is given back; playing
        // and currentUrl keep their values.
        if (!preparing && playing) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                playing = false;
                if (playerCallBack != null) {
                    playerCallBack.onPlayStop(isCompletion);
                }
                abandonAudioFocus();
                currentUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
                abandonAudioFocus();
            }
        }

    }
}
