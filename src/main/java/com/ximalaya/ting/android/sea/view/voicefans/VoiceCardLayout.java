/*
 * A RelativeLayout inside a RecyclerView item that plays the sound of its LikeCard. On Wi-Fi it
 * starts playback automatically when scrolling stops with more than 70% of the layout visible, and
 * it stops playback once a scroll leaves 70% or less visible. On attach it registers with
 * RecyclerScrollManager, keyed by its direct parent, and unregisters on detach. A static weak
 * reference, PLAYING_LAYOUT, records which layout is playing. Automatic starts are skipped while
 * any layout plays, and a start by the user stops the other layout. Player callbacks drive the
 * sound wave animation and the mute icon, and they replay the sound when it completes.
 */
package com.ximalaya.ting.android.sea.view.voicefans;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.common.viewutil.SoundWaveView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;
import com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.action.RecyclerScrollManager;
import com.ximalaya.ting.android.sea.interfaces.IRecyclerScrollListener;
import com.ximalaya.ting.android.sea.model.LikeCard;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.lang.ref.WeakReference;

/**
 * 内嵌在RecyclerView的item中的自动播放View
 */
public class VoiceCardLayout extends RelativeLayout implements IRecyclerScrollListener {

    /**
     * Visible-height fractions: a fraction strictly above PERCENT_IN_PLAY permits an automatic
     * start, and a fraction at or below PERCENT_OUT_STOP makes a scroll stop playback.
     */
    protected static final float PERCENT_IN_PLAY = 0.7f;
    protected static final float PERCENT_OUT_STOP = 0.7f;
    /**
     * The layout that last started a new sound; a null or cleared reference means none is playing.
     * Holding it weakly lets a discarded layout be collected.
     */
    public static WeakReference<VoiceCardLayout> PLAYING_LAYOUT = null;

    protected ResumableVoicePlayer mVoicePlayer;

    public SoundWaveView mSoundWaveView;
    public ImageView mMuteIv;

    protected LikeCard mLikeCard;

    public VoiceCardLayout(Context context) {
        super(context);
    }

    public VoiceCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init() {
    }

    /**
     * Returns false for a layout that is not yet measured or has no visible rectangle; otherwise
     * it compares the visible share of the measured height against percent.
     */
    private boolean percentVisible(float percent) {
        int height = getMeasuredHeight();
        if (height == 0) {
            return false;
        }
        boolean contain = false;
        Rect r = new Rect();
        if (getLocalVisibleRect(r)) {
            int visibleHeight;
            //view的上边距不为0时,说明式view的顶部到了屏幕的可见范围内,即可见区域为: contentView顶部到屏幕底部
            float per;
            if (r.top > 0) {
                visibleHeight = height - r.top;
                per = (float) visibleHeight / height;
            }
            //如果view的上边距为0,并且view的下边距大于0,说明view的底部在屏幕可见区域内,即可见区域为: view顶部到view的底部
            //如果view的上边距为0,并且view的下边距小于view的高度,说明view的底部已经超出了屏幕可见区域,即可见区域为view顶部到屏幕底部
            else if (r.bottom > 0 && r.bottom < height) {
                per = (float) r.bottom / height;
            }
            //如果view的上边距为0,并且view的下边距为大于等于view的高度,说明view的底部没有在屏幕可见区域内,也没有超出屏幕可见区域,
            // 即view的内容完全显示在可见区域内
            else {
                per = 1;
            }
            // For example, with height 400 and r.top 100 the share is 300/400 = 0.75, which passes
            // 0.7; with r.top 0 and r.bottom 250 it is 0.625, which fails.
            if (per > percent) {
                contain = true;
            }
        }
        return contain;
    }

