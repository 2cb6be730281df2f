/*
 * Swipeable card that plays one user's voice clip and keeps three child views in step with the
 * player: a sound wave, a circular progress bar and a play/pause icon. The player's callbacks
 * drive the UI. onPlayStart starts the wave and progress, onPlayStop stops the wave, and
 * onPlayCompletion replays the clip so it loops. Playback starts only when canPlay() passes. The
 * child views are found in onFinishInflate, so they stay null until inflation ends, and their uses
 * check for null.
 */
package com.ximalaya.ting.android.sea.view.card;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.SoundWaveView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;
import com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlidePresenter;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.view.slidelayout.SwipeTouchLayout;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 可以播放声音的容器。
 */
public class CardPlayableLayout extends SwipeTouchLayout implements IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack {
    /**
     * 用户相关信息
     */
    protected PartnerUser mPartnerUser;
    /**
     * Stays -1 until setPosition is called, and canPlay treats any value other than 0 as not
     * playable.
     */
    protected int mPosition = -1;
    protected ResumableVoicePlayer mVoicePlayer;//声音播放器
    // 声音播放控制控件以及声音播放状态控制控件
    protected SoundWaveView mSoundWaveView;
    protected CardProgressBar mCardProgressBar;
    protected ImageView mMuteIv;
    protected boolean isPlayCompletion;
    /**
     * Set by the owner; while true, canPlay refuses, and onPlayStart stops a player that finishes
     * preparing in the meantime.
     */
    public boolean uiPause = false;

    public CardPlayableLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CardPlayableLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Playback needs a card at position 0, a non-null user with a non-empty soundUrl, and uiPause
     * false. For example, a card at position 1 returns false, and callers then call stopPlayer
     * instead of playing.
     */
    protected boolean canPlay() {
        if (mPosition != 0 || mPartnerUser == null || uiPause || TextUtils.isEmpty(mPartnerUser.soundUrl)) {
            return false;
        }
        return true;
    }

    protected void init() {
        //初始化声音播放器。
        mVoicePlayer = new ResumableVoicePlayer(getContext());
        // Registers this layout as the player's callback, so the UI methods below receive its play
        // events.
        mVoicePlayer.setPlayerCallBack(this);
    }

    public boolean isPlaying() {
        return mVoicePlayer != null && mVoicePlayer.isPlaying();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeRepeatTask();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //获取声音加载的view
        mSoundWaveView = findViewById(R.id.sea_voice_card_sound_wave);//播放动画
        //播放控制的layout
        mCardProgressBar = findViewById(R.id.sea_card_play_progress);//旋转线动画
        mMuteIv = findViewById(R.id.sea_voice_card_mute);//静音开关。
    }

    protected void removeRepeatTask() {

    }

    /*UI*/

    @Override
    public void onPlayCompletion() {//播放完成
        isPlayCompletion = true;
        // The replay goes through canPlay again, so a card that has left position 0 stops instead
        // of looping.
        playCurrentSound();//重播
    }

