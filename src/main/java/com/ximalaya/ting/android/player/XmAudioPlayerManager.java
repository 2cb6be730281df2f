/*
 * Wraps one replaceable media player behind a small state machine kept in mState. init,
 * initAndPlay and initAndNotAutoPlay record the URL and offset, then initPlayerDataSource builds
 * or resets the player, attaches the shared inner listeners and starts asynchronous preparation;
 * the prepared callback then calls play when mShoudPlay is set. play, pause, stop and seekTo each
 * branch on mState, which both these methods and the player callbacks write, so the same request
 * acts differently depending on where the player is. Player events are turned into
 * OnPlayStatusListener calls, and tempo and proxy are remembered so setupPlayer can apply them to
 * a player built later.
 */
package com.ximalaya.ting.android.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.exoplayer.XmExoMediaPlayer;
import com.ximalaya.ting.android.player.XMediaPlayer.OnBufferingUpdateListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnCompletionListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnErrorListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnInfoListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnPositionChangeListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnPreparedListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnSeekCompleteListener;
import com.ximalaya.ting.android.player.listener.IXmAudioPlayerHandler;
import com.ximalaya.ting.android.player.model.HttpConfig;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 专门负责处理音频播放
 *
 */
public class XmAudioPlayerManager {
    private static final String TAG = "XmPlayerControl";

    /**
     * Application context taken in the constructor and handed to the player factory in
     * setupPlayer.
     */
    private final Context mContext;
    /**
     * Optional handler from the config; when null, setupPlayer falls back to defaultPlayerFactory,
     * and the audio focus, DLNA and media cache checks are all skipped.
     */
    private final IXmAudioPlayerHandler iXmAudioPlayerHandler;
    /**
     * Null before the first source is loaded and again after release(); a new instance is only
     * created through setupPlayer.
     */
    private XMediaplayerImpl mMediaPlayer;
    //播放器参考的状态值
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_COMPLETED = 6;
    /**
     * Set by the error callback; init treats it like STOPPED, IDLE and END and loads the source
     * again.
     */
    public static final int STATE_ERROR = 7;
    /**
     * Set by release(); play, stop and seekTo all return false in this state.
     */
    public static final int STATE_END = 8;
    //异步准备中
    public static final int STATE_PREPARING = 9;
    /**
     * Written by the public methods and by the player callbacks alike; volatile so a write on one
     * thread is seen by the next read on another. setPlayerState lets callers overwrite it
     * directly.
     */
    private volatile int mState;
    //准备加载广告资源的缓冲
    public static final int STATE_ADS_BUFFERING = 10;
    /**
     * Neither ad state is assigned here except through setPlayerState; play, stop and seekTo fall
     * to their default branches for them and return false.
     */
    public static final int STATE_PLAYING_ADS = 11;

    /**
     * Passed as what to onError, with extra -1, whenever init or initPlayerDataSource finds no
     * usable URL.
     */
    public static final int ERROR_NO_PLAY_URL = 612;

    /**
     * Filled by the prepared and buffering callbacks and zeroed whenever a source starts preparing
     * or the player is reset, so getDuration returns 0 until onPrepared fires.
     */
    private int mDuration, mBufferPercent;

    /**
     * init compares a new URL against this to choose between continuing the current source and
     * loading a new one, so clearing it forces the next init to reload.
     */
    private String mLastUrl;
    private final IXmAudioPlayerHandler defaultPlayerFactory;
    private HttpConfig mHttpConfig;
    /**
     * Last position requested through seekTo, echoed to onSeekComplete because the player's seek
     * callback carries no position.
     */
    private int mSeekToPosition;
    private final AudioPlayerConfig mAudioPlayerConfig;
    /**
     * Decides whether onPrepared calls play. While false, errors are also not passed on.
     * onPrepared restores it to true after skipping play, so a hold-back lasts for one preparation
     * only.
     */
    private boolean mShoudPlay = true;
    /**
     * Set by info code 701, cleared by 702 and by play's start branch; read through isBuffering.
     */
    private boolean mBuffering = false;
    /**
     * Pending start position. Exo players consume it in prepareAtPosition; play seeks to it after
     * starting when it is positive. It is reset to 0 after use so it is applied once.
     */
    private int mOffset;
    private XMediaPlayer.OnPlayDataOutputListener mOnPlayDataOutputListener;
    /**
     * Last values passed to setVolume, restored by resetVolumeOnLastTransientDuck after
     * setVolumeTransientDuck sets both channels to 0.5.
     */
    private float lastLeftVolume = 1, lastRightVolume = 1;
    /**
     * Kept so setupPlayer can apply it to a newly built player; release returns it to 1.0.
     */
    private float mTempo = 1.0f;

