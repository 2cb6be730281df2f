/*
 * Adapts an ExoPlayer instance to the XMediaplayerImpl player interface, so callers drive it with
 * MediaPlayer-style calls and listeners. setDataSource picks a streaming-format media source
 * factory from the URL, and prepareAsync hands that source to ExoPlayer. ExoPlayer state callbacks
 * are then translated into prepared, buffering, completion, seek and error listener events. A
 * proxy data source supplies the bytes and reports buffering progress and load errors. A
 * main-looper Handler emits position updates about once a second while playing, and an integer
 * playState mirrors the lifecycle for getPlayState.
 */
package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.ximalaya.ting.android.player.StaticConfig;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;
import com.ximalaya.ting.android.player.XMediaplayerJNI;
import com.ximalaya.ting.android.player.model.HttpConfig;
import com.ximalaya.ting.android.xmutil.XmLog;

import d.i.b.a.DataSourceEvents;
import d.i.b.a.ProxyDataSource;
import d.i.b.a.ProxyDataSourceFactory;
import d.i.b.c.a.PlayerConfig;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

public class XmExoMediaPlayer implements XMediaplayerImpl, Player.EventListener {

    public static final int MEDIA_INFO_BUFFERING_START = 701;//开始缓冲
    public static final int MEDIA_INFO_BUFFERING_END = 702;//缓冲结束
    /**
     * Position most recently reported by the tick logic or by onSeekProcessed; the tick compares
     * new positions and the duration against it to pace updates.
     */
    private int lastPosition;
    private Handler handler;
    private static final int POSITION_CHANGE = 1;
    /**
     * Lifecycle code returned by getPlayState. Values set in this class: 0 reset, 1 constructed, 2
     * preparing, 3 prepared, 4 started, 5 paused, 6 stopped, 8 error, 9 released, 11 playback
     * ended. It is volatile so a write on one thread is seen by reads on another.
     */
    private volatile int playState;
    private Context context;
    private PlayerConfig config;//可传入ProxyDataSourceFactory
    private ProxyDataSourceFactory dataSourceFactory;
    private SimpleExoPlayer exoPlayer;
    private MediaSource mediaSource;
    /**
     * Cached factory reused by getDataSourceFactory while consecutive paths infer the same stream
     * type; cleared when the player is rebuilt so a factory is created around the new data source
     * factory.
     */
    private com.google.android.exoplayer2.source.ads.AdsMediaSource.MediaSourceFactory mediaSourceFactory;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnInfoListener onInfoListener;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnCompletionListener onCompletionListener;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnErrorListener onErrorListener;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnPositionChangeListener onPositionChangeListener;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnPreparedListener onPreparedListener;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private com.ximalaya.ting.android.player.XMediaPlayer.OnPlayDataOutputListener onPlayDataOutputListener;
    private ProxyDataSource dataSource;
    private PowerManager.WakeLock wakeLock;
    private String mPlayPath;
    private XMediaplayerJNI.AudioType audioType = XMediaplayerJNI.AudioType.NORMAL_FILE;
    private String TAG = "XmExoMediaPlayer";

    public XmExoMediaPlayer(Context context) {
        init(context, null);
    }

    public XmExoMediaPlayer(PlayerConfig config) {
        init(config.context, config);
    }