    /**
     * Static, so code outside any layout can stop whichever layout is currently playing.
     */
    public static void releasePlayingPlayer() {
        if (PLAYING_LAYOUT != null && PLAYING_LAYOUT.get() != null) {
            LiveLogger.debug(VoiceCardLayout.class.getSimpleName(), "releasePlayingPlayer stopPlay :" + PLAYING_LAYOUT.get().hashCode());
            PLAYING_LAYOUT.get().stopPlay();
            PLAYING_LAYOUT = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is keyed by getParent(), so removal finds it only under the same parent it
        // was added with.
        RecyclerScrollManager.getInstance().removeListener(getParent(), this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RecyclerScrollManager.getInstance().addListener(getParent(), this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // updateMuteState and the player callbacks use these views without null checks, so the
        // inflated layout must contain both ids.
        mSoundWaveView = findViewById(R.id.sea_voice_card_sound_wave);
        mMuteIv = findViewById(R.id.sea_voice_card_mute);
    }

    @Override
    public void onScroll(int scrollY) {
        if (!percentVisible(PERCENT_OUT_STOP)) {
            //滚动 看是否不满足playVisible条件进行暂停
            if (mVoicePlayer != null && mVoicePlayer.isPlaying()) {
                LiveLogger.debug(VoiceCardLayout.class.getSimpleName(), "onScroll stopPlay :" + hashCode());
                stopPlay();
            }
        }
    }

    @Override
    public boolean onScrollStateChange(int state) {
        // Automatic play happens only on Wi-Fi. A return of true means startPlay was invoked, not
        // that audio actually started.
        if (!NetworkType.isWifi(getContext())) {
            return false;
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            boolean isPlaying = mVoicePlayer != null && mVoicePlayer.isPlaying();
            boolean playVisible = percentVisible(PERCENT_IN_PLAY);
            //一个item可见超过70%时 且当前没有在播放 进行播放
            if (playVisible && !isPlaying) {
                startPlay(false, mLikeCard);
                return true;
            }
        }
        return false;
    }

    /**
     * Only reads mLikeCard.isPaused: when it is true and audio is playing, playback stops and the
     * play icon is shown; when it is false, an active start is made.
     */
    public void playOrPause() {
        if (mLikeCard == null) {
            return;
        }
        if (mLikeCard.isPaused) {
            if (mVoicePlayer != null && mVoicePlayer.isPlaying()) {
                mVoicePlayer.stop(true);
                updateMuteState(true);
            }
        } else {
            startPlay(true, mLikeCard);
        }
    }

    public void setLikeCard(LikeCard likeCard) {
        mLikeCard = likeCard;
    }

    /**
     * Guards run in order: a missing card or URL, a true RecyclerScrollManager state for the uid,
     * or another live layout during an automatic start each abort. An active start first stops any
     * other playing layout.
     */
    protected void startPlay(boolean isActiveOperate, LikeCard likeCard) {
        if (likeCard == null || TextUtils.isEmpty(likeCard.soundUrl)) {
            return;
        }
        if (RecyclerScrollManager.getInstance().getState(likeCard.uid)) {
            return;
        }
        if (!isActiveOperate && PLAYING_LAYOUT != null && PLAYING_LAYOUT.get() != null) {
            return;
        }
        if (isActiveOperate && PLAYING_LAYOUT != null && PLAYING_LAYOUT.get() != null && PLAYING_LAYOUT.get() != this) {
            PLAYING_LAYOUT.get().stopPlay();
        }
        LiveLogger.debug(VoiceCardLayout.class.getSimpleName(), " startPlay :" + hashCode());
        if (mVoicePlayer == null) {
            mVoicePlayer = new ResumableVoicePlayer(getContext());
        }
        // The callback captures likeCard, so events for a card that setLikeCard has since replaced
        // leave this layout untouched.
        mVoicePlayer.setPlayerCallBack(new IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack() {
            @Override
            public void onPlayStart() {
                if (likeCard == mLikeCard) {
                    if (mSoundWaveView.isAnimating()) {
                        mSoundWaveView.stop();
                    }
                    mSoundWaveView.start();
                }
            }

            @Override
            public void onPlayCompletion() {
                // Completion replays the same URL, looping the sound until the card changes or the
                // manager state for its uid turns true.
                if (mLikeCard == null || RecyclerScrollManager.getInstance().getState(mLikeCard.uid)) {
                    return;
                }
                if (mLikeCard == likeCard) {
                    if (mSoundWaveView.isAnimating()) {
                        mSoundWaveView.stop();
                    }
                    mVoicePlayer.play(mLikeCard.soundUrl);
                }
            }

            @Override
            public void onPlayStop(boolean abort) {
                if (mLikeCard == likeCard) {
                    mSoundWaveView.stop();
                    updateMuteState(true);
                    PLAYING_LAYOUT = null;
                }
            }

            @Override
            public void onPlayError() {
                PLAYING_LAYOUT = null;
            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayProgress(int currPos) {

            }
        });
        // When the player already holds this URL it is only resumed, and PLAYING_LAYOUT and the
        // icon are left as they are; a different URL stops the old sound, plays the new one and
        // marks this layout as playing.
        if (mVoicePlayer.getCurrentUrl() != null && mVoicePlayer.getCurrentUrl().equals(likeCard.soundUrl)) {
            if (!mVoicePlayer.isPlaying()) {
                mVoicePlayer.canResume();
            }
        } else {
            if (mVoicePlayer.isPlaying()) {
                mVoicePlayer.stop(true);
            }
            mVoicePlayer.play(likeCard.soundUrl);
            PLAYING_LAYOUT = new WeakReference<>(this);
            updateMuteState(false);
        }
    }

    protected void stopPlay() {
        if (mVoicePlayer != null) {
            LiveLogger.debug(VoiceCardLayout.class.getSimpleName(), " stopPlay :" + hashCode());
            mVoicePlayer.stop(true);
            // Detaching the callback after stopping keeps later player events from touching the
            // views of this layout.
            mVoicePlayer.setPlayerCallBack(null);
            updateMuteState(true);
        }
    }

    /**
     * true shows the play drawable for a stopped card; false shows the pause drawable while it
     * plays.
     */
    public void updateMuteState(boolean isMute) {
        mMuteIv.setImageResource(isMute ?
                R.drawable.sea_conch_voice_card_item_play : R.drawable.sea_conch_voice_card_item_pause);
    }

}