    /**
     * Stores the config's handler as given, which may be null, and always builds a
     * DefaultPlayerHandler as fallback factory; no player is created until a source is loaded.
     */
    public XmAudioPlayerManager(final Context context, final AudioPlayerConfig audioPlayerConfig) {
        this.mAudioPlayerConfig = audioPlayerConfig;
        this.mContext = context.getApplicationContext();
        this.iXmAudioPlayerHandler = audioPlayerConfig.iXmAudioPlayerHandler;
        this.defaultPlayerFactory = new DefaultPlayerHandler();
    }

    /**
     * Callbacks raised by this manager, partly translated from the inner player listeners and
     * partly from its own methods such as init, play, pause and stop.
     */
    public interface OnPlayStatusListener {
        void onSoundPlayComplete();

        void onSoundPrepared();

        void onPlayStart();

        void onPlayPause();

        void onPlayStop();

        void onSeekComplete(int position);

        void onError(int what, int extra, String info);

        void onBufferingStop();

        void onBufferingStart();

        void onPlayProgress(int currPos);

        void onBufferProgress(int progress);

        void onInfo(int what, int extra);
    }

    /**
     * MediaPlayer控制回调
     */
    private OnCompletionListener mInnerOnCompletionListener;
    private OnPreparedListener mInnerOnPreparedListener;
    private OnSeekCompleteListener mInnerOnSeekCompleteListener;
    private OnErrorListener mInnerOnErrorListener;
    private OnInfoListener mInnerOnInfoListener;
    private OnBufferingUpdateListener mInnerOnBufferingUpdateListener;
    private OnPositionChangeListener mInnerOnPositionChangeListener;
    /**
     * Outside listener; every call site checks it for null. The inner listeners read this field
     * each time, so replacing it takes effect without re-registering on the player.
     */
    private OnPlayStatusListener mOnPlayStatusListener;