    @Override
    public void onPlayError() {
        if (mSoundWaveView != null) {
            mSoundWaveView.stop();
        }
        if (ConstantsOpenSdk.isDebug) {
            CustomToast.showToast("test:播放出错 " + mPartnerUser.nickname);
        }
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayProgress(int i) {

    }

    @Override
    public void onPlayStart() {
        XmLogger2.log("xm_sea", "onPlayStart " + mPartnerUser);
        if (mVoicePlayer == null) {
            return;
        }

        // Start can arrive after preparation while the screen or the user has paused; in either
        // case the player is stopped rather than left playing with a paused UI.
        if (uiPause) {
            stopPlayer();
            XmLogger2.log("xm_sea","onPlayStart but ui isPaused");
            return;
        }

        if (mVoicePlayer.isSuspended()) {
            stopPlayer();
            XmLogger2.log("xm_sea","onPlayStart but pause by user on player preparing");
            return;
        }

        if (mSoundWaveView != null) {
            mSoundWaveView.start();
            // The progress bar only runs when the player reports a positive duration; that
            // duration is set before start so a fresh sweep uses it.
            if (mVoicePlayer.getDuration() > 0) {
                if (mCardProgressBar != null) {
                    mCardProgressBar.setDuration(mVoicePlayer.getDuration());
                    mCardProgressBar.start();
                }
            }
        }

        setPlayingIvState(true);
    }

    @Override
    public void onPlayStop(boolean b) {

        if (mSoundWaveView != null) {
            mSoundWaveView.stop();
        }
        isPlayCompletion = false;
    }

    /*end UI*/

    /**
     * 播放逻辑
     */
    public void pausePlayer() {//暂停播放
        // Animator pause and resume need API 19, so older devices stop fully, and a later
        // resumePlay restarts the clip from the beginning.
        if (Build.VERSION.SDK_INT < 19) {
            if (mSoundWaveView != null) {
                mSoundWaveView.stop();
            }
            stopPlayer();
            return;
        }
        isPlayCompletion = false;
        if (mVoicePlayer != null) {
            if (mVoicePlayer.isPlaying()) {
                mVoicePlayer.pause();
            } else if (mVoicePlayer.isPreparing()) {
                mVoicePlayer.markSuspended();
            }
        }

        if (mSoundWaveView != null) {
            mSoundWaveView.stop();
        }
        if (mCardProgressBar != null) {
            mCardProgressBar.pause();
        }

        setPlayingIvState(false);
    }

    public void playCurrentSound() {//播放声音
        if (!canPlay()) {
            stopPlayer();
            return;
        }

        // When the presenter reports a floating player in use, nothing is stopped or started.
        if (VoiceSlidePresenter.blockIfFloatPlaying()) return;

        // Stops any current or preparing clip before the new play request.
        stopPlayer();

        mVoicePlayer.setPayload(mPartnerUser);
        mVoicePlayer.play(mPartnerUser.soundUrl);
    }

    public void releasePlayer() {//释放播放资源
        if (mVoicePlayer != null) {
            if (mVoicePlayer.isPlaying()) {
                mVoicePlayer.pause();
                mVoicePlayer.stop(true);
            }

            mVoicePlayer.release();
            // After release the field is null, so isPlaying returns false.
            mVoicePlayer = null;
        }
    }

    public void resumePlay() {//恢复播放相应状态
        if (!canPlay()) {
            stopPlayer();
            return;
        }

        if (Build.VERSION.SDK_INT < 19) {
            startPlay();
            return;
        }

        removeRepeatTask();
        // A bar paused partway means playback was paused, not stopped, so the player, bar and wave
        // resume in place; otherwise playback restarts through startPlay.
        if (mCardProgressBar != null && mCardProgressBar.isPause()) {
            mVoicePlayer.canResume();
            mCardProgressBar.start();
            mSoundWaveView.start();
        } else {
            startPlay();
        }
        setPlayingIvState(true);
    }

    public void setPartnerUser(final PartnerUser partnerUser) {
        // Plays at once if canPlay passes, so setPosition(0) must run before this for the clip to
        // start.
        mPartnerUser = partnerUser;

        isPlayCompletion = false;
        playCurrentSound();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    protected void setPlayingIvState(boolean isPlaying) {
        if (mMuteIv == null) {
            return;
        }

        if (!isPlaying) {
            mMuteIv.setImageResource(R.drawable.sea_icon_card_voice_play);

        } else {

            mMuteIv.setImageResource(R.drawable.sea_icon_card_voice_pause);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void startPlay() {//开始播放
        isPlayCompletion = false;
        removeRepeatTask();
        if (!canPlay()) {
            return;
        }

        playCurrentSound();

    }

    public void stopPlayer() {//停止播放
        isPlayCompletion = false;
        if (mVoicePlayer != null) {
            if (mVoicePlayer.isPlaying()) {
                mVoicePlayer.stop(true);
            } else if (mVoicePlayer.isPreparing()) {
                mVoicePlayer.markSuspended();
            }
        }

        if (mSoundWaveView != null) {
            mSoundWaveView.stop();
        }
        if (mCardProgressBar != null) {
            mCardProgressBar.stop();
        }
        setPlayingIvState(false);
    }

}
