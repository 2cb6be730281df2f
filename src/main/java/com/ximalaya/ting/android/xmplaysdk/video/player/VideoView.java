/*
 * Extends the ijk-based video view so that player events (start, pause, stop, completion, error,
 * buffering start and end, first frame, seek start and stop) reach every registered
 * IVideoPlayStatusListener, and all but the seek events also reach the VideoStatsReporter
 * singleton. While playback runs, a main-looper Handler posts a progress message once a second.
 * onStart schedules it, handleMessage dispatches progress and reschedules, and pause, stop,
 * completion, error and window detach remove it. setMediaPlayerDataSource picks the data source by
 * URI scheme and keeps the HTTP preloader that preLoadVideo later uses.
 */
package com.ximalaya.ting.android.xmplaysdk.video.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.xmplaysdk.IjkVideoView;
import com.ximalaya.ting.android.xmplaysdk.LocalFileDataSource;
import com.ximalaya.ting.android.xmplaysdk.video.HttpProxyDataSource;
import com.ximalaya.ting.android.xmplaysdk.video.VideoPreloader;
import com.ximalaya.ting.android.xmplaysdk.video.VideoStatsReporter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频播放器
 */

public class VideoView extends IjkVideoView implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, Handler.Callback {
    /**
     * The what code of the progress message; handleMessage consumes only this value and returns
     * false for any other.
     */
    private static final int MESSAGE_UPDATE_PROGRESS = 1;

    /**
     * Delay in milliseconds between progress dispatches, so listeners see about one onProgress per
     * second while playing.
     */
    private static final int UPDATE_PROGRESS_INTERVAL = 1000;
    /**
     * Preloader from the last http or https source. It is set only in setMediaPlayerDataSource and
     * never cleared, so it remains after a switch to a local or rtmp source.
     */
    private VideoPreloader mDataFetcher;
    /**
     * addPlayStatusListener keeps this list free of nulls and duplicates; every callback walks it
     * in insertion order.
     */
    private List<IVideoPlayStatusListener> mPlayStatusListeners = new ArrayList<IVideoPlayStatusListener>();
    /**
     * Bound to the main looper with this view as callback, so progress dispatch runs on the UI
     * thread whichever thread schedules it.
     */
    private Handler mHandler;
    /**
     * URI last given to setVideoURI. It is the reported source whenever the player returns no data
     * source, and dispatchProgressChanged needs it to run.
     */
    private @Nullable
    Uri mUrl;

    /**
     * Full string of the URI last handed to the player; preLoadVideo checks its prefix.
     */
    private String mCurPlayPath;

    /**
     * Every constructor ends with init, so the listeners and the handler exist before any player
     * callback can arrive.
     */
    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Sends the current position and duration to each listener and to the stats reporter. It does
     * nothing until setVideoURI has supplied a URI, because both calls use its string.
     */
    private void dispatchProgressChanged() {
        if (mUrl == null) {
            return;
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onProgress(mUrl.toString(), getCurrentPosition(), getDuration());
        }
        VideoStatsReporter.getInstance().onProgress(mUrl.toString(), getCurrentPosition(), getDuration());
    }

    /**
     * Registers this view for completion and error callbacks and creates the handler. The stop
     * paths and scheduleProgressChanged dereference mHandler, so this must run in every
     * constructor.
     */
    private void init() {
        setOnCompletionListener(this);
        setOnErrorListener(this);
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Removing before sending keeps at most one progress message queued. For example, onStart
     * followed 300 ms later by a reattach leaves a single tick, 1000 ms after the second call.
     */
    private void scheduleProgressChanged() {
        mHandler.removeMessages(MESSAGE_UPDATE_PROGRESS);
        mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_PROGRESS, UPDATE_PROGRESS_INTERVAL);
    }

    public void addPlayStatusListener(IVideoPlayStatusListener listener) {
        if (!mPlayStatusListeners.contains(listener) && listener != null) {
            mPlayStatusListeners.add(listener);
        }
    }

    public VideoPreloader getDataFetcher() {
        return mDataFetcher;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_UPDATE_PROGRESS:
                dispatchProgressChanged();
                scheduleProgressChanged();
                return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Detach clears every queued message, so the loop is restarted here only if the player is
        // still playing when the view is reattached.
        super.onAttachedToWindow();
        if (isPlaying()) {
            scheduleProgressChanged();
        }
    }

