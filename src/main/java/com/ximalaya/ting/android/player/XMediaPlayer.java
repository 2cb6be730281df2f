/*
 * Wraps one platform MediaPlayer and guards each call with its own play state, so a call made in
 * the wrong state is skipped instead of throwing. Platform callbacks are forwarded to this class's
 * listeners with this object as the player. The expected order is setDataSource, prepareAsync, the
 * onPrepared callback, then start. While playing, a self-reposting task on the main looper reports
 * the position every second. Volume, wake mode and tempo are remembered so that a player built
 * again after release gets them too.
 */
package com.ximalaya.ting.android.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.ximalaya.ting.android.player.model.HttpConfig;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays one source through the platform MediaPlayer and tells its listeners, with itself as the
 * player, what happens. Play states: 0 idle, 1 initialized, 9 preparing, 2 prepared, 3 started,
 * 5 paused, 4 stopped, 6 completed, 7 error, 8 released.
 */
public class XMediaPlayer implements XMediaplayerImpl {

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(XMediaplayerImpl mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(XMediaplayerImpl mp);
    }

    public interface OnErrorListener {
        /**
         * msg is built from the platform codes or from the exception text; this class does not use
         * the returned flag.
         */
        boolean onError(XMediaplayerImpl mp, int what, int extra, String msg);
    }

    public interface OnInfoListener {
        /**
         * The returned flag goes back to the platform as whether the info was handled.
         */
        boolean onInfo(XMediaplayerImpl mp, int what, int extra);
    }

    public interface OnPlayDataOutputListener {
        void onPlayDataOutput(byte[] data);
    }

    public interface OnPositionChangeListener {
        /**
         * position is in the same units as getCurrentPosition and is sent on the main thread while
         * the state is 3.
         */
        void onPositionChange(XMediaplayerImpl mp, int position);
    }

    public interface OnPreparedListener {
        void onPrepared(XMediaplayerImpl mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(XMediaplayerImpl mp);
    }

    /**
     * Delay in milliseconds between position reports.
     */
    private static final int POSITION_INTERVAL_MS = 1000;

    protected final Context mContext;
    private MediaPlayer mMediaPlayer;
    /**
     * Bound to the main looper so position reports reach listeners on the main thread, whatever
     * thread called start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so a state change made on one thread is seen by the tick and the callbacks on
     * another.
     */
    private volatile int mPlayState;
    private String mPlayUrl;
    /**
     * Last percent from the platform's buffering callback; reset clears it to 0.
     */
    private int mBufferPercent;
    /**
     * Kept so a speed set while not playing is applied by the next start.
     */
    private float mTempo = 1f;
    /**
     * Volumes survive release and reset: createPlayer applies them to each new player.
     */
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private boolean mStayAwake;
    private Map<String, String> mHeads;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnPlayDataOutputListener mOnPlayDataOutputListener;
    private OnPositionChangeListener mOnPositionChangeListener;
    private OnPreparedListener mOnPreparedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    private final Runnable mPositionTick = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself only while the state is 3 and a player exists, so pause,
            // stop, completion, error or release end the chain.
            if (mPlayState == 3 && mMediaPlayer != null) {
                OnPositionChangeListener listener = mOnPositionChangeListener;
                if (listener != null) {
                    listener.onPositionChange(XMediaPlayer.this, getCurrentPosition());
                }
                mHandler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    public XMediaPlayer(Context context) {
        // The application context avoids holding an activity; with a null context, urls play
        // without request headers and wake mode is never set.
        mContext = context != null ? context.getApplicationContext() : null;
        createPlayer();
    }

    /**
     * useOwnDecoder asked the engine to decode by itself; the platform player always decodes
     * through the system, so it changes nothing here.
     */
    public XMediaPlayer(Context context, boolean useOwnDecoder) {
        this(context);
    }

    private void createPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            // Drops callbacks from a player that is no longer the current one.
            if (mp != mMediaPlayer) {
                return;
            }
            mPlayState = 2;
            OnPreparedListener listener = mOnPreparedListener;
            if (listener != null) {
                listener.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            // Once the state is error, a later completion is not reported.
            if (mp != mMediaPlayer || mPlayState == 7) {
                return;
            }
            mPlayState = 6;
            mHandler.removeCallbacks(mPositionTick);
            OnCompletionListener listener = mOnCompletionListener;
            if (listener != null) {
                listener.onCompletion(this);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp != mMediaPlayer) {
                return true;
            }
            mPlayState = 7;
            mHandler.removeCallbacks(mPositionTick);
            OnErrorListener listener = mOnErrorListener;
            if (listener != null) {
                listener.onError(this, what, extra, "MediaPlayer error " + what + ", " + extra);
            }
            // Returning true marks the error handled, so the platform does not also call the
            // completion listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            OnInfoListener listener = mOnInfoListener;
            // With no listener the info counts as unhandled.
            return listener != null && listener.onInfo(this, what, extra);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            // Saved even without a listener, since getTotalBufferedDuration reads it.
            mBufferPercent = percent;
            OnBufferingUpdateListener listener = mOnBufferingUpdateListener;
            if (listener != null) {
                listener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            OnSeekCompleteListener listener = mOnSeekCompleteListener;
            if (listener != null) {
                listener.onSeekComplete(this);
            }
        });
        player.setVolume(mLeftVolume, mRightVolume);
        if (mStayAwake && mContext != null) {
            player.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
        mMediaPlayer = player;
        // A new player starts idle, ready for setDataSource.
        mPlayState = 0;
    }

    /**
     * Only while playing: a speed set on a player that is not playing starts it.
     */
    private void applyTempo() {
        if (mMediaPlayer == null || mPlayState != 3) {
            return;
        }
        try {
            // Starts from the current parameters so only the speed changes.
            PlaybackParams params = mMediaPlayer.getPlaybackParams();
            mMediaPlayer.setPlaybackParams(params.setSpeed(mTempo));
        } catch (Exception ignored) {
            // the source can't change speed
        }
    }

    private void fail(Exception e) {
        // Reported with MEDIA_ERROR_UNKNOWN and extra 0; the message is the exception's text.
        mPlayState = 7;
        OnErrorListener listener = mOnErrorListener;
        if (listener != null) {
            listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, String.valueOf(e));
        }
    }