    //播放器相关----------start----------------------------------------
    private void initMediaPlayerListener() {
        // Each inner listener is created once and reused for every later player, so a reset or new
        // player only needs registListener to attach the same objects.
        if (mInnerOnCompletionListener == null) {
            mInnerOnCompletionListener = new OnCompletionListener() {

                @Override
                public void onCompletion(@Nullable XMediaplayerImpl mp) {
                    // play treats COMPLETED as restartable, and seekTo restarts from it before
                    // seeking.
                    mState = STATE_COMPLETED;
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onSoundPlayComplete();
                    }
                }
            };
        }
        if (mInnerOnPreparedListener == null) {
            mInnerOnPreparedListener = new OnPreparedListener() {
                @Override
                public void onPrepared(XMediaplayerImpl mp) {
                    mState = STATE_PREPARED;
                    // mDuration was zeroed when preparation began and is only filled here.
                    mDuration = mp.getDuration();
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onSoundPrepared();
                    }
                    // Auto-play path: play sees STATE_PREPARED and starts the player. Otherwise
                    // the flag is set back to true, so only this one preparation was held back.
                    if (mShoudPlay) {
                        play();
                    } else {
                        mShoudPlay = true;
                    }
                }
            };
        }
        if (mInnerOnSeekCompleteListener == null) {
            mInnerOnSeekCompleteListener = new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(XMediaplayerImpl mp) {
                    if (mOnPlayStatusListener != null) {
                        // Reports the stored target rather than a position read from the player.
                        mOnPlayStatusListener.onSeekComplete(mSeekToPosition);
                    }
                }
            };
        }
        if (mInnerOnErrorListener == null) {
            mInnerOnErrorListener = new OnErrorListener() {

                @Override
                public boolean onError(XMediaplayerImpl mp, int what, int extra, String info) {
                    mState = STATE_ERROR;
                    // With mShoudPlay false, for example after pause() during preparation, the
                    // error is recorded in mState but not passed on; the method returns true in
                    // both branches.
                    if (!mShoudPlay) {
                        return true;
                    }
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onError(what, extra, info);
                    }
                    return true;
                }
            };
        }
        if (mInnerOnInfoListener == null) {
            mInnerOnInfoListener = new OnInfoListener() {

                @Override
                public boolean onInfo(XMediaplayerImpl mp, int what, int extra) {
                    XmLogger2.d(TAG + " onInfo = " + what);
                    boolean handled = true;

                    // 701 sets the buffering flag and 702 clears it; any other code leaves
                    // mBuffering unchanged and is returned as unhandled.
                    if (what == 701) {
                        mBuffering = true;
                    } else if (what == 702) {
                        mBuffering = false;
                        // A 702 arriving while still PREPARING settles the state from whether the
                        // player is playing; an exception from isPlaying counts as not playing and
                        // gives PAUSED.
                        if (mState == STATE_PREPARING) {
                            boolean isPlaying = false;
                            try {
                                isPlaying = mMediaPlayer.isPlaying();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isPlaying) {
                                mState = STATE_STARTED;
                            } else {
                                mState = STATE_PAUSED;
                            }
                        }
                    } else {
                        handled = false;
                    }

                    // Every info code, including unhandled ones, triggers a buffering start or
                    // stop callback that matches the current mBuffering, so the listener can
                    // receive the same callback several times in a row.
                    if (mOnPlayStatusListener != null) {
                        if (mBuffering) {
                            mOnPlayStatusListener.onBufferingStart();
                        } else {
                            mOnPlayStatusListener.onBufferingStop();
                        }
                    }
                    return handled;
                }
            };
        }
        if (mInnerOnBufferingUpdateListener == null) {
            mInnerOnBufferingUpdateListener = new XMediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(XMediaplayerImpl mp, int percent) {
                    // Cached so getBufferPercent can answer without asking the player.
                    mBufferPercent = percent;
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onBufferProgress(percent);
                    }
                }
            };

        }
        if (mInnerOnPositionChangeListener == null) {
            mInnerOnPositionChangeListener = new OnPositionChangeListener() {
                @Override
                public void onPositionChange(
                        XMediaplayerImpl mp,
                        int int1) {
                    // Progress is only passed on while the player reports playing, so position
                    // updates during a pause are dropped.
                    if (!mp.isPlaying()) {
                        return;
                    }
                    if (mOnPlayStatusListener != null) {
                        mOnPlayStatusListener.onPlayProgress(int1);
                    }
                }
            };
        }
    }

    /**
     * Loads mLastUrl into the player and starts preparing it. The first use builds a player
     * through setupPlayer; later uses reset the existing one and register the listeners again,
     * which also attaches the current mOnPlayDataOutputListener. Without a URL it resets to IDLE
     * and reports ERROR_NO_PLAY_URL instead.
     */
    private void initPlayerDataSource() {
        if (mMediaPlayer == null) {
            mMediaPlayer = setupPlayer();
        } else {
            mMediaPlayer.reset();
            registListener();
        }

        // The cache setting is read from the handler on every load; without a handler it is left
        // as the player has it.
        if (mMediaPlayer instanceof XmExoMediaPlayer && iXmAudioPlayerHandler != null) {
            ((XmExoMediaPlayer) mMediaPlayer).setCacheEnabled(iXmAudioPlayerHandler.canUseMediaCache());
        }

        if (!TextUtils.isEmpty(mLastUrl)) {
            mMediaPlayer.setDataSource(mLastUrl);
            mState = STATE_INITIALIZED;
            // Exo players prepare directly at mOffset and clear it. Other players prepare from the
            // start and keep it, e.g. init(url, 30000): onPrepared calls play, which starts and
            // then seeks to 30000 and sets mOffset to 0.
            if (mMediaPlayer instanceof XmExoMediaPlayer) {
                ((XmExoMediaPlayer) mMediaPlayer).prepareAtPosition(mOffset);
                mOffset = 0;
            } else {
                XmLogger2.logMessage("PlayerControl init 18-6  mediaPlay=" + mMediaPlayer);
                mMediaPlayer.prepareAsync();
            }
            // INITIALIZED lasts only until here; in PREPARING, play only sets mShoudPlay and waits
            // for onPrepared.
            mState = STATE_PREPARING;
            // Buffering start is only announced when playback is wanted; the matching stop comes
            // through the info callback or pause.
            if (mShoudPlay) {
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onBufferingStart();
                }
            }
            mDuration = 0;
            mBufferPercent = 0;
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mState = STATE_IDLE;
                mDuration = 0;
                mBufferPercent = 0;
            }

            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onError(ERROR_NO_PLAY_URL, -1, "播放地址为空");
            }
        }
    }

    /**
     * Takes a player from the handler, or from the default factory when no handler is set,
     * attaches the shared listeners and applies the remembered proxy and tempo. It assigns
     * mMediaPlayer as well as returning it.
     */
    private XMediaplayerImpl setupPlayer() {
        if (iXmAudioPlayerHandler != null) {
            mMediaPlayer = iXmAudioPlayerHandler.getMediaPlayer(mContext);
        } else {
            mMediaPlayer = defaultPlayerFactory.getMediaPlayer(mContext);
        }
        initMediaPlayerListener();
        registListener();
        // 设置代理
        mMediaPlayer.setProxy(mHttpConfig);
        mMediaPlayer.setTempo(mTempo);
        return mMediaPlayer;
    }

    /**
     * Detaches all eight listeners, including the data output one, so the old player cannot call
     * back into this manager while it is stopped and released.
     */
    private void unregistListener() {
        if (mMediaPlayer == null) {
            return;
        }

        mMediaPlayer.setOnBufferingUpdateListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnPreparedListener(null);
        mMediaPlayer.setOnSeekCompleteListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setOnInfoListener(null);
        mMediaPlayer.setOnPositionChangeListener(null);
        mMediaPlayer.setOnPlayDataOutputListener(null);
    }

    private void registListener() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnBufferingUpdateListener(mInnerOnBufferingUpdateListener);
        mMediaPlayer.setOnCompletionListener(mInnerOnCompletionListener);
        mMediaPlayer.setOnPreparedListener(mInnerOnPreparedListener);
        mMediaPlayer.setOnSeekCompleteListener(mInnerOnSeekCompleteListener);
        mMediaPlayer.setOnErrorListener(mInnerOnErrorListener);
        mMediaPlayer.setOnInfoListener(mInnerOnInfoListener);
        mMediaPlayer.setOnPositionChangeListener(mInnerOnPositionChangeListener);
        mMediaPlayer.setOnPlayDataOutputListener(mOnPlayDataOutputListener);
    }

    /**
     * An IllegalStateException from stop is ignored; release runs in a finally block and
     * mMediaPlayer is cleared in an inner finally, so the field is null afterwards even if release
     * throws. Listeners are removed first so events raised while stopping do not reach this
     * manager.
     */
    private void releaseLastPlayer() {
        if (mMediaPlayer == null) {
            return;
        }

        try {
            unregistListener();

            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            try {
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaPlayer = null;
            }
        }

    }

    /**
     * An empty URL or the literal string "null" clears mLastUrl, resets any player to IDLE,
     * reports ERROR_NO_PLAY_URL and returns false; every other input returns true. A different URL
     * always reloads, while the same URL is handled by the state switch below.
     */
    public boolean init(String playUrl, int offset) {
        if (TextUtils.isEmpty(playUrl) || "null".equals(playUrl)) {
            mLastUrl = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mState = STATE_IDLE;
                mDuration = 0;
                mBufferPercent = 0;
            }
            if (mOnPlayStatusListener != null) {
                mOnPlayStatusListener.onError(ERROR_NO_PLAY_URL, -1, "url is null");
            }
            return false;
        }
        // Stored for every accepted URL, including same-URL requests whose branch does not use it
        // straight away; the next preparation or play picks it up.
        mOffset = offset;
        if (!TextUtils.isEmpty(mLastUrl) && playUrl.equals(mLastUrl)) {
            //播放同一个地址
            switch (mState) {
                // Same URL while paused resumes instead of reloading; play then seeks to a
                // positive offset unless it returns early on lost audio focus.
                case STATE_PAUSED:
                    play();
                    return true;
                case STATE_INITIALIZED:
                    if (mMediaPlayer instanceof XmExoMediaPlayer) {
                        ((XmExoMediaPlayer) mMediaPlayer).prepareAtPosition(mOffset);
                        mOffset = 0;
                    } else {
                        mMediaPlayer.prepareAsync();
                    }
                    mState = STATE_PREPARING;
                    return true;
                    /**要解决的状态**/
                case STATE_ERROR:
                // States from which the player cannot simply continue: the same URL is loaded
                // again from scratch.
                case STATE_STOPPED:
                case STATE_IDLE:
                case STATE_END:
                    initPlayerDataSource();
                    return true;
                    /**不处理的状态**/
                case STATE_COMPLETED:
                case STATE_STARTED:
                case STATE_PREPARED:
                default:
                    return true;
            }
        } else {
            // New source: remember it first, because initPlayerDataSource reads mLastUrl.
            mLastUrl = playUrl;
            // 如果是新的地址
            initPlayerDataSource();
            return true;
        }
    }

    public boolean play() {
        return play(false);
    }

    /**
     * Returns false only for states it cannot act on, such as IDLE, STOPPED, ERROR, END and the ad
     * states. mShoudPlay is set to true first, so a later onPrepared starts playback even when
     * this call only waits.
     */
    public boolean play(boolean isForceToPlay) {
        boolean returnState = true;
        setShouldPlay(true);

        // A forced play clears the handler's lost-focus flag before the state switch, whose resume
        // branch checks that flag.
        if (isForceToPlay && iXmAudioPlayerHandler != null) {
            iXmAudioPlayerHandler.setLossAudioFocus(false);
        }
        XmLogger2.d(TAG + " play mState:" + mState);
        switch (mState) {
            case STATE_INITIALIZED: {
                if (mMediaPlayer instanceof XmExoMediaPlayer) {
                    ((XmExoMediaPlayer) mMediaPlayer).prepareAtPosition(mOffset);
                    mOffset = 0;
                } else {
                    mMediaPlayer.prepareAsync();
                }
                mState = STATE_PREPARING;
                break;
            }
            case STATE_PREPARING:
                // Preparation is still running; onPrepared will call play again once it finishes.
                setShouldPlay(true);
                break;
            case STATE_PAUSED:
            case STATE_COMPLETED:
            case STATE_PREPARED: {
                // After lost focus, this call only clears the flag and returns true, without
                // starting the player, seeking or changing mState.
                if (iXmAudioPlayerHandler != null && iXmAudioPlayerHandler.isLossAudioFocus()) {
                    iXmAudioPlayerHandler.setLossAudioFocus(false);
                    return true;
                } else {
                    if (iXmAudioPlayerHandler != null) {
                        iXmAudioPlayerHandler.requestAudioFocusControl();
                    }
                    IXmAudioPlayerHandler tmp = iXmAudioPlayerHandler;
                    // In DLNA state the local player is not started, yet the state still moves to
                    // STARTED and onPlayStart fires.
                    if (tmp == null || !tmp.isDLNAState()) {
                        // A finished Exo player is reset before start; other players are started
                        // again directly.
                        if (mState == STATE_COMPLETED && mMediaPlayer instanceof XmExoMediaPlayer) {
                            mMediaPlayer.reset();
                        }

                        mMediaPlayer.start();
                    }
                }

                if (mOffset > 0) { //从播放时跳转到指定位置开始播放
                    mMediaPlayer.seekTo(mOffset);
                    mOffset = 0;
                }
                mState = STATE_STARTED;
                mBuffering = false;
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onPlayStart();
                }
                break;
            }
            // Already started: nothing to do, returns true.
            case STATE_STARTED:

                break;
            default:
                returnState = false;
                break;
        }
        return returnState;
    }

    public boolean pause() {
        return pause(true);
    }

    /**
     * Only a STARTED player is paused, returning true. In any other state the call just clears
     * mShoudPlay and returns false, so a running preparation finishes without starting and a
     * following error is not reported.
     */
    public boolean pause(boolean isCallback) {
        boolean result = false;
        if (mState == STATE_STARTED) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
            result = true;
            if (mOnPlayStatusListener != null) {
                if (isCallback) {
                    mOnPlayStatusListener.onPlayPause();
                }
                // After pausing, a buffering stop is sent if the player no longer reports playing,
                // closing any buffering start sent earlier; isCallback only controls onPlayPause.
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mOnPlayStatusListener.onBufferingStop();
                }
            }
        } else {
            setShouldPlay(false);
        }
        return result;
    }

    /**
     * IDLE and unlisted states return false. INITIALIZED and PREPARING return true without
     * touching the player or mState. Only the four active states stop the player, move to STOPPED
     * and notify the listener.
     */
    public boolean stop() {
        boolean result = true;
        switch (mState) {
            case STATE_IDLE:
                result = false;
                break;
            case STATE_INITIALIZED:
            case STATE_PREPARING:
                break;
            case STATE_COMPLETED:
            case STATE_PREPARED:
            case STATE_STARTED:
            case STATE_PAUSED:
                mMediaPlayer.stop();
                mState = STATE_STOPPED;
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onPlayStop();
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Unlike resetMediaPlayerToIdle, this leaves the state as INITIALIZED and, when no player
     * exists, changes nothing, not even mLastUrl.
     */
    public void resetMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mState = STATE_INITIALIZED;
            mLastUrl = null;
            mBufferPercent = 0;
            mDuration = 0;
        }
    }

    /**
     * mLastUrl is cleared even without a player, so the next init always loads its URL as a new
     * source.
     */
    public void resetMediaPlayerToIdle() {
        mLastUrl = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mState = STATE_IDLE;
            mBufferPercent = 0;
            mDuration = 0;
        }
    }

    /**
     * STATE_END is set before teardown, and mLastUrl is kept, so a later init with the same URL
     * reaches initPlayerDataSource and builds a fresh player with tempo 1.0.
     */
    public void release() {
        mState = STATE_END;
        releaseLastPlayer();
        mTempo = 1.0f;
    }

    /**
     * In IDLE or PREPARING the target is stored in mOffset, and play seeks to it after starting;
     * active states seek at once. Returns false for INITIALIZED, STOPPED, ERROR and END. Example:
     * seekTo(5000) while PREPARING sets mOffset to 5000, and the play called from onPrepared seeks
     * there.
     */
    public boolean seekTo(int whereto) {
        mSeekToPosition = whereto;
        switch (mState) {
            case STATE_IDLE:
            case STATE_PREPARING:
                mOffset = whereto;
                return true;
            case STATE_PAUSED:
            case STATE_PREPARED:
            case STATE_STARTED:
                mMediaPlayer.seekTo(whereto);
                return true;
            case STATE_COMPLETED:
                // A finished source is started again and onPlayStart fires before the seek is
                // issued.
                mMediaPlayer.start();
                if (mOnPlayStatusListener != null) {
                    mOnPlayStatusListener.onPlayStart();
                }
                mMediaPlayer.seekTo(whereto);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stored even without a player so setupPlayer can apply it later.
     */
    public void setTempo(float tempo) {
        mTempo = tempo;
        if (mMediaPlayer != null) {
            XmLogger2.log((Object) ("setTempo tempo:" + tempo));
            mMediaPlayer.setTempo(tempo);
        }
    }
    //播放器相关----------end----------------------------------------

    //其他公开方法
    public void setOnPlayDataOutputListener(XMediaPlayer.OnPlayDataOutputListener listener) {
        // Reaches the player only at the next registListener call, which happens when the next
        // source is loaded.
        mOnPlayDataOutputListener = listener;
    }

    /**
     * Takes effect at once, since every callback reads this field when it fires.
     */
    public void setOnPlayStatusListener(OnPlayStatusListener listener) {
        mOnPlayStatusListener = listener;
    }

    /**
     * Changes the remembered URL without loading it; a following init with this URL is treated as
     * the current source.
     */
    public void updateCurPlayUrl(String url) {
        mLastUrl = url;
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    public String getPlayUrl() {
        return mLastUrl;
    }

    /**
     * True when the player reports its audio type as HLS_FILE.
     */
    public boolean isPlayingRadio() {
        if (mMediaPlayer == null) {
            return false;
        }
        return XMediaplayerJNI.AudioType.HLS_FILE.equals(mMediaPlayer.getAudioType());
    }

    /**
     * The player's own state code, or -1 without a player; separate from mState.
     */
    public int getInnerPlayerState() {
        if (mMediaPlayer == null) {
            return -1;
        }
        return mMediaPlayer.getPlayState();
    }

    public String getCurPlayUrl() {
        return mLastUrl;
    }

    public boolean getShouldPlay() {
        return mShoudPlay;
    }

    /**
     * The player is asked only in started, stopped, paused or completed states; idle, preparing
     * and prepared report 0.
     */
    public int getCurrentPos() {
        if (mMediaPlayer == null) {
            return 0;
        }
        if (mState == STATE_STARTED
                || mState == STATE_STOPPED
                || mState == STATE_PAUSED
                || mState == STATE_COMPLETED) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public int getBufferPercent() {
        return mBufferPercent;
    }

    public int getDuration() {
        return mDuration;
    }

    public boolean isBuffering() {
        return mBuffering;
    }

    public int getPlayerState() {
        return mState;
    }

    public XMediaplayerImpl getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setShouldPlay(boolean shouldPlay) {
        mShoudPlay = shouldPlay;
    }

    /**
     * Only Exo players support a balance gain; for others the call is ignored.
     */
    public void setVolumeGain(float balance) {
        if (mMediaPlayer instanceof XmExoMediaPlayer) {
            ((XmExoMediaPlayer) mMediaPlayer).setBalanceGain(balance);
        }
    }

    public void setVolumeBalance(boolean enableSoundBalance) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setEnableSoundBalance(enableSoundBalance);
        }
    }

    /**
     * The values are remembered only when a player exists, so calls made before one is built are
     * not kept.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            this.lastLeftVolume = leftVolume;
            this.lastRightVolume = rightVolume;
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Temporary lowering to 0.5 on both channels; lastLeftVolume and lastRightVolume are left
     * alone so the earlier level can be restored.
     */
    public void setVolumeTransientDuck() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setVolume(0.5f, 0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the levels last passed to setVolume, 1.0 on both channels if it was never called.
     */
    public void resetVolumeOnLastTransientDuck() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setVolume(lastLeftVolume, lastRightVolume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for any player that is not an Exo player, including when no player exists.
     */
    public float getVolume() {
        if (mMediaPlayer instanceof XmExoMediaPlayer) {
            return ((XmExoMediaPlayer) mMediaPlayer).getVolume();
        }
        return 0;
    }

    /**
     * A request to drop the wake lock is ignored while playing. Otherwise the change is posted to
     * the main looper, and the runnable reads mMediaPlayer when it runs rather than when it is
     * posted.
     */
    public void setWakeMode(final boolean useWakeLock) {
        XmLogger2.logMessage("XmPlayerService : useWakeLock");
        try {
            if (mMediaPlayer != null) {
                if (!useWakeLock && mMediaPlayer.isPlaying()) {
                    return;
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mMediaPlayer.setStayAwake(useWakeLock);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPreBufferUrl(String preBufferUrl) {
        // The prefix check ignores letter case, so "https" and "HTTP" URLs are forwarded too;
        // anything else is dropped.
        if (preBufferUrl == null || !preBufferUrl.toLowerCase().startsWith("http")) {
            return;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setPreBufferUrl(preBufferUrl);
        }
    }

    public void setPlayerState(int playerState) {
        mState = playerState;
    }

    /**
     * Null configs are ignored, so a proxy once set is not cleared here; the config is kept for
     * players that setupPlayer builds later.
     */
    public void setProxy(HttpConfig httpConfig) {
        if (httpConfig == null) {
            return;
        }
        mHttpConfig = httpConfig;
        if (this.mMediaPlayer != null && mHttpConfig != null) {
            this.mMediaPlayer.setProxy(mHttpConfig);
        }
    }

    /**
     * Like updateCurPlayUrl, this only changes the remembered URL and loads nothing.
     */
    public void setPlayUrl(String playUrl) {
        mLastUrl = playUrl;
    }

    public boolean isExoPlayer() {
        if (mMediaPlayer instanceof XmExoMediaPlayer) {
            return true;
        }
        return false;
    }

    /**
     * @return true则为在线url播放
     */
    public boolean isOnlineSource() {
        // This prefix check is case-sensitive, so a URL beginning with "HTTP" counts as not online
        // here.
        String url = getPlayUrl();
        return (!TextUtils.isEmpty(url) && url.startsWith("http"));
    }

    public float getTempo() {
        return mTempo;
    }

    /**
     * Sets mShoudPlay before init so the coming onPrepared starts playback.
     */
    public boolean initAndPlay(String playUrl, int offset) {
        mShoudPlay = true;
        return init(playUrl, offset);
    }

    /**
     * Clears mShoudPlay so the next onPrepared skips play. With the same URL while PAUSED, init
     * still calls play, which sets the flag back to true and resumes.
     */
    public boolean initAndNotAutoPlay(String playUrl, int offset) {
        mShoudPlay = false;
        return init(playUrl, offset);
    }
}