    @Override
    protected void onBlockingEnd(IMediaPlayer player) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onBlockingEnd(dataSource);
        }
        VideoStatsReporter.getInstance().onBlockingEnd(dataSource);
    }

    @Override
    protected void onBlockingStart(IMediaPlayer player) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onBlockingStart(dataSource);
        }
        VideoStatsReporter.getInstance().onBlockingStart(dataSource);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        String dataSource = mp.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onComplete(dataSource, mp.getDuration());
        }
        mHandler.removeMessages(MESSAGE_UPDATE_PROGRESS);
        VideoStatsReporter.getInstance().onComplete(dataSource, mp.getDuration());
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending message, so the handler keeps no work for a detached
        // view.
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        String dataSource = mp.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        VideoStatsReporter.getInstance().onError(dataSource, mp.getCurrentPosition(), mp.getDuration());
        mHandler.removeMessages(MESSAGE_UPDATE_PROGRESS);
        if (mPlayStatusListeners.size() > 0) {

            for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
                listener.onError(dataSource, mp.getCurrentPosition(), mp.getDuration());
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onPause(IMediaPlayer player) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }

        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {

            listener.onPause(dataSource, player.getCurrentPosition(), player.getDuration());
        }
        mHandler.removeMessages(MESSAGE_UPDATE_PROGRESS);
        VideoStatsReporter.getInstance().onPause(dataSource, player.getCurrentPosition(), player.getDuration());
    }

    @Override
    protected void onRenderingStart(IMediaPlayer player, long firstFrameTime) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onRenderingStart(dataSource, firstFrameTime);
        }
        VideoStatsReporter.getInstance().onRenderingStart(dataSource, firstFrameTime);
    }

    @Override
    protected void onSeekStart(IMediaPlayer player) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onSeekStart(dataSource);
        }
    }

    @Override
    protected void onSeekStop(IMediaPlayer player) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onSeekStop(dataSource);
        }
    }

    @Override
    protected void onStart(IMediaPlayer player) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {
            listener.onStart(dataSource);
        }
        scheduleProgressChanged();
        VideoStatsReporter.getInstance().onStart(dataSource);
    }

    @Override
    protected void onStop(IMediaPlayer player) {
        String dataSource = player.getDataSource();
        if (dataSource == null && mUrl != null) {
            dataSource = mUrl.toString();
        }
        for (IVideoPlayStatusListener listener : mPlayStatusListeners) {

            listener.onStop(dataSource, player.getCurrentPosition(), player.getDuration());
        }
        mHandler.removeMessages(MESSAGE_UPDATE_PROGRESS);
        VideoStatsReporter.getInstance().onStop(dataSource, player.getCurrentPosition(), player.getDuration());
    }

    public void preLoadVideo() {
        // Needs a preloader and a current path beginning with "http", which https also matches.
        // For a local or rtmp path nothing is preloaded, even if an older HTTP preloader is still
        // held.
        if (mDataFetcher != null && !TextUtils.isEmpty(mCurPlayPath) && mCurPlayPath.startsWith("http")) {
            // 从起始位置预加载视频
            mDataFetcher.preload(mCurPlayPath, 0);
        }
    }

    public void removePlayStatusListener(IVideoPlayStatusListener listener) {
        // Null is ignored; removing a listener that was never added changes nothing.
        if (listener != null) {
            mPlayStatusListeners.remove(listener);
        }
    }

    @Override
    protected void setMediaPlayerDataSource(IMediaPlayer player, Uri uri) throws IOException {
        String path = uri.toString();
        String scheme = uri.getScheme();
        // Recorded before the branch, so preLoadVideo sees the new path whichever data source is
        // chosen.
        mCurPlayPath = path;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpProxyDataSource datasource = new HttpProxyDataSource(path);
            player.setDataSource(datasource);
            // Only this branch replaces mDataFetcher.
            mDataFetcher = datasource.getPreloader();
        } else if ("rtmp".equals(scheme)){
            // rtmp：直接使用地址作为数据源
            player.setDataSource(path);
        }
        else if (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file")) {
            player.setDataSource(new LocalFileDataSource(path));
        } else {
            player.setDataSource(path);
        }
    }

    @Override
    public void setVideoURI(Uri uri) {
        // mUrl is assigned only after the superclass call returns, and then supplies the source
        // string for progress and for the callback fallbacks.
        super.setVideoURI(uri);
        mUrl = uri;
    }
}