    @Override
    public XMediaplayerJNI.AudioType getAudioType() {
        // Chosen by substring of the lower-cased url, tested in this order. For example,
        // "A.M3U8?x=1" gives HLS_FILE, and a url holding both ".flv" and ".m4a" gives FLV_FILE; a
        // null url gives NORMAL_FILE.
        String url = mPlayUrl == null ? "" : mPlayUrl.toLowerCase();
        if (url.contains(".m3u8")) {
            return XMediaplayerJNI.AudioType.HLS_FILE;
        }
        if (url.contains(".flv")) {
            return XMediaplayerJNI.AudioType.FLV_FILE;
        }
        if (url.contains(".m4a")) {
            return XMediaplayerJNI.AudioType.M4A_FILE;
        }
        return XMediaplayerJNI.AudioType.NORMAL_FILE;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before preparation finishes and after error or release, without asking the
        // platform player.
        if (mMediaPlayer == null || mPlayState == 0 || mPlayState == 1 || mPlayState == 9
                || mPlayState == 7 || mPlayState == 8) {
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public float getDownloadSpeed() {
        return 0;
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer == null || mPlayState == 0 || mPlayState == 1 || mPlayState == 9
                || mPlayState == 7 || mPlayState == 8) {
            return 0;
        }
        // The platform reports -1 when the duration is unknown, as for a live stream; that becomes
        // 0.
        return Math.max(mMediaPlayer.getDuration(), 0);
    }

    @Override
    public int getPlayState() {
        return mPlayState;
    }

    @Override
    public String getPlayUrl() {
        return mPlayUrl;
    }

    @Override
    public long getTotalBufferedDuration() {
        // Duration times the last buffer percent: 200000 ms at 45 gives 90000. The long cast keeps
        // the product from overflowing an int on long sounds.
        return (long) getDuration() * mBufferPercent / 100;
    }

    @Override
    public boolean isPlaying() {
        // Both this class's state and the platform must say playing.
        return mMediaPlayer != null && mPlayState == 3 && mMediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        // Only a started player pauses; pausing also stops position reports.
        if (mMediaPlayer != null && mPlayState == 3) {
            mMediaPlayer.pause();
            mPlayState = 5;
            mHandler.removeCallbacks(mPositionTick);
        }
    }

    @Override
    public void prepareAsync() {
        // Allowed from initialized or stopped, since a stopped platform player must be prepared
        // again; the state stays 9 until onPrepared sets 2.
        if (mMediaPlayer == null || mPlayState != 1 && mPlayState != 4) {
            return;
        }
        try {
            mMediaPlayer.prepareAsync();
            mPlayState = 9;
        } catch (IllegalStateException e) {
            fail(e);
        }
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mPositionTick);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Setting the field to null lets a later reset build a fresh player.
            mMediaPlayer = null;
        }
        mPlayState = 8;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacks(mPositionTick);
        if (mMediaPlayer == null) {
            // After release there is no player, so a new one is built instead of reset.
            createPlayer();
        } else {
            mMediaPlayer.reset();
            mPlayState = 0;
        }
        // Clearing the url makes getAudioType answer NORMAL_FILE until the next source.
        mPlayUrl = null;
        mBufferPercent = 0;
    }

