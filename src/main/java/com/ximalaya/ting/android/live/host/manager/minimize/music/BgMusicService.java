/*
 * Plays a playlist of background sounds through a LiveLocalPlayer and hands its PCM output to
 * callers through getMusicBuffer. setLocalMediaPlayer attaches the player and registers this
 * service as its callback, and addMusics fills the playlist. When a song completes, the player
 * either replays it in single-loop mode or moves to the next sound, wrapping to the first.
 * playSound requests audio focus before playing and reports each newly started sound.
 */
package com.ximalaya.ting.android.live.host.manager.minimize.music;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
import com.ximalaya.ting.android.live.common2.minimize.music.IAddMusicService;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.util.List;

public class BgMusicService implements IAddMusicService, LiveLocalPlayer.IPlayerCallBack {
    protected LiveLocalPlayer playlistPlayer;
    /**
     * Public and shared; addMusics and getMusics go through it.
     */
    public BgSoundPlaylist playlist = new BgSoundPlaylist();
    private boolean singleLoop;
    private BgSound currentSound;
    /**
     * Id of the last sound sent to the usage report: for A, A, B, A the reports are A, B, A.
     */
    private long lastReportedSoundId = 0L;

    private void playNextSong() {
        // With no player the id is -1, which is not in the playlist, so getNextSound returns the
        // first sound.
        long playingSoundId = playlistPlayer != null ? playlistPlayer.getCurrentSongId() : -1L;
        BgSound nextSound = null;
        if (playlist != null) {
            nextSound = playlist.getNextSound(playingSoundId);
        }

        if (nextSound != null) {
            playSound(nextSound);
        } else {
            // Reached only when the playlist is empty.
            CustomToast.showDebugFailToast("播放下一曲失败，next == null");
        }
    }

    public void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
    }

    @Override
    public void addMusics(List<BgSound> sounds) {
        playlist.setSounds(sounds);
    }

    @Override
    public LiveLocalPlayer getMediaPlayer() {
        return playlistPlayer;
    }

    @Override
    public byte[] getMusicBuffer(int buffSize) {
        // Stays null when no player is attached.
        byte[] audio = null;
        if (playlistPlayer != null) {
            audio = playlistPlayer.readPcmData(buffSize);
        }
        return audio;
    }

    @Override
    public List<BgSound> getMusics() {
        return playlist.getSounds();
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onPause(BgSound sound) {

    }

    @Override
    public void onPlayCompletion(BgSound sound) {
        if (isSingleLoop()) {
            // Completion arrives through the player's own callback, so the player is attached
            // here.
            playlistPlayer.replaySong();
        } else {
            playNextSong();
        }
    }

    @Override
    public void onPlayDurationChanged(BgSound sound, long duration) {

    }

    @Override
    public void onPlayError(BgSound sound) {

    }

    @Override
    public void onPlayProgress(BgSound sound, int progress) {

    }

    @Override
    public void onPlayStart(BgSound sound) {

    }

    @Override
    public void onRequestNextSong() {

    }

    @Override
    public void onSongChanged(BgSound newSound, BgSound oldSound) {

    }

    @Override
    public void setLocalMediaPlayer(LiveLocalPlayer localMediaPlayer) {
        playlistPlayer = localMediaPlayer;

        if (playlistPlayer != null) {
            // Registering as the callback routes completions to onPlayCompletion, which keeps the
            // playlist advancing.
            playlistPlayer.setCallBack(this);
        }
    }

    public boolean isSingleLoop() {
        return singleLoop;
    }


    private void playSound(BgSound sound) {
        if (playlistPlayer == null) {
            return;
        }
        if (sound == null) {
            return;
        }

        // A new focus listener is made for each request; on failure nothing is played.
        if (!LiveHelper.AudioFocusHelper.requestFocus(BaseApplication.getTopActivity(), new AudioFocusListener(this))) {
            LiveHelper.Logger2.log("LiveDjMusicDialog requestAudioFocus failed!*******");
            return;
        }

        // PCM output is enabled before playback so getMusicBuffer can read data from the player.
        playlistPlayer.setPcmOutputEnabled(true);
        // Skip when this sound is already playing
        if (!sound.equals(playlistPlayer.getCurrentSong()) || !playlistPlayer.isPlaying()) {
            // The callback is set again before each new song.
            playlistPlayer.setCallBack(this);
            playlistPlayer.playSong(sound);

            // Report each newly used sound once
            if (lastReportedSoundId != sound.id) {
                CommonRequestM.reportBgMusicDownloadOrUse(sound.id, false);
                lastReportedSoundId = sound.id;
                currentSound = sound;
            }
        }
    }
}
