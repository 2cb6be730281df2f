/*
 * Plays one audio URL through a single IMediaPlayer from SimpleMediaPlayerFactory, tracks an
 * integer state code, and reports events through a SimplePlayerListenerProxy to which this service
 * also adds itself as a status listener. onCreateService must run first, because it builds the
 * proxy and the main-looper handler that almost every other method dereferences. setDataSource
 * only stores the URL; start() either ignores the call, resumes the existing player or creates and
 * asynchronously prepares a new one, and onSoundPrepared then seeks, applies pending volume and
 * starts playback. While playing, ProgressHandler polls position every PROGRESS_MSG_DELAY ms,
 * reports progress and treats a run of ticks near the end as completion.
 */
package com.ximalaya.ting.android.opensdk.player.simplePlayer.service;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.AudioUtils;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.SimplePlayerListenerProxy;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.IMediaPlayer;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.SimpleMediaPlayerFactory;

/**
 * 播放器服务 负责管理媒体数据源
 */
public class SimplePlayerService implements ISimplePlayerService {
    private final static String TAG = "SimplePlayerService";

    /**
     * Message code for progress polling; removeProgressUpdateMsg drops all pending messages with
     * it, so at most one poll stays queued.
     */
    private final static int EVENT_PROGRESS_UPDATE = 0;

    /**
     * Static, so setProgressFrequency changes it for every instance; it is both the poll delay and
     * the near-end distance in checkLastCount.
     */
    private static int PROGRESS_MSG_DELAY = 1000;

    private String mPlayUrl;

    private ProgressHandler mHandler;

    private SimplePlayerListenerProxy mListenerProxy;

    /**
     * Despite the name, holds the last positive duration seen by getDuration, zeroed by reset,
     * realStart and stop.
     */
    private long mCurrentPosition;

    private IMediaPlayer mMediaPlayer;

    /**
     * State codes: 0 after reset, 1 while preparing (isPreparing), 2 then 3 around start, 4/5 from
     * buffering info, 6 from pause, 7 from stop, 8 on completion, 9 during seek, 10/11 from
     * seek-complete and error paths.
     */
    private int mState = 0;

    /**
     * Lets start() restore state 4 when a pause interrupted buffering.
     */
    private int mStateBeforePause = 0;

    /**
     * Set when pause arrives while still preparing; onError skips its cleanup while this is true.
     */
    private boolean mPreparingToPause;

    private boolean mPaused;
    private boolean mPausedByOutside;
    /**
     * Consecutive progress ticks found near the end; reset to 0 on any tick that is not.
     */
    private int mLastCount = 0;
    private boolean mLooping;
    // 起播位置
    private int mStartPosition;

    /**
     * Set only around the start() call in onSeekComplete so start() takes its resume branch
     * instead of preparing again.
     */
    private boolean mResumePlayAfterSeekCompleted;
    //音频缓冲进度
    private int mBufferedPrescent;
    // 准备好的url
    private String mPreparingUrl;

    /**
     * Replayed after preparation when positive; start() sets -1 so a fresh start does not seek,
     * stop and onError set 0.
     */
    private int mLastSeekPosition;
    /**
     * Volume requested while no player exists; applied and cleared once a player starts.
     */
    private Double left = null;
    private Double right = null;

    /**
     * Instances come only from createService, and still need onCreateService before use.
     */
    private SimplePlayerService() {

    }

    /**
     * Seeking is refused while reset (0), preparing (1), stopped (7) or after an error (11); state
     * 2 is allowed so onSoundPrepared can seek before starting.
     */
    private boolean canSeek() {
        return mState != 1
                && mState != 11
                && mState != 7
                && mState != 0;
    }

    /**
     * True after 11 consecutive near-end ticks, about 11 seconds at the default 1000 ms delay.
     */
    private boolean checkLastPosition() {
        return mLastCount > 10;
    }