    @Override
    public void seekTo(int position) {
        // In any other state the seek is skipped without an error.
        if (mMediaPlayer != null && (mPlayState == 2 || mPlayState == 3 || mPlayState == 5 || mPlayState == 6)) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void setAudioStreamType(int streamType) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAudioStreamType(streamType);
        }
    }

    @Override
    public void setDataSource(FileDescriptor fileDescriptor, String path) {
        if (mMediaPlayer == null || mPlayState != 0) {
            // Any state but idle is reset first, so a new source can follow playback without a
            // separate reset call.
            reset();
        }
        // The url is recorded before the call, so it is kept even when setting the source fails.
        mPlayUrl = path;
        try {
            mMediaPlayer.setDataSource(fileDescriptor);
            mPlayState = 1;
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void setDataSource(String path) {
        if (mMediaPlayer == null || mPlayState != 0) {
            reset();
        }
        mPlayUrl = path;
        try {
            // Only http or https urls with a context carry the headers from setHeadsOfReq; local
            // paths and other schemes use the plain overload.
            if (path != null && (path.startsWith("http://") || path.startsWith("https://")) && mContext != null) {
                // A new map each call, empty when no headers were set.
                Map<String, String> heads = new HashMap<>();
                if (mHeads != null) {
                    heads.putAll(mHeads);
                }
                mMediaPlayer.setDataSource(mContext, Uri.parse(path), heads);
            } else {
                mMediaPlayer.setDataSource(path);
            }
            mPlayState = 1;
        } catch (Exception e) {
            fail(e);
        }
    }

    @Override
    public void setDownloadBufferSize(long size) {
        // the platform player keeps its own buffer
    }

    @Override
    public void setEnableSoundBalance(boolean enable) {
        // the platform player has no loudness balance
    }

    @Override
    public void setHeadsOfReq(Map<String, String> headsOfReq) {
        // Used from the next http setDataSource onward, not for a source already set.
        mHeads = headsOfReq;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * The platform player hands out no decoded sound, so this listener is kept but not called.
     */
    @Override
    public void setOnPlayDataOutputListener(OnPlayDataOutputListener listener) {
        mOnPlayDataOutputListener = listener;
    }

    @Override
    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        mOnPositionChangeListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setPreBufferUrl(String url) {
        // nothing is buffered ahead
    }

    @Override
    public void setProxy(HttpConfig config) {
        // Stored in StaticConfig, so the setting is shared by every player in the process.
        StaticConfig.setHttpConfig(config);
    }

    @Override
    public void removeProxy() {
        StaticConfig.setHttpConfig(null);
    }

    @Override
    public boolean isUseSystemPlayer() {
        return true;
    }

    @Override
    public void setStayAwake(boolean screenOnWhilePlaying) {
        // Remembered so createPlayer applies wake mode to players built later.
        mStayAwake = screenOnWhilePlaying;
        if (mMediaPlayer != null && mContext != null && screenOnWhilePlaying) {
            mMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
        }
    }

    @Override
    public void setTempo(float tempo) {
        // Zero or negative speeds are ignored, and the last valid tempo stays.
        if (tempo <= 0) {
            return;
        }
        mTempo = tempo;
        applyTempo();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void start() {
        // Starting from completed plays the sound again from its beginning; starting while already
        // started just restarts position reports.
        if (mMediaPlayer != null && (mPlayState == 2 || mPlayState == 5 || mPlayState == 6 || mPlayState == 3)) {
            mMediaPlayer.start();
            mPlayState = 3;
            // Tempo is applied after start, the only time applyTempo allows it.
            applyTempo();
            // Removing first keeps a single tick chain; the first report is posted at once.
            mHandler.removeCallbacks(mPositionTick);
            mHandler.post(mPositionTick);
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null && (mPlayState == 2 || mPlayState == 3 || mPlayState == 5 || mPlayState == 6)) {
            mMediaPlayer.stop();
            // A stopped player needs prepareAsync before it can start again.
            mPlayState = 4;
        }
        // Position reports end even when the state did not allow a stop.
        mHandler.removeCallbacks(mPositionTick);
    }
}
