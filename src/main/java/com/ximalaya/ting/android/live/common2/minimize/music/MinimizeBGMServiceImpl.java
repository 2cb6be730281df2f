/*
 * Plays the background-music playlist through an injected live BGM player and advances it when a
 * track ends. setLiveBGMPlayer registers this object as the player's callback. onPlayEnd then
 * either replays the current track when single-loop is on or asks the playlist for the next one.
 * playMusic requests audio focus, starts the track's path and records it as current. Every other
 * player and focus callback only logs. Nothing plays until a player is set, because playMusic and
 * playNextBgm return early without one.
 */
package com.ximalaya.ting.android.live.common2.minimize.music;

import android.app.Activity;
import android.media.AudioManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

public class MinimizeBGMServiceImpl implements IMinimizeBGMService, IXmLiveBGMPlayer.IBGMPlayerCallback, AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "MinimizeBGMService";

    protected IXmLiveBGMPlayer liveBgmPlayer;

    public BgmPlaylist playlist = new BgmPlaylist();
    /**
     * Last track started by playMusic, or set from outside through setCurrentPlayedBgm;
     * playNextBgm reads its id to pick what follows.
     */
    private BgSound currentBgm;
    private boolean singleLoop;// 单曲循环


    private void playNextBgm() {
        if (liveBgmPlayer == null) {
            return;
        }

        if (playlist == null) {
            return;
        }

        // -1 stands for no current track. Unless some track has id -1, it is absent from the id
        // set, so the playlist returns its first track.
        long currentBgmId = currentBgm != null ? currentBgm.id : -1;
        BgSound nextBgm = playlist.getNextBgm(currentBgmId);
        playMusic(nextBgm);

    }

    public void setSingleLoop(boolean singleLoop) {
        this.singleLoop = singleLoop;
    }

    @Override
    public void addBGMList(List<BgSound> bgmList) {
        playlist.setBgmList(bgmList);
    }

    public boolean isSingleLoop() {
        return singleLoop;
    }

    @Override
    public List<BgSound> getBGMList() {
        return playlist.getBgmList();
    }

    @Override
    public IXmLiveBGMPlayer getLiveBGMPlayer() {
        return liveBgmPlayer;
    }

    @Override
    public void onAudioBegin() {
        XmLogger2.log(TAG, "onAudioBegin");
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        XmLogger2.log(TAG, "onAudioFocusChange" + focusChange);
    }

    @Override
    public void onBufferBegin() {
        XmLogger2.log(TAG, "onBufferBegin");

    }

    @Override
    public void onBufferEnd() {
        XmLogger2.log(TAG, "onBufferEnd");
    }

    @Override
    public void onPlayEnd() {
        // In single-loop mode the same track is passed back to playMusic; its same-track check
        // skips the start only while the player still reports playing.
        if (singleLoop) {
            playMusic(currentBgm);
        } else {
            playNextBgm();
        }
    }

    @Override
    public void onPlayError(int errorCode) {
        XmLogger2.log(TAG, "onPlayError");

    }

    @Override
    public void onPlayPause() {
        XmLogger2.log(TAG, "onPlayPause");
    }

    @Override
    public void onPlayResume() {
        XmLogger2.log(TAG, "onPlayResume");
    }

    @Override
    public void onPlayStart() {
        XmLogger2.log(TAG, "onPlayStart");
    }

    @Override
    public void onPlayStop() {
        XmLogger2.log(TAG, "onPlayStop");
    }

    @Override
    public void onProcessInterval(long l) {

    }

    @Override
    public void onSeekComplete(int i, long l) {

    }

    @Override
    public void setCurrentPlayedBgm(BgSound currentPlayedBgm) {
        this.currentBgm = currentPlayedBgm;
    }

    @Override
    public void setLiveBGMPlayer(IXmLiveBGMPlayer liveBgmPlayer) {
        this.liveBgmPlayer = liveBgmPlayer;
        if (this.liveBgmPlayer != null) {
            this.liveBgmPlayer.setBGMPlayerCallback(this);
        }
    }

    public BgSound getCurrentBgm() {
        return currentBgm;
    }

    private void playMusic(BgSound bgm) {
        if (liveBgmPlayer == null) {
            XmLogger2.log(TAG, "playMusic, mLiveBGMPlayer is null!");
            return;
        }

        if (bgm == null) {
            XmLogger2.log(TAG, "playMusic, bgm is null!");
            return;
        }

        XmLogger2.log(TAG, "playMusic, bgm = " + bgm.toSpString());
        // Audio focus is requested against the top activity, with this object as the focus
        // listener. If focus is refused nothing plays and currentBgm keeps its old value.
        Activity topActivity = BaseApplication.getTopActivity();
        // 播放之前申请焦点
        if (!LiveHelper.AudioFocusHelper.requestFocus(topActivity, this)) {
            XmLogger2.log(TAG, "playMusic, requestAudioFocus failed!");
            return;
        }

        // Asking for the track that is already playing does nothing, so a repeated request does
        // not restart it.
        if (currentBgm != null && bgm.id == currentBgm.id && liveBgmPlayer.isPlaying()) {
            XmLogger2.log(TAG, "playMusic, mLiveBGMPlayer.isPlaying() = true!");
            return;
        }

        // The callback is set again before each start, so end-of-track events come back to
        // onPlayEnd even if another callback was set on the player in between.
        liveBgmPlayer.setBGMPlayerCallback(this);
        liveBgmPlayer.start(bgm.path);

        // currentBgm changes only after start, so the same-track check above always compares
        // against the previous track.
        currentBgm = bgm;
    }


}
