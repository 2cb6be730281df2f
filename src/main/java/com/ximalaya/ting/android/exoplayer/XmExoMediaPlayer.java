/*
 * Adapts an ExoPlayer SimpleExoPlayer to the XMediaplayerImpl interface. The public control calls
 * (start, pause, seekTo, prepare, stop, reset, release, tempo, volume) only queue messages.
 * MessageHandler runs them on the main looper, where it drives the player and updates the integer
 * playState. PlayerEventListener turns ExoPlayer callbacks into buffering, prepared, completion,
 * position and error notifications, and it rebuilds the source to recover from some errors.
 * setDataSource must come before prepareAsync: it picks a DataSource by URI scheme and path
 * extension, may wrap it in a cache, and builds the matching MediaSource. While playing, position
 * is polled every 500 ms and reported in steps of at least 1000 ms, and TransferSpeedListener
 * derives the download speed from network byte counts.
 */
package com.ximalaya.ting.android.exoplayer;

import android.content.Context;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlaybackStatsListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.ext.ffmpeg.FfmpegAudioRenderer;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSource;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.ContentDataSource;
import com.google.android.exoplayer2.upstream.DataSchemeDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.util.Util;
import com.ximalaya.ting.android.exoplayer.datasource.DataSourceInterceptor;
import com.ximalaya.ting.android.exoplayer.datasource.InterceptDataSource;
import com.ximalaya.ting.android.exoplayer.datasource.LocalFileDataSource;
import com.ximalaya.ting.android.exoplayer.datasource.TrackingDataSource;
import com.ximalaya.ting.android.exoplayer.format.ExtractorsInterceptor;
import com.ximalaya.ting.android.exoplayer.format.InterceptorConfig;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.player.XMediaPlayer.OnBufferingUpdateListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnCompletionListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnErrorListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnInfoListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnPlayDataOutputListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnPositionChangeListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnPreparedListener;
import com.ximalaya.ting.android.player.XMediaPlayer.OnSeekCompleteListener;
import com.ximalaya.ting.android.player.XMediaplayerImpl;
import com.ximalaya.ting.android.player.XMediaplayerJNI;
import com.ximalaya.ting.android.player.XMediaplayerJNI.AudioType;
import com.ximalaya.ting.android.player.model.HttpConfig;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Every player call goes through the main looper, because the player is built with that looper;
 * methods called from other threads read cached volatile fields or the reflected innerPlayer
 * instead.
 */
public class XmExoMediaPlayer implements XMediaplayerImpl {
    public static final double MAX_SPEED_FACTOR = 6.0;
    private static final String assetScheme = "asset";
    private static final String contentScheme = "content";
    private static final String rtmpScheme = "rtmp";
    private static final String rawResourceScheme = "rawresource";

    /**
     * Passed as both the what and the extra argument of OnInfoListener.onInfo when a buffering
     * episode starts; the END code below also closes buffering on completion and on errors.
     */
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static int logLevel = 2;
    public static String TAG = XmExoMediaPlayer.class.getSimpleName();
    private Context context;
    private SimpleExoPlayer exoPlayer;
    /**
     * Derived from the path extension in setDataSource, and refined for m3u8 on the first
     * STATE_READY. It decides whether pause resets the player (FLV), whether tempo is applied
     * (NORMAL_FILE only), and whether stuck-stream recovery is tried in onPlayerError.
     */
    AudioType audioType = AudioType.NORMAL_FILE;
    String playUrl;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPositionChangeListener positionChangeListener;
    private OnPreparedListener preparedListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekCompleteListener;
    /**
     * Read only when a data source is created; onPlayerError turns it off after a
     * FileNotFoundException, and it stays off for later sources on this player.
     */
    private boolean cacheEnabled = true;
    private MediaSource mediaSource;
    /**
     * True for file URIs and asset-scheme URIs; such sources skip buffer polling and report 100%
     * on ready.
     */
    private boolean isLocalSource;
    private String preBufferUrl;
    // 0 idle, 2 preparing, 3 prepared, 4 playing, 5 paused, 6 stopped, 8 error, 9 released, 11 completed
    private volatile int playState;
    /**
     * True between a reported BUFFERING_START and the matching BUFFERING_END, so repeated
     * STATE_BUFFERING callbacks do not send duplicate start notifications.
     */
    private volatile boolean buffering = false;
    /**
     * Set when MSG_SEEK runs and cleared by the seek discontinuity; while it is set,
     * getPlayPosition returns the requested target in playPosition instead of the player position.
     */
    private volatile boolean seekPending = false;
    /**
     * Sampled from the player by MSG_POSITION_UPDATE on the main thread; getCurrentPosition
     * returns this value, so callers on any thread never query the player directly.
     */
    private volatile int lastKnownPosition = 0;
    /**
     * Zero means unknown; it is refreshed on STATE_READY and on start, and it is cleared by
     * setDataSource and resetState.
     */
    private volatile int duration = 0;
    DefaultAudioSink audioSink;
    /**
     * SimpleExoPlayer's private "player" field, read by reflection in initPlayer; it stays null if
     * the reflection fails. Off the main thread, isPlaying, getDuration and the speed listener
     * query it.
     */
    private Player innerPlayer;
    /**
     * Stored at once by setTempo, so MSG_TEMPO always applies the most recent requested speed,
     * even if several tempo messages are queued.
     */
    private volatile float playbackSpeed = 1.0f;
    private float volume = 1.0f;
    private int volumeBoost = 0;  // 响度增益，单位 mB
    /**
     * Set by setBalanceGain as gain times 100 (for example 2.5 becomes 250); it is added to
     * volumeBoost only while soundBalanceEnabled is true.
     */
    private int balanceGain = 0; // 音量均衡
    private boolean soundBalanceEnabled = true;  // 音量均衡开关
    /**
     * onPlayerError tries the rebuild for stuck or behind-live-window streams only when more than
     * 240 seconds have passed since this time.
     */
    private long lastSetDataSourceTime = System.currentTimeMillis();
    /**
     * Message codes handled by MessageHandler; the handler removes some of them before sending so
     * that only the newest request of that kind stays queued.
     */
    private final static int MSG_START = 0;
    private final static int MSG_PREPARE = 1;
    private final static int MSG_PAUSE = 2;
    private final static int MSG_STOP = 3;
    private final static int MSG_RELEASE = 4;
    private final static int MSG_SEEK = 5;
    private final static int MSG_RESET = 6;
    private final static int MSG_SPARE_7 = 7;
    private final static int MSG_SPARE_8 = 8;
    private final static int MSG_SPARE_9 = 9;
    private final static int MSG_SPARE_10 = 10;
    private final static int MSG_POSITION_UPDATE = 11;
    private final static int MSG_BUFFER_UPDATE = 12;
    private final static int MSG_TEMPO = 13;
    private final static int MSG_VOLUME = 14;
    /**
     * Shared polling period for both the position messages and the buffered-percentage messages.
     */
    private static final int positionIntervalMs = 500;
    /**
     * Null on API levels below KITKAT, or after creation or any gain call has thrown;
     * applyVolumeEnhance does nothing while it is null.
     */
    private LoudnessEnhancer loudnessEnhancer;
    private Handler handler;
    /**
     * The same policy instance is set on every media source factory built in createMediaSource.
     */
    private LoadErrorHandlingPolicy loadErrorPolicy = new LoadErrorPolicy(this);
    /**
     * Kilobytes per second, written by TransferSpeedListener on the loader thread and clamped at
     * zero by getDownloadSpeed.
     */
    private float downloadSpeed = 0;
    /**
     * Changed by setBufferGuard and read by loadControlInterceptor each time that interceptor is
     * asked.
     */
    private boolean liveBufferingEnabled = false;
    private CacheKeyFactory cacheKeyFactory;
    private DataSpec dataSpec;
    /**
     * When non-null on STATE_READY for an M3U8_FILE source, its isLive() result decides whether
     * audioType becomes HLS_FILE or M3U8_STATIC_FILE.
     */
    HlsPlaylistTracker hlsPlaylistTracker;
    FfmpegAudioRenderer ffmpegRenderer;
    /**
     * Decided once in initPlayer: true on x86 or on CPUs that are not ARMv7 or newer, where the
     * ffmpeg extension renderer mode is never switched on.
     */
    boolean useSoftwareFallback = false;
    private BufferLoadControl loadControl;
    DataOutputProcessor dataOutputProcessor;
    DataSourceInterceptor dataSourceInterceptor;
    /**
     * Returns true only when the buffer guard is on and the player holds more than 3000 ms of
     * buffered media; for example, 3500 ms gives true and 2000 ms gives false. It is given to
     * ExtractorsInterceptor for FLV sources.
     */
    private LoadControlInterceptor loadControlInterceptor = () -> {
        if (!liveBufferingEnabled) {
            return false;
        }
        return exoPlayer.getTotalBufferedDuration() > 3000;
    };