    /**
     * Releases any previous player first, so only one player exists at a time; the new one starts
     * non-looping, and mLooping is applied only by setLooping on an existing player.
     */
    private IMediaPlayer createMediaPlayer() {
        // 先重置已有的播放器
        reset();
        // 创建播放器
        IMediaPlayer player = SimpleMediaPlayerFactory.INS.createPlayer();
        // 注册播放器状态监听器
        registMediaPlayerListener(player);
        player.setLooping(false);
        setState(0);
        return player;
    }

    public static ISimplePlayerService createService() {
        return new SimplePlayerService();
    }

    /**
     * Records mPreparingUrl so start() can tell a repeat or resume of the same URL from a new one;
     * pending volume in left/right is kept across the new player.
     */
    private void realStart() {
        mCurrentPosition = 0;
        mMediaPlayer = createMediaPlayer();
        setState(1);
        mPreparingUrl = mPlayUrl;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDataSource(mPreparingUrl);
                // On API 19 a prepareAsync failure is reported without changing state, so mState
                // stays 1; elsewhere, and on setDataSource failure, state becomes 11.
                if (Build.VERSION.SDK_INT == 19) {
                    try {
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        mListenerProxy.notifyError(-1, e.getMessage());
                    }
                } else {
                    mMediaPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
                setState(11);
                mListenerProxy.notifyError(-1, e.getMessage());
            }
        }
    }

    // 注册播放器状态监听器 转发至外层
    private void registMediaPlayerListener(IMediaPlayer player) {
        if (player != null) {
            player.setOnBufferingUpdateListener(mListenerProxy);
            player.setOnPreparedListener(mListenerProxy);
            player.setOnInfoListener(mListenerProxy);
            player.setOnCompletionListener(mListenerProxy);
            player.setOnErrorListener(mListenerProxy);
            player.setOnSeekCompleteListener(mListenerProxy);
        }
    }

    private void removeProgressUpdateMsg() {
        mHandler.removeMessages(EVENT_PROGRESS_UPDATE);
    }

    /**
     * Records the position even if the seek is refused; during preparation it is only logged, and
     * onSoundPrepared replays mLastSeekPosition later.
     */
    private void seekToInner(int position) {
        mLastSeekPosition = position;
        if (canSeek() && mMediaPlayer != null) {
            setState(9);
            mMediaPlayer.seekTo(position);
        } else if (mState == 1 && mMediaPlayer != null) {
            Log.i(TAG, "seekToInner: state is preparing");
        } else {
            mListenerProxy.notifyError(-1, "seekToInner error");
        }
    }

    /**
     * Posts to the main looper; callers remove pending messages first when they need only one.
     */
    private void sendProgressUpdateMsg() {
        mHandler.sendEmptyMessageDelayed(EVENT_PROGRESS_UPDATE, PROGRESS_MSG_DELAY);
    }

    private void setState(int state) {
        mState = state;
    }

    @Override
    public void addPlayerStatusListener(ISimplePlayerStatusListener listener) {
        if (mListenerProxy != null) {
            mListenerProxy.addPlayerStatusListenr(listener);
        }
    }

    /**
     * 获取当前缓冲的百分比
     */
    @Override
    public int getBufferedPercent() {
        return mBufferedPrescent;
    }

    /**
     * 获得当前播放位置
     *
     * @return Returns the current playback position in milliseconds
     */
    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public String getDataSource() {
        return mPlayUrl;
    }

    @Override
    public long getDuration() {
        // Returns the cached value when the player reports zero or less, e.g. a later -1 still
        // returns an earlier 60000, but 0 after reset or realStart.
        if (mMediaPlayer != null) {
            long duration = mMediaPlayer.getDuration();
            if (duration > 0) {
                mCurrentPosition = duration;
            }
            return mCurrentPosition;
        }
        return 0;
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public int getMediaPlayerState() {
        return mState;
    }

    @Override
    public int getStartPosition() {
        return mStartPosition;
    }

    /**
     * get current music volume.
     *
     * @return current music volume
     */
    @Override
    public float getVolume() {
        // Returns the device music volume via AudioUtils, not this player's setVolume value, and 1
        // when XmPlayerService has no instance.
        if (XmPlayerService.getPlayerSrvice() == null) {
            return 1;
        }
        return AudioUtils.getMusicVolume(XmPlayerService.getPlayerSrvice().getApplicationContext());
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public boolean isPreparing() {
        return mState == 1;
    }

    @Override
    public void onBufferingStart(String url) {

    }

    @Override
    public void onBufferingStop() {

    }

    /**
     * 更新音频当前的缓冲进度
     *
     * @param progress
     */
    @Override
    public void onBufferProgress(int progress) {
        mBufferedPrescent = progress;
    }

    /**
     * 创建Service时回调
     */
    @Override
    public void onCreateService() {
        // Registers this service as a listener on its own proxy so its on* callbacks update state;
        // calling it twice adds the listener again.
        if (mListenerProxy == null) {
            mListenerProxy = new SimplePlayerListenerProxy(this);
        }
        addPlayerStatusListener(this);
        mHandler = new ProgressHandler(Looper.getMainLooper());
        mLooping = false;
    }

    @Override
    public boolean onError(int i, String msg) {
        // When a pause arrived during preparation the error leaves state untouched; returning
        // false passes the error on unhandled.
        if (!mPreparingToPause) {
            mLastSeekPosition = 0;
            mPaused = false;
            mPausedByOutside = false;
            removeProgressUpdateMsg();
            setState(11);
            mPreparingToPause = false;
            Log.e(TAG, "onError: i: " + i + " msg: " + msg);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
        // 701 is treated as buffering start and 702 as buffering end, matching the notify calls;
        // 702 while paused becomes 5, otherwise 3, and other codes are ignored but still return
        // true.
        switch (arg1) {
            case 701:
                if (!isPaused()) {
                    setState(4);
                    mListenerProxy.notifyBufferStart(getDataSource());
                }
                mPreparingToPause = false;
                break;
            case 702:
                if (isPaused()) {
                    setState(5);
                    // 缓冲结束
                    mListenerProxy.notifyBufferStop(getDataSource());
                } else {
                    setState(3);
                    mListenerProxy.notifyBufferStop(getDataSource());
                }
                mPreparingToPause = false;
                break;
        }
        return true;
    }

    @Override
    public void onPlayComplete(String url) {
        mPaused = false;
        mPreparingToPause = false;
        // Stops polling so no late tick reports progress after completion.
        setState(8);
        removeProgressUpdateMsg();
    }

    @Override
    public void onPlayPause(String url) {

    }

    /**
     * 播放进度更新
     *
     * @param progress
     * @param total
     */
    @Override
    public void onPlayProgress(int progress, int total) {
        // handleProgressUpdate does not reschedule itself while playing, so the next poll is
        // queued here, only while the player reports playing.
        removeProgressUpdateMsg();
        if (isPlaying()) {
            sendProgressUpdateMsg();
        }
    }

    @Override
    public void onPlayStart(String url) {

    }

    @Override
    public void onPlayStop(String url) {
        setState(7);
        mPreparingToPause = false;
        mPausedByOutside = false;
    }

    @Override
    public void onSeekComplete() {
        // A seek started from state 9 resumes playback if the player is not playing; a Throwable
        // from start() leaves state 11.
        if (mState == 9) {
            try {
                if (!isPlaying()) {
                    mResumePlayAfterSeekCompleted = true;
                    start();
                    mResumePlayAfterSeekCompleted = false;
                }
                mPreparingToPause = false;
                setState(3);
            } catch (Throwable e) {
                setState(11);
            }
        } else if (isPlaying()) {
            setState(3);
        } else if (isPaused()) {
            if (mState == 1) {
                mPreparingToPause = true;
            } else {
                mPreparingToPause = false;
            }
            setState(6);

        } else if (mState != 1) {
            setState(10);
        }
        Log.w(TAG, "onSeekComplete: " + mState);
    }

    @Override
    public void onSoundPrepared(String url) {
        mPaused = false;
        // Only preparing, playing or buffering states continue; any other, including 6 from
        // pause() or 7 from stop(), stops and releases the player.
        if (mState != 1
                && mState != 3
                && mState != 5
                && mState != 4) {
            Log.i(TAG, "onPrepared: onPrepared stop");
            stop();
            return;
        }
        int lastState = mState;
        setState(2);

        // The start position is clamped to the duration and used once, e.g. 90000 with duration
        // 60000 seeks to 60000; otherwise the last seek position is replayed.
        if (mStartPosition > 0) {
            long duration = getDuration();
            seekToInner((int) (mStartPosition <= duration ? mStartPosition : duration));
            mStartPosition = 0;
        } else if (mLastSeekPosition > 0) {
            long duration = getDuration();
            seekToInner((int) (mLastSeekPosition <= duration ? mLastSeekPosition : duration));
        }

        if (mMediaPlayer != null) {
            if (mListenerProxy != null) {
                mListenerProxy.notifyStart(getDataSource());
            }
            // Volume set before a player existed is applied just before starting.
            if (left != null && right != null) {
                setVolume(left.floatValue(), right.floatValue());
                right = null;
                left = null;
            }
            mMediaPlayer.start();
            setState(3);
            sendProgressUpdateMsg();
        }
        if (lastState == 6) {
            stop();
        }
    }

    @Override
    public void pause() {
        Log.i(TAG, "pause: begin -- url " + mPreparingUrl);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.pause();
                mPaused = true;
            } catch (Throwable e) {
                Log.e(TAG, "pause: " + e.getMessage());
            }
        }
        // Pausing during preparation (state 1) sets mPreparingToPause, which makes onError ignore
        // errors and onSeekComplete keep it set.
        if (mState == 1) {
            mPreparingToPause = true;
        } else {
            mPreparingToPause = false;
        }
        // Saved so start() can return to buffering state 4 on resume.
        mStateBeforePause = mState;
        setState(6);
        mListenerProxy.notifyPause(getDataSource());
        Log.i(TAG, "pause: end -- url " + mPreparingUrl);
    }

    @Override
    public void removePlayerStatusListener(ISimplePlayerStatusListener listener) {
        if (mListenerProxy != null) {
            mListenerProxy.removePlayerStatusListener(listener);
        }
    }

    @Override
    public void reset() {
        Log.i(TAG, "reset: begin -- url " + getDataSource());
        mStartPosition = 0;
        mCurrentPosition = 0L;
        mPausedByOutside = false;
        setState(0);
        mPreparingToPause = false;
        mPaused = false;

        // Player is released and dropped, so later calls such as isPlaying see no player.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        Log.i(TAG, "reset: end -- url " + getDataSource());
    }

    @Override
    public void seekTo(int position) {
        // Unlike seekToInner, no state check and mLastSeekPosition is not updated; ignored when
        // there is no player.
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
            setState(9);
        }
    }

    @Override
    public void setDataSource(String url) {
        setDataSource(url, new Bundle());
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(mLooping);
        }
    }

    @Override
    public void setProgressFrequency(int frequency) {
        // Shared by all instances, and also sets how close to the end counts as finishing.
        PROGRESS_MSG_DELAY = frequency;
    }

    @Override
    public void setSpeed(float speed) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public void setStartPosition(int startPos) {
        Log.i(TAG, "setStartPosition: " + startPos);
        mStartPosition = startPos;
    }

    @Override
    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    @Override
    public void start() {
        Log.i(TAG, "start: begin url " + getDataSource());
        mPausedByOutside = false;
        mPreparingToPause = false;
        // An empty URL does nothing; the same URL while preparing is ignored, a paused or
        // seek-resumed player with the same URL is resumed, and anything else prepares anew.
        if (!TextUtils.isEmpty(mPlayUrl)) {
            if (isPreparing() && mMediaPlayer != null && TextUtils.equals(mPlayUrl, mPreparingUrl)) {
                Log.w(TAG, "start: play the same url " + mPreparingUrl);
            } else if ((isPaused() || mResumePlayAfterSeekCompleted) && !TextUtils.isEmpty(mPlayUrl) && mMediaPlayer != null && TextUtils.equals(mPlayUrl, mPreparingUrl)) {
                Log.w(TAG, "start: resume play after seek complete");
                mListenerProxy.notifyStart(mPlayUrl);
                if (left != null && right != null) {
                    setVolume(left.floatValue(), right.floatValue());
                    right = null;
                    left = null;
                }
                mMediaPlayer.start();
                if (mStateBeforePause == 4) {
                    setState(4);
                    mStateBeforePause = 0;
                } else {
                    setState(3);
                }
                sendProgressUpdateMsg();
                mPaused = false;
            } else {
                // Clears any replay position so the new source starts at mStartPosition or 0.
                mLastSeekPosition = -1;
                realStart();
            }
        }
        Log.i(TAG, "start: end url " + getDataSource());
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop: stop start");
        // Removes polling before reset so no tick runs on a released player, then overrides
        // reset's state 0 with 7.
        mCurrentPosition = 0;
        mLastSeekPosition = 0;
        mPausedByOutside = false;
        mPaused = false;
        removeProgressUpdateMsg();
        reset();
        setState(7);
        mListenerProxy.notifyStop(getDataSource());
        Log.i(TAG, "stop: stop end");
    }

    /**
     * 设置当前播放的音源
     */
    @Override
    public void setDataSource(String url, Bundle header) {
        // Header is ignored; playback changes only on the next start().
        mPlayUrl = url;
    }

    /**
     * Sets the volume on this player.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        Log.i(TAG, "setVolume: l " + leftVolume + " r " + rightVolume);
        // Without a player the values wait in left/right until a player starts.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        } else {
            left = (double) leftVolume;
            right = (double) rightVolume;
        }
    }

    // 处理音频播放过程中的message
    class ProgressHandler extends Handler {

        public ProgressHandler(Looper looper) {
            super(looper);
        }

        private boolean checkLastCount(int total, int progress) {
            // Near end when the gap is below the poll delay, e.g. delay 1000, duration 60000,
            // position 59500 gives 500 < 1000.
            return total > 0 && Math.abs(total - progress) < PROGRESS_MSG_DELAY;
        }

        private void handleProgressUpdate() {
            // 播放中时检查进度
            if (getMediaPlayer() != null
                    && getMediaPlayerState() == 3) {
                int duration = (int) getDuration();
                int progress = (int) getCurrentPosition();
                // 判断是否游标到达末尾
                if (!mLooping && checkLastCount(duration, progress)) {
                    Log.d(TAG, "handleProgressUpdate: checkLastCount ==> mLastCount = mLastCount + 1;");
                    mLastCount = mLastCount + 1;
                } else {
                    mLastCount = 0;
                }

                // 如果已经达到列尾
                if (checkLastPosition()) {
                    // reset runs in state 3 and nulls the player, so onCompletion then receives
                    // null.
                    if (getMediaPlayerState() == 3) {
                        reset();
                    }
                    mListenerProxy.onCompletion(SimplePlayerService.this.getMediaPlayer());
                    mLastCount = 0;
                    return;
                }

                mListenerProxy.notifyProgress(progress, duration);
            } else {
                // 进入循环发送状态机
                sendProgressUpdateMsg();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_PROGRESS_UPDATE) {
                handleProgressUpdate();
            }
        }
    }
}
