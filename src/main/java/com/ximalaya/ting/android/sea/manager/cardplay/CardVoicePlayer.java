/*
 * Process-wide singleton that shares one ResumableVoicePlayer among card voice clips and relays
 * that player's callbacks to registered listeners. play creates the player lazily, records the
 * source and starts its URL. The player calls back into this object, which passes start, pause,
 * stop, error and completion to every IVoicePlayListener along with the current source. The paused
 * and resumePending flags carry a pause that was requested before playback started, so that
 * onPlayStart stops the clip instead of announcing it.
 */
package com.ximalaya.ting.android.sea.manager.cardplay;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;
import com.ximalaya.ting.android.main.common.voice.DynamicVoicePlayer;
import com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer;

import java.util.HashSet;
import java.util.Iterator;

public class CardVoicePlayer implements IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile CardVoicePlayer instance;
    /**
     * Set by play and passed to every listener callback.
     */
    protected IVoiceSource currentSource;
    /**
     * True after pause halted a clip that was really playing. It is cleared by play, by pause
     * during preparation, and by resume when the player can resume.
     */
    private boolean paused;
    protected ResumableVoicePlayer player;
    /**
     * Set when pause arrives while the player is still preparing, which makes onPlayStart stop
     * playback. Only play clears it.
     */
    private boolean resumePending;
    /**
     * A HashSet, so adding the same listener twice registers it once and the notification order is
     * not fixed.
     */
    protected HashSet<IVoicePlayListener> listeners = new HashSet<>();

    public void addListener(IVoicePlayListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(IVoicePlayListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Registering this object as the callback routes the player's events into the on* methods
     * below.
     */
    protected void createPlayer() {
        this.player = new ResumableVoicePlayer(BaseApplication.getMyApplicationContext());
        this.player.setPlayerCallBack(this);
    }

    public boolean isPlaying() {
        DynamicVoicePlayer voicePlayer = this.player;
        return voicePlayer != null && voicePlayer.isPlaying();
    }

    public boolean isPlayerPaused() {
        DynamicVoicePlayer voicePlayer = this.player;
        // Reports preparation, not a paused state; pause uses this to detect a clip that has not
        // started yet.
        return voicePlayer != null && voicePlayer.isPreparing();
    }

    /**
     * A playing clip is paused and marked paused. A clip that is still preparing cannot be paused
     * yet, so it is marked resumePending for onPlayStart to stop. With no player, or when idle,
     * nothing changes.
     */
    public void pause() {
        if (isPlaying()) {
            this.player.pause();
            this.paused = true;
        } else if (isPlayerPaused()) {
            this.paused = false;
            this.resumePending = true;
        }
    }

    /**
     * Only clears the flag and never restarts playback. paused is set only after a real pause, so
     * player is non-null here.
     */
    public void resume() {
        if (this.paused && this.player.canResume()) {
            this.paused = false;
        }
    }

    private String getCurrentUrl() {
        DynamicVoicePlayer voicePlayer = this.player;
        // Before the first play no player exists, and an empty string is returned.
        return voicePlayer != null ? voicePlayer.getCurrentUrl() : "";
    }

    @Override
    public void onPlayStart() {
        // A start that follows a pause is cancelled and not reported, so listeners never see a
        // start that was already paused.
        if (this.paused || this.resumePending) {
            this.player.stop(false);
            return;
        }
        Iterator<IVoicePlayListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            IVoicePlayListener listener = it.next();
            listener.onPlayStart(this.currentSource);
        }
    }

    @Override
    public void onPlayProgress(int progress) {
    }

    @Override
    public void onPlayPause() {
        Iterator<IVoicePlayListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            IVoicePlayListener listener = it.next();
            listener.onPlayPause(this.currentSource);
        }
    }

    @Override
    public void onPlayStop(boolean isAuto) {
        Iterator<IVoicePlayListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            IVoicePlayListener listener = it.next();
            listener.onPlayStop(this.currentSource);
        }
    }

    @Override
    public void onPlayError() {
        Iterator<IVoicePlayListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            IVoicePlayListener listener = it.next();
            listener.onPlayError(this.currentSource);
        }
    }

    @Override
    public void onPlayCompletion() {
        Iterator<IVoicePlayListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            IVoicePlayListener listener = it.next();
            listener.onPlayComplete(this.currentSource);
        }
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * lock, stops two racing threads from each creating one.
     */
    public static CardVoicePlayer getInstance() {
        if (instance == null) {
            synchronized (CardVoicePlayer.class) {
                if (instance == null) {
                    instance = new CardVoicePlayer();
                }
            }
        }
        return instance;
    }

    public Object getPlayerInfo() {
        ResumableVoicePlayer resumableVoicePlayer = this.player;
        // Null until the first play has created the player.
        return resumableVoicePlayer != null ? resumableVoicePlayer.getPayload() : null;
    }

    /**
     * source must be non-null because getUrl is called on it directly. Resetting both flags keeps
     * a pause left over from the previous clip from cancelling this clip's start.
     */
    public void play(IVoiceSource source) {
        if (this.player == null) {
            createPlayer();
        }
        this.paused = false;
        this.resumePending = false;
        this.currentSource = source;
        this.player.play(this.currentSource.getUrl());
    }
}