    /**
     * Builds a fresh ExoPlayer, proxy data source and Handler. onPlayerError calls it again to
     * rebuild after release, so every field it assigns is replaced at that point.
     */
    private void init(final Context context, PlayerConfig config) {
        this.context = context;
        this.config = config;

        // An adaptive track selector driven by a bandwidth meter lets ExoPlayer choose among
        // variants of adaptive streams.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this.context, trackSelector);
        exoPlayer.addListener(this);
        if (null != this.config) {
            dataSourceFactory = new ProxyDataSourceFactory(this.config);
        } else {
            dataSourceFactory = new ProxyDataSourceFactory(this.context);
        }
        // This instance is kept so seekTo can pass the target to it and closeDataSource can close
        // it. The media source factories receive the factory itself.
        dataSource = dataSourceFactory.createDataSource();
        dataSource.setListener(new DataSourceEvents.Listener() {
            @Override
            public void onBufferingUpdate(int percentage) {
                // run() is called directly rather than posted, so the buffering listener fires on
                // whatever thread the data source reports from.
                new DispatchBufferingUpdateTask(percentage).run();
            }

            @Override
            public void onError(Exception e) {
                // A load error stops playback first (playState becomes 6) and then reports. what
                // and extra are -1 for an IOException and 0 for any other exception.
                XmExoMediaPlayer.this.stop();
                if (null != onErrorListener) {
                    int what = e instanceof IOException ? -1 : 0;
                    onErrorListener.onError(XmExoMediaPlayer.this, what, what, e.getMessage());
                }
            }
        });

        // Tied to the main looper, so the position tick and its listener run on the UI thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case POSITION_CHANGE:
                        // Clears any duplicate pending tick so at most one stays queued.
                        handler.removeMessages(POSITION_CHANGE);
                        // Holds the same monitor as the synchronized lifecycle methods, so a tick
                        // cannot interleave with prepareAsync, reset, release or setDataSource.
                        synchronized (XmExoMediaPlayer.this) {
                            if (isPlaying()) {
                                if (null == onPositionChangeListener) {
                                    return;
                                }
                                int duration = getDuration();
                                // gap is the distance from the last report to the end. With an
                                // unknown duration (-1), gap is negative, so the tick skips the
                                // end check, reports once through the gap < 1000 branch and does
                                // not reschedule.
                                int gap = duration - lastPosition;
                                // Stops ticking once the last report has reached or passed the
                                // known end.
                                if (duration > 0 && gap <= 0) {
                                    return;
                                }
                                int position = getCurrentPosition();
                                // Within the final second it reports once without rescheduling,
                                // and completion then sends the final position.
                                if (gap < 1000) {
                                    onPositionChangeListener.onPositionChange(XmExoMediaPlayer.this, position);
                                } else {
                                    long sysGap = position - lastPosition;
                                    // Too soon since the last report: wait out the remainder
                                    // instead of reporting. For example, lastPosition 5000 and
                                    // position 5400 retries in 600 ms. A negative gap, as after a
                                    // backward jump, falls to the else branch and reports
                                    // immediately.
                                    if (sysGap < 1000 && sysGap >= 0) {
                                        handler.sendEmptyMessageDelayed(POSITION_CHANGE, 1000 - sysGap);
                                    } else {
                                        onPositionChangeListener.onPositionChange(XmExoMediaPlayer.this, position);
                                        handler.sendEmptyMessageDelayed(POSITION_CHANGE, 1000);
                                        lastPosition = position;
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The constructed state. prepareAsync later moves it to 2 so the first READY can be
        // recognised as preparation finishing.
        playState = 1;
        lastPosition = 0;
    }

    /**
     * Wraps one buffering percentage so it can be delivered as a Runnable; the listener is read at
     * run time, so a null listener is simply skipped.
     */
    private class DispatchBufferingUpdateTask implements Runnable {
        int bufferPercentage;

        DispatchBufferingUpdateTask(int bufferPercentage) {
            this.bufferPercentage = bufferPercentage;
        }

        @Override
        public void run() {
            if (null == onBufferingUpdateListener) {
                return;
            }
            onBufferingUpdateListener.onBufferingUpdate(XmExoMediaPlayer.this, bufferPercentage);
        }
    }

    /**
     * True only for source errors whose cause chain, walked to the root, contains a
     * BehindLiveWindowException, meaning a live stream fell out of its available window.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException error) {
        if (error.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = error.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    @Override
    public void setDownloadBufferSize(long size) {
        //exo无此参数
    }

    @Override
    public void setAudioStreamType(int streamType) {
        //exo无此参数
    }

    @Override
    public void setSoundTouchAllParams(float tempo, float speed, float pitch) {
        // Only tempo is applied, as ExoPlayer's speed; pitch is fixed at 1, and the speed and
        // pitch arguments are not used.
        exoPlayer.setPlaybackParameters(new PlaybackParameters(tempo, 1f));
    }

    @Override
    public void setTempo(float tempo) {
        this.setSoundTouchAllParams(tempo, 1, 1);
    }

    /**
     * Reads back the speed set through setTempo or setSoundTouchAllParams, falling back to 1 if no
     * parameters object is returned.
     */
    public float getPlaySpeed() {
        PlaybackParameters playbackParameters = exoPlayer.getPlaybackParameters();
        if (playbackParameters != null) {
            return playbackParameters.speed;
        } else {
            return 1;
        }
    }

    @Override
    public void setPreBufferUrl(String path) {
    }

    @Override
    public boolean isUseSystemPlayer() {
        return false;
    }

    /**
     * Clears the process-wide HTTP config in StaticConfig; setProxy writes the same shared slot.
     */
    @Override
    public void removeProxy() {
        StaticConfig.setHttpConfig(null);
    }

    @Override
    public void setDataSource(FileDescriptor fd, String path) {
        //exo无此参数
    }

    @Override
    public void setEnableSoundBalance(boolean enable) {
    }

    @Override
    public XMediaplayerJNI.AudioType getAudioType() {
        return audioType;
    }

    /**
     * Requires setDataSource to have run first, since it prepares whatever mediaSource currently
     * holds.
     */
    @Override
    public synchronized void prepareAsync() {
        exoPlayer.prepare(mediaSource);
        // Playback does not start automatically when ready; start() sets playWhenReady to begin.
        exoPlayer.setPlayWhenReady(false);
        playState = 2;
        lastPosition = 0;
    }

    /**
     * No-op until setWakeMode has created a lock. Checking isHeld prevents double acquire or
     * release.
     */
    private void stayAwake(boolean awake) {
        if (wakeLock != null) {
            if (awake && !wakeLock.isHeld()) {
                wakeLock.acquire();
            } else if (!awake && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * Cancels all queued ticks, releases the wake lock and resets ExoPlayer's state (stop(true))
     * while keeping the instance reusable, then closes the proxy data source.
     */
    @Override
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        stayAwake(false);
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.stop(true);
        playState = 6;
        closeDataSource();
    }

    /**
     * After completion (state 11), playback restarts from position 0 rather than resuming at the
     * end.
     */
    @Override
    public void start() {
        stayAwake(true);
        if (playState == 11) {
            exoPlayer.seekTo(0);
            lastPosition = 0;
        }
        exoPlayer.setPlayWhenReady(true);
        playState = 4;
        // Ticks are scheduled only if a position listener is already registered; one set later
        // receives no ticks until the next start or seek.
        if (null != onPositionChangeListener) {
            handler.sendEmptyMessageDelayed(POSITION_CHANGE, 1000);
        }
    }

    /**
     * Removing pending ticks keeps the position listener silent while paused.
     */
    @Override
    public void pause() {
        handler.removeMessages(POSITION_CHANGE);
        stayAwake(false);
        exoPlayer.setPlayWhenReady(false);
        playState = 5;
    }

    /**
     * ExoPlayer is released and cannot be reused; only the rebuild in onPlayerError creates a new
     * one.
     */
    @Override
    public synchronized void release() {
        handler.removeCallbacksAndMessages(null);
        stayAwake(false);
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.release();
        playState = 9;
        closeDataSource();
    }

    /**
     * Same teardown as stop, but leaves playState 0 instead of 6.
     */
    @Override
    public synchronized void reset() {
        handler.removeCallbacksAndMessages(null);
        stayAwake(false);
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.stop(true);
        playState = 0;
        closeDataSource();
    }

    /**
     * Counts buffering as playing as long as playback was requested; idle and ended always return
     * false.
     */
    @Override
    public boolean isPlaying() {
        int playbackState = exoPlayer.getPlaybackState();
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
            return exoPlayer.getPlayWhenReady();
        } else {
            return false;
        }
    }

    /**
     * Clamps the position to a known duration, so callers never see a position past the end. With
     * an unknown duration it is returned as is.
     */
    @Override
    public int getCurrentPosition() {
        int duration = getDuration();
        int position = (int) exoPlayer.getCurrentPosition();
        if (duration > 0) {
            return Math.min(position, duration);
        } else {
            return position;
        }
    }

    @Override
    public int getDuration() {
        // ExoPlayer reports an unknown duration as a non-positive value, which is normalised to
        // -1.
        long duration = exoPlayer.getDuration();
        return duration > 0 ? (int) duration : -1;
    }

    @Override
    public synchronized void setDataSource(String path) {
        mPlayPath = path;
        // Closes the old proxy data source before building the new media source, so a previous
        // stream's connection does not linger.
        closeDataSource();
        this.mediaSource = getDataSourceFactory(path).createMediaSource(Uri.parse(path));
    }

    /**
     * Chooses the ExoPlayer source factory for the URL's stream type, wrapping the proxy data
     * source factory, and caches it for reuse.
     */
    private com.google.android.exoplayer2.source.ads.AdsMediaSource.MediaSourceFactory getDataSourceFactory(String path) {
        // The query string is stripped before type inference, so "a.m3u8?t=1" is judged by
        // "a.m3u8" and maps to HLS. The index > 0 check leaves a path that starts with "?" intact.
        int index = path.indexOf("?");
        if (index > 0) {
            path = path.substring(0, index);
        }
        // DASH, SmoothStreaming and HLS get their dedicated factories; anything else, such as a
        // plain audio file, uses the extractor-based progressive factory.
        switch (Util.inferContentType(path)) {
            case C.TYPE_DASH:
                if (null != mediaSourceFactory && mediaSourceFactory instanceof DashMediaSource.Factory) {
                    return mediaSourceFactory;
                }
                com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory dashChunkSourceFactory =
                        new com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory(dataSourceFactory);
                mediaSourceFactory = new DashMediaSource.Factory(dashChunkSourceFactory, dataSourceFactory);
                break;
            case C.TYPE_SS:
                if (null != mediaSourceFactory && mediaSourceFactory instanceof SsMediaSource.Factory) {
                    return mediaSourceFactory;
                }
                DefaultSsChunkSource.Factory ssChunkSourceFactory =
                        new com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(dataSourceFactory);
                mediaSourceFactory = new SsMediaSource.Factory(ssChunkSourceFactory, dataSourceFactory);
                break;
            case C.TYPE_HLS:
                if (null != mediaSourceFactory && mediaSourceFactory instanceof HlsMediaSource.Factory) {
                    return mediaSourceFactory;
                }
                mediaSourceFactory = new HlsMediaSource.Factory(dataSourceFactory);
                break;
            default:
                if (null != mediaSourceFactory && mediaSourceFactory instanceof ExtractorMediaSource.Factory) {
                    return mediaSourceFactory;
                }
                mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory);
                break;
        }
        return mediaSourceFactory;
    }

    @Override
    public void setHeadsOfReq(Map<String, String> headsOfReq) {
        // Headers are written to the static config shared by all players in the process, not
        // stored per instance.
        StaticConfig.setHeads(headsOfReq);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // ExoPlayer has one volume, so the two channels are averaged; for example, 1.0 and 0.0
        // give 0.5.
        float volume = (leftVolume + rightVolume) / 2f;
        exoPlayer.setVolume(volume);
    }

    /**
     * Replaces any existing wake lock with a new one of the given mode, keeping it held if the old
     * one was held. A null context leaves the current lock unchanged.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
        if (null == context) {
            return;
        }
        // ON_AFTER_RELEASE is always added to the requested mode.
        int wakeMode = mode | PowerManager.ON_AFTER_RELEASE;
        boolean held = false;
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                held = true;
                wakeLock.release();
            }
            wakeLock = null;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(wakeMode, MediaPlayer.class.getName());
        // Not reference counted, so a single release in stayAwake frees it no matter how many
        // acquires came before.
        wakeLock.setReferenceCounted(false);
        if (held) {
            wakeLock.acquire();
        }
    }

    @Override
    public void setProxy(HttpConfig httpConfig) {
        StaticConfig.setHttpConfig(httpConfig);
    }

    @Override
    public void seekTo(int msec) {
        // The proxy data source is told the target before ExoPlayer seeks, so it can reposition
        // before ExoPlayer's reads at the new offset arrive.
        if (null != dataSource) {
            dataSource.seek(msec);
        }
        exoPlayer.seekTo(msec);
    }

    @Override
    public void setOnInfoListener(XMediaPlayer.OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }

    @Override
    public void setOnCompletionListener(XMediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnErrorListener(XMediaPlayer.OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void setOnPlayDataOutputListener(XMediaPlayer.OnPlayDataOutputListener onPlayDataOutputListener) {
        this.onPlayDataOutputListener = onPlayDataOutputListener;
    }

    @Override
    public void setOnPositionChangeListener(com.ximalaya.ting.android.player.XMediaPlayer.OnPositionChangeListener onPositionChangeListener) {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    @Override
    public void setOnBufferingUpdateListener(XMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnPreparedListener(XMediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnSeekCompleteListener(XMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    /**
     * Shared cleanup for stop, reset, release and setDataSource. A close failure is printed and
     * swallowed so teardown continues.
     */
    private synchronized void closeDataSource() {
        if (null == dataSource) {
            return;
        }
        try {
            dataSource.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    /**
     * Last ExoPlayer state handled by onPlayerStateChanged. It starts at 0, which differs from
     * every ExoPlayer state, so the first callback is always processed.
     */
    private int playbackState;

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Repeats of the same state are ignored, so a change to playWhenReady alone, such as pause
        // or resume in READY, fires no listener.
        if (this.playbackState == playbackState) return;
        this.playbackState = playbackState;
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                if (null != onInfoListener) {
                    onInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_START, MEDIA_INFO_BUFFERING_START);
                }
                break;
            case Player.STATE_ENDED:
                // Completion marks state 11 (which start() checks to rewind), pushes a final
                // position report, then notifies completion.
                playState = 11;
                stayAwake(false);
                if (null != onPositionChangeListener) {
                    onPositionChangeListener.onPositionChange(this, getCurrentPosition());
                }
                if (null != onCompletionListener) {
                    onCompletionListener.onCompletion(this);
                }
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                // Only the first READY after prepareAsync counts as prepared. Every READY also
                // signals the end of buffering.
                if (playState == 2) {
                    playState = 3;
                    if (null != onPreparedListener) {
                        onPreparedListener.onPrepared(this);
                    }
                }
                if (null != onInfoListener) {
                    onInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, MEDIA_INFO_BUFFERING_END);
                }
                break;
        }
    }

    /**
     * Reports playback errors. A rule for one URL pattern, described at the first condition, turns
     * a late error into completion, and live streams that fell behind their window are rebuilt and
     * prepared again.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // A path containing "preview" and "is_charge=true" that fails after more than 60,000 ms is
        // treated as a normal end: completion fires and the player resets, with no error reported.
        if (null != mPlayPath && (mPlayPath.contains("preview"))
                && mPlayPath.contains("is_charge=true") && getCurrentPosition() > 1 * 60 * 1000) {
            onPlayerStateChanged(true, Player.STATE_ENDED);
            reset();
        } else {
            playState = 8;
            stayAwake(false);
            XmLog.error(TAG, "onPlayerError" + error.toString());
            if (onErrorListener != null) {
                onErrorListener.onError(this, 0, 0, error.getMessage());
            }

            // The whole player is rebuilt rather than just re-prepared: release, re-run init, then
            // set the same path and prepare again. The error listener has already been told at
            // this point.
            if (isBehindLiveWindow(error)) {
                // Re-initialize player at the live edge.
                release();
                init(context, config);
                // Clears the cached source factory so getDataSourceFactory builds one around the
                // new data source factory created by init.
                mediaSourceFactory = null;
                setDataSource(mPlayPath);
                prepareAsync();
            }
        }

    }

    /**
     * After a seek, reports completion and an immediate position, then resets the tick baseline
     * and restarts the 1-second cadence from the new position if playback is active.
     */
    @Override
    public void onSeekProcessed() {
        if (onSeekCompleteListener != null) {
            onSeekCompleteListener.onSeekComplete(this);
        }
        if (null != onPositionChangeListener) {
            int position = getCurrentPosition();
            onPositionChangeListener.onPositionChange(this, position);
            lastPosition = position;
            if (isPlaying()) {
                handler.removeMessages(POSITION_CHANGE);
                handler.sendEmptyMessageDelayed(POSITION_CHANGE, 1000);
            }
        }
    }
}
