/*
 * The player is created only on the first play, in single mode with PCM output on, and with this
 * class as its callback. getMusicBuffer then pulls samples from it while it plays. Player events
 * are passed on to the registered listeners. The volume is kept here, so a value set before any
 * player exists is used at the next start. onStop releases the player and clears the listeners,
 * and a later play builds a fresh player.
 */
package com.ximalaya.ting.android.live.ktv.manager.music.impl;

import android.content.Context;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
import com.ximalaya.ting.android.live.ktv.entity.KtvBgSound;
import com.ximalaya.ting.android.live.ktv.manager.music.IBgMusicManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the room's background music through a LiveLocalPlayer with PCM output on, so that the
 * stream can mix the music's samples (getMusicBuffer) into what it publishes.
 */
public class BgMusicManagerImpl implements IBgMusicManager, LiveLocalPlayer.IPlayerCallBack {

    private final Context context;
    /**
     * Null until the first play, and null again after releasePlayer.
     */
    private LiveLocalPlayer player;
    /**
     * Default 100, given to startSong on each play and set on the live player by changeVolumn.
     */
    private int volume = 100;
    /**
     * Copy-on-write, so listeners can be added or removed while the player's callbacks are looping
     * over the list.
     */
    private final List<IPlayBgMusicListener> listeners = new CopyOnWriteArrayList<>();

    public BgMusicManagerImpl(Context context) {
        this.context = context;
    }

    private LiveLocalPlayer player() {
        if (player == null) {
            player = new LiveLocalPlayer(context, LiveLocalPlayer.MODE_SINGLE, this);
            player.setPcmOutputEnabled(true);
        }
        return player;
    }

    @Override
    public byte[] getMusicBuffer(int size) {
        // Null means no music to mix: either no player has been created, or it is not playing.
        if (player == null || !player.isPlaying()) {
            return null;
        }
        return player.readPcmData(size);
    }

    @Override
    public void playBgMusic(KtvBgSound sound) {
        if (sound == null) {
            return;
        }
        player().startSong(sound, volume);
    }

    @Override
    public void playBgMusic(String musicPath, long leftEar, long rightEar, long soundId) {
        // Wraps a local file path in a KtvBgSound of type TYPE_LOCAL with the given ear values,
        // then plays it through the overload above.
        KtvBgSound sound = new KtvBgSound();
        sound.id = soundId;
        sound.path = musicPath;
        sound.type = BgSound.TYPE_LOCAL;
        sound.leftEar = leftEar;
        sound.rightEar = rightEar;
        playBgMusic(sound);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Cleared so that the next play goes through player() and creates a new player.
            player = null;
        }
    }

    @Override
    public void stopPlay() {
        if (player != null) {
            // stop keeps the player, unlike releasePlayer, so the next play reuses it.
            player.stop();
        }
    }

    @Override
    public void changeVolumn(int volume) {
        // Stored even when there is no player yet, so the next startSong uses it.
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public long getCurrentPlaySoundId() {
        // -1 when no player exists. Otherwise it is whatever id the player reports.
        return player == null ? -1 : player.getCurrentSongId();
    }

    @Override
    public void addPlayBgMusicListener(IPlayBgMusicListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePlayBgMusicListener(IPlayBgMusicListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // The player is released before the listeners are cleared.
        releasePlayer();
        listeners.clear();
    }

    @Override
    public void onPlayProgress(BgSound song, int percent) {
    }

    @Override
    public void onPlayStart(BgSound song) {
        for (IPlayBgMusicListener listener : listeners) {
            listener.onPlayStart(song);
        }
    }

    @Override
    public void onPlayError(BgSound song) {
        for (IPlayBgMusicListener listener : listeners) {
            listener.onPlayError(song);
        }
    }

    @Override
    public void onPlayDurationChanged(BgSound song, long seconds) {
        for (IPlayBgMusicListener listener : listeners) {
            listener.onPlayDurationChanged(song, seconds);
        }
    }

    @Override
    public void onPause(BgSound song) {
        for (IPlayBgMusicListener listener : listeners) {
            listener.onPlayPause(song);
        }
    }

    @Override
    public void onSongChanged(BgSound from, BgSound to) {
    }

    @Override
    public void onPlayCompletion(BgSound song) {
        for (IPlayBgMusicListener listener : listeners) {
            listener.onPlayCompletion(song);
        }
    }

    @Override
    public void onRequestNextSong() {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {
    }
}