    /**
     * Lock manager objects taken from private SimpleExoPlayer fields by reflection; they are
     * cached after the first successful lookup in setStayAwake.
     */
    private Object wakeLockManager;
    private Object wifiLockManager;
    private TransferSpeedListener speedListener;

    /**
     * The interceptor must be set before initPlayer, which reads the cache directory and the
     * ffmpeg decoder option from it; the player is built on the calling thread.
     */
    public XmExoMediaPlayer(Context context, @NonNull DataSourceInterceptor dataSourceInterceptor) {
        this.dataSourceInterceptor = dataSourceInterceptor;
        initPlayer(context);
    }

    @Override
    public XMediaplayerJNI.AudioType getAudioType() {
        return this.audioType;
    }

    @Override
    public int getCurrentPosition() {
        // Passing false makes this return the cached or pending position without calling the
        // player, so any thread can use it.
        int position = getPlayPosition(false);
        return position;
    }

    @Override
    public float getDownloadSpeed() {
        // float type value. eg:29.8857 (kB/s).
        return Math.max(0F, downloadSpeed);
    }

    @Override
    public int getDuration() {
        // Fallback chain: the cached duration, then the current position, then the player's
        // duration (from innerPlayer off the main thread). For example, with duration 0 and
        // lastKnownPosition 12000, duration becomes 12000 and stays cached until the next reset.
        if (duration <= 0) {
            duration = getCurrentPosition();
        }
        if (duration <= 0) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                if (innerPlayer != null) {
                    duration = (int) innerPlayer.getDuration();
                } else {
                    duration = (int) exoPlayer.getDuration();
                }
            } else {
                duration = (int) exoPlayer.getDuration();
            }
        }
        // The result is never below the last sampled position, so a position reported to callers
        // never exceeds the duration.
        return Math.max(duration, lastKnownPosition);
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public long getTotalBufferedDuration() {
        return exoPlayer == null ? 0 : exoPlayer.getTotalBufferedDuration();
    }

    @Override
    public boolean isPlaying() {
        // Off the main thread the reflected inner player answers when it is available; otherwise
        // this falls through to exoPlayer.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (innerPlayer != null) {
                return innerPlayer.isPlaying();
            }
        }
        return exoPlayer.isPlaying();
    }

    @Override
    public void pause() {
        XmLogger2.log("XmExoMediaPlayer : pause 0");
        // Position and buffer polling stop at once, and any queued start or pause is dropped, so
        // of rapid start/pause calls only the last one runs.
        handler.removeMessages(MSG_POSITION_UPDATE);
        handler.removeMessages(MSG_BUFFER_UPDATE);
        handler.removeMessages(MSG_PAUSE);
        handler.removeMessages(MSG_START);
        handler.obtainMessage(MSG_PAUSE).sendToTarget();
    }

    @Override
    public void prepareAsync() {
        // Does nothing until setDataSource has built a media source.
        if (mediaSource == null) return;
        handler.obtainMessage(MSG_PREPARE).sendToTarget();
    }

    @Override
    public void release() {
        // Every pending message is dropped, including polls and queued seeks, so nothing runs
        // against the player after it is released.
        handler.removeCallbacksAndMessages(null);
        handler.obtainMessage(MSG_RELEASE).sendToTarget();
    }

    /**
     * 初始化，做了PlayState回收到初始化状态但是SourceUrl会保留的实现
     */
    @Override
    public void reset() {
        // Clears the whole queue before queuing MSG_RESET, so messages queued after this call run
        // after the reset, in order.
        handler.removeCallbacksAndMessages(null);
        handler.obtainMessage(MSG_RESET).sendToTarget();
    }

    @Override
    public void seekTo(int position) {
        // Only the newest pending seek is kept; the position travels in msg.obj as a boxed
        // Integer.
        handler.removeMessages(MSG_SEEK);
        handler.obtainMessage(MSG_SEEK, position).sendToTarget();
    }

    @Override
    public void setAudioStreamType(int audioStream) {
    }

    @Override
    public void setDataSource(FileDescriptor fileDescriptor, String offlinePlayUrl) {
        // The descriptor is ignored; playback always opens the URL string.
        setDataSource(offlinePlayUrl);
    }

    @Override
    public void setDownloadBufferSize(long len) {
    }

    @Override
    public void setEnableSoundBalance(boolean enable) {
        this.soundBalanceEnabled = enable;
        // The new switch takes effect at once through the loudness enhancer; no handler message is
        // used.
        applyVolumeEnhance();
    }

    @Override
    public void setHeadsOfReq(Map<String, String> map) {
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPlayDataOutputListener(final OnPlayDataOutputListener listener) {
        if (dataOutputProcessor != null) {
            dataOutputProcessor.setListener(listener);
        }
    }

    @Override
    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        positionChangeListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    @Override
    public void setPreBufferUrl(String url) {
        preBufferUrl = url;
        // Preloading starts right away on the calling thread's request; URLs that cannot be cached
        // are skipped inside setupPreBuffer.
        setupPreBuffer();
    }

    @Override
    public void setProxy(HttpConfig config) {

    }

    @Override
    public void removeProxy() {

    }

    @Override
    public boolean isUseSystemPlayer() {
        return false;
    }


    @Override
    public void setStayAwake(boolean isScreenOnWhilePlaying) {
        // Network wake mode is set first; then each private lock manager's setStayAwake is called
        // by reflection. Reflection failures are printed and ignored, so the second lock is still
        // tried when the first one fails.
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        try {
            if (wakeLockManager == null) {
                Field field = SimpleExoPlayer.class.getDeclaredField("wakeLockManager");
                field.setAccessible(true);
                wakeLockManager = field.get(exoPlayer);
            }

            if (wakeLockManager != null) {
                Method m = wakeLockManager.getClass().getDeclaredMethod("setStayAwake", boolean.class);
                m.invoke(wakeLockManager, isScreenOnWhilePlaying);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (wifiLockManager == null) {
                Field field = SimpleExoPlayer.class.getDeclaredField("wifiLockManager");
                field.setAccessible(true);
                wifiLockManager = field.get(exoPlayer);
            }

            if (wifiLockManager != null) {
                Method m = wifiLockManager.getClass().getDeclaredMethod("setStayAwake", boolean.class);
                m.invoke(wifiLockManager, isScreenOnWhilePlaying);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTempo(float tempo) {
        // The field is written before queuing, so MSG_TEMPO reads this value even when it runs
        // later.
        playbackSpeed = tempo;
        handler.obtainMessage(MSG_TEMPO).sendToTarget();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only the left-channel value is used; values above 1 are turned into loudness boost by
        // MSG_VOLUME.
        volume = leftVolume;
        handler.obtainMessage(MSG_VOLUME,leftVolume).sendToTarget();
    }

    @Override
    public void start() {
        // Drops queued pause and start messages so this start is the only one left.
        handler.removeMessages(MSG_PAUSE);
        handler.removeMessages(MSG_START);
        handler.obtainMessage(MSG_START).sendToTarget();
    }

    @Override
    public void stop() {
        // Pending start, pause and seek messages are dropped so none of them acts on the stopped
        // player.
        handler.removeMessages(MSG_PAUSE);
        handler.removeMessages(MSG_START);
        handler.removeMessages(MSG_SEEK);
        handler.obtainMessage(MSG_STOP).sendToTarget();
    }

    /**
     * stop(true) clears the media item and the position, and playState 0 makes the next MSG_START
     * take the rebuild branch.
     */
    private void resetPlayer() {
        XmLogger2.log("XmExoMediaPlayer reset");
        playState = 0;
        exoPlayer.stop(true);
        // clear state
        resetState();
    }


    /**
     * Clears the cached position and duration and the seek and buffering flags, but leaves
     * playState and the listeners unchanged.
     */
    private void resetState() {
        seekPending = false;
        buffering = false;
        playPosition = 0;
        duration = 0;
        lastKnownPosition = 0;
    }

    private void setupPreBuffer() {
        // FLV and m3u8 URLs are never preloaded, because createDataSource never wraps them in a
        // cache.
        if (TextUtils.isEmpty(preBufferUrl)) {
            return;
        }
        Uri uri = Uri.parse(preBufferUrl);
        String lowerPath = uri.getPath().toLowerCase();
        if (lowerPath.endsWith(".flv") || lowerPath.endsWith(".m3u8")) {
            return;
        }
        // Only a CacheDataSource is preloaded, which needs a network URI, cacheEnabled set and an
        // initialized cache; otherwise nothing happens.
        DataSource dataSource = createDataSource(uri);
        // 可以缓存的音频可以预加载
        if (dataSource instanceof CacheDataSource) {
            PureCache.getInstance().preload(uri, (CacheDataSource) dataSource);
            return;
        }
    }

    private void applyVolumeEnhance() {
        // The target gain in mB is volumeBoost plus balanceGain when balance is on. For example,
        // 1000 + 250 gives 1250; a total of zero or less disables the effect. If any call throws,
        // the enhancer is dropped for the rest of this player's life.
        if (loudnessEnhancer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int gain = volumeBoost;
                if (soundBalanceEnabled) {
                    gain += balanceGain;
                }
                XmLogger2.log("XmExoMediaPlayer : volumeEnhance " + gain + "   " + Log.getStackTraceString(new Throwable()));
                if (gain > 0) {
                    loudnessEnhancer.setTargetGain(gain);
                    loudnessEnhancer.setEnabled(true);
                } else {
                    loudnessEnhancer.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loudnessEnhancer = null;
            }
        }
    }

    @Override
    public void setDataSource(String finalPlayUrl) {
        // The type comes from the lowercased path, so "/x/a.M3U8" gives M3U8_FILE and query
        // strings do not count.
        PureCache.setPrefix(finalPlayUrl);
        Uri uri = Uri.parse(finalPlayUrl);
        String lowerPath = uri.getPath().toLowerCase();
        if (lowerPath.endsWith(".flv")) {
            audioType = AudioType.FLV_FILE;
        } else if (lowerPath.endsWith(".m3u8")) {
            audioType = AudioType.M3U8_FILE;
        } else {
            audioType = AudioType.NORMAL_FILE;
        }
        if (loadControl != null) {
            // The load control gets FLV mode before the new source is built.
            loadControl.setFlvMode(audioType == AudioType.FLV_FILE);
        }
        playUrl = finalPlayUrl;
        isLocalSource = isLocalSource(finalPlayUrl);
        // The data source is chosen by scheme and extension first; the media source type is then
        // picked from the same URI.
        DataSource dataSource = createDataSource(uri);
        mediaSource = createMediaSource(uri, dataSource);
        // Queues MSG_TEMPO so the stored speed is applied again, or reset to 1.0 for types other
        // than NORMAL_FILE.
        setTempo(playbackSpeed);
        duration = 0;
        lastKnownPosition = 0;
        lastSetDataSourceTime = System.currentTimeMillis();
    }

    private void onPlaybackEnded() {
        // playState 11 is set before resetState runs, so position queries then take the completed
        // branch of getPlayPosition.
        playState = 11;
        resetState();
        if (infoListener != null) {
            // BUFFERING_END is sent before completion so that a listener showing buffering is
            // closed first.
            infoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, MEDIA_INFO_BUFFERING_END);
        }
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    private PlaybackParameters getPlaybackParameters() {
        // Falls back to the default parameters if the player returns null, so MSG_TEMPO can always
        // read a speed.
        PlaybackParameters parameters = exoPlayer.getPlaybackParameters();
        if (parameters == null) {
            parameters = PlaybackParameters.DEFAULT;
        }

        return parameters;
    }

    private int getPlayPosition(boolean fromPlayer) {
        // Order of precedence: a completed track reports its end, a pending seek reports its
        // target, and otherwise the player or the cached sample answers. Only main-thread code
        // passes true.
        if (playState == 11) {
            return Math.max(duration, lastKnownPosition);
        }
        if (seekPending) {
            return playPosition;
        }
        if (fromPlayer) {
            return (int) exoPlayer.getCurrentPosition();
        } else {
            return lastKnownPosition;
        }
    }

    public void removeAnalyticsListener(PlaybackStatsListener listener) {
        try {
            if (exoPlayer != null && listener != null) {
                exoPlayer.removeAnalyticsListener(listener);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Switches the FLV load interceptor's 3000 ms buffered check on or off.
     */
    public void setBufferGuard(boolean enable) {
        liveBufferingEnabled = enable;
    }

    void initLoudnessEnhancer(int audioSessionId) {
        // The enhancer is bound to one audio session; initPlayer calls this only when the session
        // id is positive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
                applyVolumeEnhance();
            } catch (Exception e) {
                loudnessEnhancer = null;
                e.printStackTrace();
            }
        }
    }

    void handlePlaybackError(ExoPlaybackException exoPlaybackEx, String fileSavePath) {
        Throwable cause = exoPlaybackEx.getCause();
        // reset now
        resetState();
        boolean isChargeError = false;
        if (cause != null) {
            // A POSITION_OUT_OF_RANGE data source error or an HTTP 403 sets the flag used by the
            // URL check below.
            if (cause instanceof DataSourceException && ((DataSourceException) cause).reason == DataSourceException.POSITION_OUT_OF_RANGE) {
                isChargeError = true;
            } else if (cause instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException responseException = (HttpDataSource.InvalidResponseCodeException) cause;
                if (responseException.responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    isChargeError = true;
                }
            }
        }

        // For a URL that contains both "preview" and "is_charge", playback is treated as complete
        // when the player is past 5000 ms or the flag is set; listeners then get completion and
        // position 0 instead of an error.
        if (null != playUrl && playUrl.contains("preview")
                && playUrl.contains("is_charge") && (getPlayPosition(true) > 5000 || isChargeError)) {
            onPlaybackEnded();
            XmLogger2.log("XmExoMediaPlayer : isChargeError");
            handler.removeMessages(MSG_POSITION_UPDATE);
            if (positionChangeListener != null) {
                positionChangeListener.onPositionChange(this, 0);
            }
        } else {
            // Every other case sets the error state (8) and closes any buffering indicator before
            // the error is reported.
            playState = 8;
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, MEDIA_INFO_BUFFERING_END);
            }

            // For HTTP status errors, what is the status code and desc is the response message
            // followed by the headers, for example " head:[Content-Type:audio/mpeg][X:a,b]".
            if (cause != null && cause instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException responseException = (HttpDataSource.InvalidResponseCodeException) cause;
                StringBuilder errorMsgBuilder = new StringBuilder(" head:");
                if (responseException.headerFields != null) {
                    for (Map.Entry<String, List<String>> entry : responseException.headerFields.entrySet()) {
                        String key = entry.getKey();
                        errorMsgBuilder.append("[").append(key);
                        int index = 0;
                        List<String> value = entry.getValue();
                        if (value != null) {
                            errorMsgBuilder.append(":");
                            for (String subValue : value) {
                                if (index != 0) {
                                    errorMsgBuilder.append(",");
                                }
                                errorMsgBuilder.append(subValue);
                                index++;
                            }
                        }
                        errorMsgBuilder.append("]");
                    }
                }
                notifyError(this, responseException.responseCode, exoPlaybackEx.rendererFormatSupport, responseException.responseMessage + errorMsgBuilder.toString());
            } else {
                String errorStr;
                if (cause != null) {
                    errorStr = cause.toString();
                } else {
                    errorStr = exoPlaybackEx.getMessage();
                }
                // Any other error passes the ExoPlayer error type, replaced by -1004 when the text
                // contains "Unable to connect"; extra is always rendererFormatSupport.
                int type = exoPlaybackEx.type;
                if (errorStr != null && errorStr.contains("Unable to connect")) {
                    type = -1004;
                }
                // When a save path is given, it is put before the error text, with "##" as the
                // separator.
                if (fileSavePath != null) {
                    notifyError(this, type, exoPlaybackEx.rendererFormatSupport, "errorFileSavePath:" + fileSavePath + "##" + errorStr);
                } else {
                    notifyError(this, type, exoPlaybackEx.rendererFormatSupport, errorStr);
                }
            }
        }
    }

    private void notifyError(XMediaplayerImpl mp, int what, int extra, String desc) {
        if (errorListener != null) {
            errorListener.onError(mp, what, extra, desc);
        }
    }

    public void addAnalyticsListener(PlaybackStatsListener listener) {
        try {
            if (exoPlayer != null && listener != null) {
                exoPlayer.addAnalyticsListener(listener);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setDataSpec(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
    }

    public void setFfmpegRendererEnabled(boolean isEnable) {
        if (ffmpegRenderer != null) {
            ffmpegRenderer.setIsEnable(isEnable);
        }
    }

    private void initPlayer(Context context) {
        this.context = context;
        // Uses the DataSpec key when one is set, otherwise the MD5 of the URI path; this means
        // URLs that differ only in their query string share one cache entry.
        cacheKeyFactory = dataSpec -> {
            String key = dataSpec.key;
            if (key == null) {
                key = MD5.md5(dataSpec.uri.getPath());
            }
            return key;
        };

        // The cache is set up before any data source is created, because createDataSource and
        // setupPreBuffer read it from PureCache.
        PureCache.getInstance().initialize(this.context, dataSourceInterceptor.getCacheDir(), cacheKeyFactory);
        // The first two arguments evaluate to 300000 and 960000.
        loadControl = new BufferLoadControl.Builder().setBufferDurations(30 * 10000, 96 * 10000, 2500, 5000).build();
        dataOutputProcessor = new DataOutputProcessor();
        ExoRenderersFactory renderersFactory = new ExoRenderersFactory(this, context);
        // On x86 or pre-ARMv7 CPUs the extension renderer mode is left at its default; elsewhere
        // the interceptor decides whether the ffmpeg extension renderer is used.
        if (PlayerUtil.isX86Arch() || !PlayerUtil.isArmV7Plus()) {
            useSoftwareFallback = true;
        } else {
            useSoftwareFallback = false;
            // enable soft decoding
            if (dataSourceInterceptor.useFfmpegExtensionDecoder()) {
                renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
            }
        }
        renderersFactory.setEnableDecoderFallback(true);
        // Building on the main looper means every player call and callback belongs on the main
        // thread, which is why MessageHandler uses the same looper.
        exoPlayer = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setLoadControl(loadControl)
                .setLooper(Looper.getMainLooper())
                .build();
        // The inner player gives non-main threads a player to query; if the reflection fails,
        // innerPlayer stays null and those paths use exoPlayer.
        try {
            Field field = SimpleExoPlayer.class.getDeclaredField("player");
            field.setAccessible(true);
            innerPlayer = (Player) field.get(exoPlayer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The enhancer is created only when the player already reports a positive audio session
        // id.
        if (exoPlayer.getAudioSessionId() > 0) {
            initLoudnessEnhancer(exoPlayer.getAudioSessionId());
        }

        exoPlayer.addAudioListener(new AudioListenerAdapter(this));

        handler = new MessageHandler(Looper.getMainLooper());
        // The event listener is registered on the main thread, either directly or by posting, so
        // its callbacks and the handler share one thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            exoPlayer.addListener(new PlayerEventListener());
        } else {
            handler.post(() -> exoPlayer.addListener(new PlayerEventListener()));
        }
    }

    public float getVolume() {
        // Returns the player's volume, which MSG_VOLUME caps at 1, not the requested value stored
        // in volume.
        if (exoPlayer != null) {
            return exoPlayer.getVolume();
        } else {
            return 0;
        }
    }

    public DataSpec getDataSpec() {
        return dataSpec;
    }

    public void prepareAtPosition(int position) {
        if (mediaSource == null) return;
        // The start position travels in msg.obj; MSG_PREPARE seeks there before setting the
        // source.
        handler.obtainMessage(MSG_PREPARE, position).sendToTarget();
    }

    public void setBalanceGain(float gain) {
        // For example, 3.5 becomes 350 mB; the fraction below 0.01 is dropped by the int cast.
        balanceGain = (int) (gain * 100);
        applyVolumeEnhance();
    }

    /**
     * Holds either the last position reported to the position listener or a pending seek target;
     * MSG_POSITION_UPDATE measures movement against it.
     */
    private volatile int playPosition;
    /**
     * The last percentage sent to the buffering listener, kept so that unchanged values are not
     * sent again.
     */
    private int bufferedPercent;

    /**
     * Runs every queued control request and poll in order on the main looper, so player state
     * changes are never concurrent.
     */
    class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START: {
                    // Without a URL there is nothing to start or rebuild, so the message is
                    // ignored.
                    if (playUrl == null) {
                        return;
                    }
                    XmLogger2.log("start");
                    // From preparing, prepared, playing or paused, this resumes the current
                    // source; from any other state (idle, stopped, error, completed) it rebuilds
                    // the source and prepares it at the last position.
                    if (playState == 3 || playState == 4 || playState == 5 || playState == 2) {
                        XmLogger2.log("XmExoMediaPlayer :  start post position ");
                        playState = 4;
                        handler.removeMessages(MSG_POSITION_UPDATE);
                        // avoid block service in other process.
                        handler.sendEmptyMessage(MSG_POSITION_UPDATE);
                        duration = (int) exoPlayer.getDuration();
                        if (!exoPlayer.isPlaying()) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                    } else {
                        // The player position is used first; when it is zero or less, the cached
                        // sample is used. For example, after a stop at 42000 ms the source is
                        // rebuilt and prepared at 42000.
                        int currentPosition = (int) exoPlayer.getCurrentPosition();
                        if (currentPosition <= 0) {
                            currentPosition = lastKnownPosition;
                        }
                        // do seek
                        resetPlayer();
                        setDataSource(playUrl);
                        prepareAtPosition(currentPosition);
                    }
                }
                break;

                case MSG_PREPARE: {
                    // The player is held paused while preparing, so STATE_READY leads to
                    // onPrepared rather than to automatic playback.
                    exoPlayer.setPlayWhenReady(false);
                    playState = 2;
                    if (msg.obj != null) {
                        int prepareAtPos = (int) msg.obj;
                        XmLogger2.log("XmExoMediaPlayer prepareAsync position:" + prepareAtPos);
                        // Seeking before setMediaSource with resetPosition false makes the new
                        // source start at the requested position; without a position,
                        // resetPosition true starts from the default.
                        exoPlayer.seekTo(prepareAtPos);
                        exoPlayer.setMediaSource(mediaSource, false);
                    } else {
                        XmLogger2.log("XmExoMediaPlayer prepareAsync");
                        exoPlayer.setMediaSource(mediaSource, true);
                    }
                    exoPlayer.prepare();
                }
                break;

                case MSG_PAUSE: {
                    XmLogger2.log("XmExoMediaPlayer pause1");
                    // An FLV source is fully reset instead of paused, and playState 0 makes the
                    // next start rebuild and prepare it again.
                    if (audioType == AudioType.FLV_FILE) {
                        // use stop to instead pause operation for special live stream.
                        // when return to play we re-new the status.
                        XmLogger2.log("XmExoMediaPlayer reset1 for live");
                        resetPlayer();
                    } else {
                        playState = 5;
                        handler.removeMessages(MSG_POSITION_UPDATE);
                        handler.removeMessages(MSG_BUFFER_UPDATE);
                        exoPlayer.setPlayWhenReady(false);
                    }
                }
                break;

                case MSG_STOP: {
                    XmLogger2.log("XmExoMediaPlayer stop");
                    playState = 6;
                    // The position is kept, so a later start goes through the rebuild branch and
                    // resumes near it.
                    exoPlayer.stop(/* resetPositionAndState= */ false);
                }
                break;

                case MSG_RELEASE: {
                    XmLogger2.log("XmExoMediaPlayer release");
                    playState = 9;
                    exoPlayer.release();
                }
                break;

                case MSG_RESET: {
                    XmLogger2.log("XmExoMediaPlayer reset normal");
                    resetPlayer();
                }
                break;

                case MSG_SEEK: {
                    // A seek without a position is ignored.
                    if (msg.obj == null) {
                        return;
                    }
                    int seekPosition = (int) msg.obj;
                    XmLogger2.log("XmExoMediaPlayer seekTo:" + seekPosition);
                    // The flag and target are set before the seek, so position queries return the
                    // target until the seek discontinuity arrives.
                    seekPending = true;
                    playPosition = seekPosition;
                    exoPlayer.seekTo(seekPosition);
                }
                break;

                case MSG_POSITION_UPDATE: {
                    // Removing the message first prevents duplicate polling chains; polling stops
                    // while the player is not playing, and start, STATE_READY and seek completion
                    // start it again.
                    handler.removeMessages(MSG_POSITION_UPDATE);
                    lastKnownPosition = getPlayPosition(true);
                    if (!exoPlayer.isPlaying()) {
                        break;
                    }
                    // Reports only moves of at least 1000 ms from the last reported value. For
                    // example, with 10000 last reported, 10600 is skipped and 11000 is reported
                    // and stored.
                    if (Math.abs(lastKnownPosition - playPosition) >= 1000) {
                        playPosition = lastKnownPosition;
                        if (positionChangeListener != null) {
                            positionChangeListener.onPositionChange(XmExoMediaPlayer.this, lastKnownPosition);
                        }
                    }
                    // check again
                    handler.sendEmptyMessageDelayed(MSG_POSITION_UPDATE, positionIntervalMs);
                }
                break;

                case MSG_BUFFER_UPDATE: {
                    handler.removeMessages(MSG_BUFFER_UPDATE);
                    // Local sources are never polled; STATE_READY reports 100% for them instead.
                    if (isLocalSource) {
                        break;
                    }
                    int bufferedPercentage;
                    Uri playUri = Uri.parse(playUrl);
                    if (Util.isLocalFileUri(playUri)) {
                        bufferedPercentage = 100;
                    } else {
                        bufferedPercentage = exoPlayer.getBufferedPercentage();
                    }
                    if (bufferedPercent != bufferedPercentage) {
                        bufferedPercent = bufferedPercentage;
                        if (bufferingUpdateListener != null) {
                            bufferingUpdateListener.onBufferingUpdate(XmExoMediaPlayer.this, bufferedPercentage);
                        }
                    }
                    // Polling continues every 500 ms until the buffer reaches 100%.
                    if (bufferedPercentage != 100) {
                        handler.sendEmptyMessageDelayed(MSG_BUFFER_UPDATE, positionIntervalMs);
                    }
                }
                break;

                case MSG_TEMPO: {
                    // Only NORMAL_FILE sources get a custom speed, and it is skipped when already
                    // in effect; live and playlist types are always set back to 1.0.
                    if (audioType == AudioType.NORMAL_FILE) {
                        if (getPlaybackParameters().speed == playbackSpeed) {
                            break;
                        }
                        PlaybackParameters mPlaybackParameters = new PlaybackParameters(playbackSpeed);
                        exoPlayer.setPlaybackParameters(mPlaybackParameters);
                    } else {
                        exoPlayer.setPlaybackParameters(PlaybackParameters.DEFAULT);
                    }
                }
                break;

                case MSG_VOLUME: {
                    if (msg.obj == null) {
                        return;
                    }
                    // The value is the left-channel volume sent by setVolume.
                    float rightVolume = (float) msg.obj;
                    XmLogger2.log("XmExoMediaPlayer : volume " + rightVolume + "   " + Log.getStackTraceString(new Throwable()));
                    // Values up to 1 set the player volume with no boost. Above 1, the player
                    // volume is 1 and the boost is 1000, 2000 or 3000 mB for values up to 2, up to
                    // 3, or higher; for example, 2.5 gives 2000.
                    if (rightVolume <= 1) {
                        exoPlayer.setVolume(rightVolume);
                        volumeBoost = 0;
                    } else {
                        exoPlayer.setVolume(1);
                        if (rightVolume <= 2) {
                            volumeBoost = 1000;
                        } else if (rightVolume <= 3) {
                            volumeBoost = 2000;
                        } else {
                            volumeBoost = 3000;
                        }
                    }
                    applyVolumeEnhance();
                }
                break;
            }
        }
    }

    /**
     * 创建媒体源，并为数据源加上下载速度统计
     */
    private MediaSource createMediaSource(Uri uri, DataSource innerDataSource) {
        // One speed listener is reused across sources, and its window restarts for each new source
        // so that old bytes do not affect the new speed.
        if (speedListener == null) {
            speedListener = new TransferSpeedListener();
        } else {
            speedListener.resetSpeedWindow(System.currentTimeMillis());
        }
        // The speed listener is attached to the inner source, so it sees cache file reads as well
        // as network reads; non-network reads reset its window.
        innerDataSource.addTransferListener(speedListener);
        TrackingDataSource trackingDataSource = new TrackingDataSource(innerDataSource);
        // FLV paths always become a progressive source, using the extractor interceptor and the
        // live load check; other paths are typed by Util.inferContentType.
        if (uri.getPath().toLowerCase().endsWith(".flv")) {
            // play for live
            ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(trackingDataSource, new ExtractorsInterceptor(new InterceptorConfig(dataSourceInterceptor, loadControlInterceptor)));
            factory.setLoadErrorHandlingPolicy(loadErrorPolicy);
            return factory.createMediaSource(uri);
        }
        int type = Util.inferContentType(uri.getPath());
        MediaSourceFactory factory;
        switch (type) {
            case Util.TYPE_DASH: {
                DefaultDashChunkSource.Factory dashChunkSourceFactory = new DefaultDashChunkSource.Factory(trackingDataSource);
                factory = new DashMediaSource.Factory(dashChunkSourceFactory, trackingDataSource);
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy);
            }
            break;

            case Util.TYPE_SS: {
                DefaultSsChunkSource.Factory ssChunkSourceFactory = new DefaultSsChunkSource.Factory(trackingDataSource);
                factory = new SsMediaSource.Factory(ssChunkSourceFactory, trackingDataSource);
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy);
            }
            break;

            case Util.TYPE_HLS: {
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(trackingDataSource);
                factory = hlsFactory;
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy);
                ((HlsMediaSource.Factory) factory).setPlaylistTrackerFactory(new PlaylistTrackerFactory(this));
            }
            break;

            default: {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                // Constant-bitrate seeking lets ADTS AAC streams, which have no index, be seeked
                // by estimating the byte offset.
                extractorsFactory.setAdtsExtractorFlags(AdtsExtractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING);
                factory = new ProgressiveMediaSource.Factory(trackingDataSource, extractorsFactory);
                factory.setLoadErrorHandlingPolicy(loadErrorPolicy);
            }
            break;
        }

        return factory.createMediaSource(uri);
    }

    /**
     * Affects only data sources created by later setDataSource or setPreBufferUrl calls.
     */
    public void setCacheEnabled(boolean enable) {
        cacheEnabled = enable;
    }

    private DataSource createDataSource(Uri uri) {
        String scheme = uri.getScheme();
        // Order matters: file URIs are checked first, and an /android_asset/ path under a file URI
        // is read from assets rather than the file system.
        if (Util.isLocalFileUri(uri)) {
            if (uri.getPath() != null && uri.getPath().startsWith("/android_asset/")) {
                // test url: file:///android_asset/test.mp3
                return new AssetDataSource(context);
            } else {
                LocalFileDataSource localFileDataSource = new LocalFileDataSource(context);
                return localFileDataSource;
            }
        } else if (assetScheme.equals(scheme)) {
            return new AssetDataSource(this.context);
        } else if (contentScheme.equals(scheme)) {
            return new ContentDataSource(this.context);
        } else if (rtmpScheme.equals(scheme)) {
            return new RtmpDataSource();
        } else if ("data".equals(scheme)) {
            return new DataSchemeDataSource();
        } else if (rawResourceScheme.equals(scheme)) {
            return new RawResourceDataSource(context);
        } else {
            // network
            InterceptDataSource dataSource = new InterceptDataSource(dataSourceInterceptor);
            if (uri.getPath().toLowerCase().endsWith(".flv")) {
                // live data source, we not cache
                return dataSource;
            }

            // m3u8 no cache files
            if (uri.getPath().toLowerCase().endsWith(".m3u8")) {
                return dataSource;
            }

            // Without caching, or when PureCache has no cache, the network source is returned
            // unwrapped.
            if (!cacheEnabled) {
                return dataSource;
            }

            Cache cache = PureCache.getInstance().getCache();
            if (cache == null) {
                return dataSource;
            }
            DataSource dataSource1 = dataSource;
            FileDataSource fileSource = new FileDataSource();
            fileSource.addTransferListener(new FileTransferListener(this));
            // Cached reads come through FileDataSource, network data is written through
            // CacheDataSink in fragments of up to 5242880 bytes, and cache read errors make later
            // reads bypass the cache.
            return new CacheDataSource(cache, dataSource1, fileSource, new CacheDataSink(cache, 5 * 1024 * 1024L), CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null, cacheKeyFactory);
        }
    }

    private boolean isLocalSource(String sourcePath) {
        Uri uri = Uri.parse(sourcePath);
        // Only file and asset URIs count as local, so content and raw-resource sources still go
        // through buffer polling.
        return Util.isLocalFileUri(uri) || assetScheme.equals(uri.getScheme());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean getAudioTimestamp(AudioTimestamp timestamp) {
        if (audioSink != null) {
            try {
                Field localField = DefaultAudioSink.class.getDeclaredField("audioTrack");
                localField.setAccessible(true);
                Object obj = localField.get(audioSink);
                if (obj instanceof AudioTrack) {
                    return ((AudioTrack) obj).getTimestamp(timestamp);
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Computes an average download rate over a window that restarts on each transfer start, on
     * each non-network read, after a long idle gap with a full buffer, and after 180 seconds.
     */
    class TransferSpeedListener implements TransferListener {
        private volatile long speedBytes = 0;
        private volatile long speedWindowStart = System.currentTimeMillis();
        private volatile long lastTransferTime = System.currentTimeMillis();
        private volatile boolean fastBuffered = false;

        public void resetSpeedWindow(long reset) {
            speedBytes = 0;
            speedWindowStart = reset;
            lastTransferTime = reset;
            fastBuffered = false;
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            // Reads that are not from the network, such as cache hits, reset the window, so the
            // speed describes only network transfer.
            if (!isNetwork) {
                long reset = System.currentTimeMillis();
                resetSpeedWindow(reset);
                return;
            }
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - lastTransferTime;
            lastTransferTime = currentTime;
            // A gap over 5 s after the buffer had reached 300 s restarts the window, so time spent
            // with loading paused does not lower the average.
            if (interval > 5000 && fastBuffered) {
                resetSpeedWindow(currentTime);
                return;
            }
            // The buffered duration is read from the inner player when one exists, since this
            // callback runs off the main thread.
            long buffered = innerPlayer == null ? exoPlayer.getTotalBufferedDuration() : innerPlayer.getTotalBufferedDuration();
            if (buffered >= 300 * 1000) {
                fastBuffered = true;
            } else {
                fastBuffered = false;
            }

            speedBytes += bytesTransferred;
            long timeDelta = currentTime - speedWindowStart;
            if (timeDelta > 0) {
                // Bytes become kB, divided by the window in seconds. For example, 1536000 bytes
                // over 12000 ms is 1500 kB over 12 s, which is 125 kB/s.
                downloadSpeed = speedBytes * 1F / 1024 / (timeDelta * 1F / 1000);
                // The rate is computed before the reset, so the value stays published while the
                // next window starts empty.
                if (timeDelta > 180 * 1000) {
                    long reset = System.currentTimeMillis();
                    resetSpeedWindow(reset);
                }
            }
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            // Each newly opened transfer starts a fresh window.
            long currentTimeMillis = System.currentTimeMillis();
            resetSpeedWindow(currentTimeMillis);
        }
    }

    /**
     * Registered on the main looper, so these callbacks share the thread of MessageHandler and may
     * touch exoPlayer directly.
     */
    class PlayerEventListener implements Player.EventListener {

        XmExoMediaPlayer getPlayer() {
            return XmExoMediaPlayer.this;
        }

        /**
         * Called when the value returned from either {@link Player#isPlaying()} or {@link
         * Player#getPlaybackState()} changes.
         *
         * @param isPlaying Whether {@link Player#isPlaying()} returns true.
         */
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            XmLogger2.log("XmExoMediaPlayer PlayingChanged isPlaying:" + isPlaying);
        }

        /**
         * Called when the value of {@link Player#isLoading()} changes.
         *
         * @param isLoading Whether the source is currently being loaded.
         */
        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            XmLogger2.log("XmExoMediaPlayer isLoading:" + isLoading);
            // A change in loading state starts buffer polling, which stops itself at 100% or for
            // local sources.
            handler.sendEmptyMessage(MSG_BUFFER_UPDATE);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    XmLogger2.log("XmExoMediaPlayer onPlayerStateChanged:Player.STATE_BUFFERING");
                    // No buffering notice is sent while preparing or while a buffering episode is
                    // already open.
                    if (buffering || playState == 2) {
                        // KEEP SILENT
                    } else {
                        buffering = true;
                        if (infoListener != null) {
                            infoListener.onInfo(XmExoMediaPlayer.this, MEDIA_INFO_BUFFERING_START, MEDIA_INFO_BUFFERING_START);
                        }
                    }
                    break;

                case Player.STATE_ENDED:
                    XmLogger2.log("XmExoMediaPlayer onPlayerStateChanged:Player.STATE_ENDED");
                    onPlaybackEnded();
                    break;

                case Player.STATE_READY:
                    // On each ready state the duration is refreshed and the loudness gain is
                    // applied again.
                    duration = (int) exoPlayer.getDuration();
                    applyVolumeEnhance();
                    // A seek still pending when the player becomes ready is queued again through
                    // seekTo.
                    if (seekPending && playPosition > 0) {
                        seekTo(playPosition);
                    }

                    // fix dynamic hls/m3u8
                    if (hlsPlaylistTracker != null && audioType == AudioType.M3U8_FILE) {
                        if (hlsPlaylistTracker.isLive()) {
                            audioType = AudioType.HLS_FILE;
                        } else {
                            // m3u8 static files
                            audioType = AudioType.M3U8_STATIC_FILE;
                        }
                    }
                    XmLogger2.log("XmExoMediaPlayer onPlayerStateChanged:Player.STATE_READY mFileType:" + audioType);
                    // Buffer polling starts only when the buffer is not already complete.
                    if (exoPlayer.getBufferedPercentage() != 100) {
                        handler.sendEmptyMessage(MSG_BUFFER_UPDATE);
                    }

                    if (buffering) {
                        buffering = false;
                        if (infoListener != null) {
                            infoListener.onInfo(XmExoMediaPlayer.this, MEDIA_INFO_BUFFERING_END, MEDIA_INFO_BUFFERING_END);
                        }
                    }

                    // Only the first ready state after a prepare moves to prepared and calls
                    // onPrepared; later ready states after seeks or buffering do not.
                    if (playState == 2) {
                        playState = 3;
                        if (preparedListener != null) {
                            preparedListener.onPrepared(XmExoMediaPlayer.this);
                        }
                    }

                    if (isLocalSource && bufferingUpdateListener != null) {
                        bufferingUpdateListener.onBufferingUpdate(XmExoMediaPlayer.this, 100);
                    }

                    if (positionChangeListener != null) {
                        positionChangeListener.onPositionChange(XmExoMediaPlayer.this, getPlayPosition(true));
                    }


                    // Restarts position polling 500 ms later, after dropping any poll already
                    // queued.
                    handler.removeMessages(MSG_POSITION_UPDATE);
                    handler.sendEmptyMessageDelayed(MSG_POSITION_UPDATE, positionIntervalMs);
                    break;
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, @Player.PlayWhenReadyChangeReason int reason) {
            XmLogger2.log("XmExoMediaPlayer playWhenReady:" + playWhenReady + " reason:" + reason);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // A null error still clears state and reports codes 601 and 602.
            if (error == null) {
                resetState();
                notifyError(XmExoMediaPlayer.this, 601, 602, "未知错误");
                return;
            }
            Throwable innerException = error.getCause();
            XmLogger2.log("XmExoMediaPlayer onPlayerError:" + innerException);
            // An error without a cause is only logged; state and listeners are left unchanged.
            if (innerException == null) {
                return;
            }
            String errorText = innerException.toString().toLowerCase();
            // For FLV, m3u8 and HLS sources more than 240 s after setDataSource, a
            // behind-live-window or stuck playlist error rebuilds and prepares the same URL from
            // scratch. Because reset clears the queue first, the reset, tempo and prepare messages
            // then run in that order.
            if (audioType != AudioType.NORMAL_FILE) {
                if (System.currentTimeMillis() - lastSetDataSourceTime > 240 * 1000) {
                    if (innerException instanceof BehindLiveWindowException ||
                            innerException instanceof HlsPlaylistTracker.PlaylistStuckException || errorText.contains("stuck")) {
                        // re-new source, and re-play
                        reset();
                        setDataSource(playUrl);
                        prepareAsync();
                        return;
                    }
                }
            }

            // 找不到文件时关闭缓存，并从当前位置重新播放
            if (!isLocalSource && cacheEnabled && errorText.contains("FileNotFoundException".toLowerCase())) {
                cacheEnabled = false;
                int currentPosition = playPosition;
                reset();
                setDataSource(playUrl);
                prepareAtPosition(currentPosition);
                return;
            }
            // 格式不支持、解码、缓存写入等异常交给后台任务处理
            if (errorText.contains("unrecognizedinputformat") || errorText.contains("decode") ||
                    errorText.contains(InterceptDataSource.ERROR_KEYWORD.toLowerCase()) || innerException instanceof IllegalStateException
                    || innerException instanceof CacheDataSink.CacheDataSinkException
                    || ((innerException instanceof HttpDataSource.InvalidResponseCodeException) && ((HttpDataSource.InvalidResponseCodeException) innerException).responseCode == 416)) {
                new AsyncDecodeFallbackTask(this, innerException, error).execute();
                return;
            }

            // Every remaining error goes through the common error handling, with no save path.
            handlePlaybackError(error, null);
        }

        @Override
        public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {
            switch (reason) {
                // After a seek completes, the pending flag is cleared, the real position is
                // sampled, the seek listener is told, buffering start is sent again if still
                // buffering, and polling restarts.
                case Player.DISCONTINUITY_REASON_SEEK:
                    seekPending = false;
                    playPosition = getPlayPosition(true);
                    lastKnownPosition = playPosition;
                    XmLogger2.log("XmExoMediaPlayer onSeekProcessed mPlayPosition:" + playPosition);
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekComplete(XmExoMediaPlayer.this);
                    }
                    if (infoListener != null && buffering) {
                        infoListener.onInfo(XmExoMediaPlayer.this, MEDIA_INFO_BUFFERING_START, MEDIA_INFO_BUFFERING_START);
                    }
                    handler.sendEmptyMessage(MSG_POSITION_UPDATE);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        @Deprecated
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onEvents(Player player, Player.Events events) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Player.TimelineChangeReason int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onExperimentalSleepingForOffloadChanged(boolean sleepingForOffload) {

        }

        @Override
        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

        }

        @Override
        public void onStaticMetadataChanged(List<Metadata> metadataList) {

        }

        @Override
        public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {

        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

        }
    }
}
