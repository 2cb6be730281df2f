/*
 * Hosts an ijk player inside a FrameLayout and draws it into a TextureView kept at child index 0.
 * Two fields drive it: mCurrentState is the state the player is really in, and mTargetState is the
 * state the caller asked for. setVideoURI builds a fresh player and starts async preparation. The
 * prepared callback then applies any pending seek and starts playback if the target is PLAYING.
 * start, pause and seekTo act at once when the player is past preparing, and otherwise only record
 * the request; the player's callbacks update the state, loading view and controller.
 */
package com.ximalaya.ting.android.xmplaysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnPreparedListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Video view: a TextureView showing an IMediaPlayer, with the usual idle / preparing / prepared /
 * playing / paused / completed / error states. Subclasses hear of start, pause, stop, seeking,
 * blocking and the first rendered frame through the protected hooks, and choose how the data
 * source is given to the player in setMediaPlayerDataSource.
 */
public class IjkVideoView extends FrameLayout implements IMediaPlayerControl {
    private static final String TAG = "IjkVideoView";

    public static final int PLAYER_TYPE_IJK = 1;

    /**
     * mCurrentState and mTargetState take these values. Only PREPARED, PLAYING, PAUSED and
     * PLAYBACK_COMPLETED pass isInPlaybackState.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private TextureView mRenderView;
    private Surface mSurface;
    /**
     * This is the state the player is really in, set by the control methods and the player
     * callbacks.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * This is the state the caller wants. The prepared callback starts playback when it is
     * PLAYING, so a start() made during preparation is not lost.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * A seek asked for before the player could seek, in ms. A value of 0 means no seek is pending.
     */
    private long mSeekWhenPrepared;
    private int mCurrentBufferPercentage;
    /**
     * Wall-clock time at prepareAsync. The prepared callback subtracts it to get the time passed
     * to onRenderingStart.
     */
    private long mPrepareStartTime;
    private int mPlayerType = PLAYER_TYPE_IJK;
    /**
     * Holds a Gravity value, not a numeric ratio. It becomes the render view's layout gravity.
     */
    private int mAspectRatio = Gravity.CENTER;
    private int mResolution;
    private boolean mAccurateSeekEnable;
    /**
     * When true, openVideo asks for audio focus before building each new player.
     */
    private boolean mHandleAudioFocus = true;
    private boolean mLooping;
    private boolean mIsAudio;
    private boolean mIsLive;
    /**
     * Replaces mUri as the data source, but only while mIsLive is true.
     */
    private String mLivePlayerPath;
    private float mSpeed = 1f;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;
    private View mLoadingView;
    private IMediaController mMediaController;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnResolutionChangeListener mOnResolutionChangeListener;
    private IMediaPlayer.OnDataSourceListener mOnDataSourceListener;
    /**
     * Its loop() result sets looping after every prepare.
     */
    private IOnPreparedListener mMyOnPreparedListener;

    public IjkVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView();
    }

    /**
     * Every constructor ends here, so mRenderView exists before any method that touches it.
     */
    private void initVideoView() {
        addRenderView();
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /** Drops the render view, and with it the last frame shown, for a fresh one. */
    public void clearRenderView() {
        // The player is detached first so it does not keep drawing into the removed view's
        // surface. The new view's onSurfaceTextureAvailable attaches it again.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        removeView(mRenderView);
        addRenderView();
    }

    private void addRenderView() {
        mRenderView = new TextureView(getContext());
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // A new Surface wraps each texture that becomes available and is handed to a live
                // player. If no player exists yet, openVideo attaches it when the next one is
                // built.
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // The player is detached before the Surface is released, so it stops drawing into
                // it. Returning true lets the TextureView free the SurfaceTexture itself.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        // Index 0 keeps the video beneath any overlay children added later.
        addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, mAspectRatio));
    }

    // ---- hooks for subclasses ----

    protected void onStart(IMediaPlayer player) {
    }

    protected void onPause(IMediaPlayer player) {
    }

    protected void onStop(IMediaPlayer player) {
    }

    protected void onSeekStart(IMediaPlayer player) {
    }

    protected void onSeekStop(IMediaPlayer player) {
    }

    protected void onBlockingStart(IMediaPlayer player) {
    }

    protected void onBlockingEnd(IMediaPlayer player) {
    }

    /**
     * firstFrameTime is the milliseconds from prepareAsync to the prepared callback, not to a
     * drawn frame. For example, prepareAsync at 1000 and prepared at 1350 gives 350.
     */
    protected void onRenderingStart(IMediaPlayer player, long firstFrameTime) {
    }

    /**
     * Read on each openVideo to set the mediacodec option to 1 or 0.
     */
    protected boolean useHardwareDecode() {
        return true;
    }

    /**
     * Subclasses override this to feed the player another way. An IOException thrown here sends
     * openVideo to its error path.
     */
    protected void setMediaPlayerDataSource(IMediaPlayer player, Uri uri) throws IOException {
        player.setDataSource(uri.toString());
    }

    // ---- opening and releasing ----

    @Override
    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public String getVideoPath() {
        return mUri != null ? mUri.toString() : null;
    }

    @Override
    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new source drops any seek still pending from the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setLivePlayerPath(String url) {
        mLivePlayerPath = url;
    }

    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
    }

    private void openVideo() {
        // With no uri nothing opens, and start() cannot reopen either, since it needs mUri.
        if (mUri == null) {
            return;
        }
        // Any previous player is torn down first. mTargetState is kept, so a pending start
        // survives the switch.
        release(false);
        if (mHandleAudioFocus) {
            AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // Focus is requested with a null listener, so a later loss of focus is not
                // reported to this view.
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        try {
            IjkMediaPlayer player = new IjkMediaPlayer();
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", useHardwareDecode() ? 1 : 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", mAccurateSeekEnable ? 1 : 0);
            // The player is stored before the listeners and data source are set, so release and
            // the error path below can reach it if a later step throws.
            mMediaPlayer = player;
            player.setOnPreparedListener(mPreparedListener);
            player.setOnVideoSizeChangedListener(mSizeChangedListener);
            player.setOnCompletionListener(mCompletionListener);
            player.setOnErrorListener(mErrorListener);
            player.setOnInfoListener(mInfoListener);
            player.setOnBufferingUpdateListener(mBufferingUpdateListener);
            player.setOnSeekCompleteListener(mSeekCompleteListener);
            mCurrentBufferPercentage = 0;
            // A live source with a live path set plays that path; any other source plays the uri
            // from setVideoURI.
            Uri uri = mIsLive && mLivePlayerPath != null ? Uri.parse(mLivePlayerPath) : mUri;
            setMediaPlayerDataSource(player, uri);
            // If the texture is not available yet, the surface listener attaches the player later.
            if (mSurface != null) {
                player.setSurface(mSurface);
            }
            player.setScreenOnWhilePlaying(true);
            player.setLooping(mLooping);
            player.setVolume(mLeftVolume, mRightVolume);
            mPrepareStartTime = System.currentTimeMillis();
            player.prepareAsync();
            // The state is set to PREPARING only after prepareAsync returns. While it holds,
            // start() will not reopen the player.
            mCurrentState = STATE_PREPARING;
            showLoading(true);
            attachMediaController();
        } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
            // A failure while building is reported through mErrorListener as an unknown playback
            // error with extra 0. That listener also hides the controller and the loading view.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            if (mOnDataSourceListener != null) {
                mOnDataSourceListener.onDataSourceError(mMediaPlayer, mUri.toString());
            }
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Releases the player. With clearTargetState the view also forgets that it should play.
     */
    @Override
    public void release(boolean clearTargetState) {
        // With no player this does nothing, so repeated calls change nothing.
        if (mMediaPlayer != null) {
            IMediaPlayer player = mMediaPlayer;
            // onStop is sent only for a player that got past idle and error, that is, one that was
            // at least preparing.
            if (mCurrentState != STATE_IDLE && mCurrentState != STATE_ERROR) {
                onStop(player);
            }
            player.reset();
            player.release();
            // Clearing the reference makes isInPlaybackState and the getters treat the view as
            // empty.
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            // Without clearing, a start() asked for earlier still applies to the next openVideo.
            // stopPlayback clears it.
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
            showLoading(false);
        }
    }

    public void stopPlayback() {
        release(true);
    }

    public IMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setRenderViewBackgroundColor(int color) {
        mRenderView.setBackgroundColor(color);
    }

    // ---- listeners ----

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setMyOnPreparedListener(IOnPreparedListener l) {
        mMyOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnResolutionChangeListener(IMediaPlayer.OnResolutionChangeListener l) {
        mOnResolutionChangeListener = l;
    }

    public void setDataSourceErrorListener(IMediaPlayer.OnDataSourceListener listener) {
        mOnDataSourceListener = listener;
    }

    /**
     * Order matters here: the state is marked prepared, the listeners run, then the pending seek,
     * then start. This way a deferred seek lands before playback begins.
     */
    private final IMediaPlayer.OnPreparedListener mPreparedListener = mp -> {
        mCurrentState = STATE_PREPARED;
        showLoading(false);
        onRenderingStart(mp, System.currentTimeMillis() - mPrepareStartTime);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        if (mMyOnPreparedListener != null) {
            // Looping comes from the IOnPreparedListener and replaces any value given to
            // setLooping before prepare.
            setLooping(mMyOnPreparedListener.loop());
        }
        if (mMediaController != null) {
            mMediaController.setEnabled(true);
        }
        // The state is now PREPARED, so seekTo acts at once and clears the pending value. For
        // example, setVideoURI then seekTo(5000) stores 5000; here seekTo(5000) runs and the field
        // goes back to 0.
        long seekToPosition = mSeekWhenPrepared;
        if (seekToPosition != 0) {
            seekTo(seekToPosition);
        }
        if (mTargetState == STATE_PLAYING) {
            start();
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = (mp, width, height, sarNum, sarDen) -> {
        // Only positive sizes reach the resolution listener, but layout is requested on every size
        // change.
        if (mOnResolutionChangeListener != null && width > 0 && height > 0) {
            mOnResolutionChangeListener.onResolutionChanged(width, height);
        }
        requestLayout();
    };

    private final IMediaPlayer.OnCompletionListener mCompletionListener = mp -> {
        // PLAYBACK_COMPLETED still counts as a playback state, so a later start() calls the
        // player's start directly.
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        if (mMediaController != null) {
            mMediaController.hide();
        }
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    };

    /**
     * Both states go to ERROR, so start and pause do nothing until a new source is opened. The
     * result is true only when the outer listener handled the error.
     */
    private final IMediaPlayer.OnErrorListener mErrorListener = (mp, what, extra) -> {
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        showLoading(false);
        if (mMediaController != null) {
            mMediaController.hide();
        }
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    };

    /**
     * Buffering start and end toggle the loading view and the blocking hooks. Every info code is
     * then passed on, and true is always returned.
     */
    private final IMediaPlayer.OnInfoListener mInfoListener = (mp, what, extra) -> {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading(true);
            onBlockingStart(mp);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            showLoading(false);
            onBlockingEnd(mp);
        }
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mp, what, extra);
        }
        return true;
    };

    /**
     * The last reported buffer percent. openVideo resets it to 0 for each new player.
     */
    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener =
            (mp, percent) -> mCurrentBufferPercentage = percent;

    /**
     * This pairs with the onSeekStart call made in seekTo.
     */
    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = mp -> onSeekStop(mp);

    // ---- controller and loading view ----

    @Override
    public void setMediaController(IMediaController controller) {
        // The old controller is hidden before it is replaced.
        if (mMediaController != null) {
            mMediaController.hide();
        }
        mMediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        // Attaching needs both a player and a controller, which is why openVideo calls this again.
        // The anchor is the parent view when there is one, and this view otherwise.
        if (mMediaPlayer != null && mMediaController != null) {
            mMediaController.setMediaPlayer(this);
            View anchorView = getParent() instanceof View ? (View) getParent() : this;
            mMediaController.setAnchorView(anchorView);
            // The controller stays disabled until the player is playable; the prepared callback
            // enables it.
            mMediaController.setEnabled(isInPlaybackState());
        }
    }

    @Override
    public void setLoadingView(View view) {
        mLoadingView = view;
    }

    private void showLoading(boolean show) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    // ---- playback control ----

    private boolean isInPlaybackState() {
        // The player is playable only when it exists and is PREPARED, PLAYING, PAUSED or
        // PLAYBACK_COMPLETED. The control methods below touch the player only then.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            applySpeed();
            mCurrentState = STATE_PLAYING;
            onStart(mMediaPlayer);
        } else if (mMediaPlayer == null && mUri != null && mCurrentState != STATE_PREPARING) {
            openVideo();
        }
        // The target is set in every case, so a start() made during preparation takes effect once
        // the player is prepared.
        mTargetState = STATE_PLAYING;
    }

    /**
     * Reports the requested state, not whether the player is really playing.
     */
    public boolean isStart() {
        return mTargetState == STATE_PLAYING;
    }

    @Override
    public void pause() {
        // The state becomes PAUSED only if the player was really playing. The target is recorded
        // either way, so the prepared callback will not start playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
            onPause(mMediaPlayer);
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public long getDuration() {
        // Outside a playback state, -1 means an unknown duration.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long msec) {
        // Outside a playback state the position is kept and applied by the prepared callback. A
        // later setVideoURI discards it.
        if (isInPlaybackState()) {
            onSeekStart(mMediaPlayer);
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public void seekToDirectly(long msec) {
        seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public int getBufferPercentage() {
        // A percent is reported only while a player exists.
        return mMediaPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        // Both seek directions are refused for live streams.
        return !mIsLive;
    }

    @Override
    public boolean canSeekForward() {
        return !mIsLive;
    }

    @Override
    public void enterBackground() {
        // Audio playback keeps going in the background; video is paused.
        if (!isBackgroundPlayEnabled()) {
            pause();
        }
    }

    @Override
    public boolean isBackgroundPlayEnabled() {
        return mIsAudio;
    }

    @Override
    public Bitmap captureBitmap() {
        // Returns null until the texture is available.
        return mRenderView.isAvailable() ? mRenderView.getBitmap() : null;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // Speed reaches only an IjkMediaPlayer that is playing. Otherwise it waits in mSpeed until
        // start() applies it.
        if (mMediaPlayer instanceof IjkMediaPlayer && isPlaying()) {
            ((IjkMediaPlayer) mMediaPlayer).setSpeed(mSpeed);
        }
    }

    public void setVolume(float left, float right) {
        // The values are kept so openVideo applies them to the next player too.
        mLeftVolume = left;
        mRightVolume = right;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(left, right);
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setHandleAudioFocus(boolean handleAudioFocus) {
        mHandleAudioFocus = handleAudioFocus;
    }

    public void setAccurateEnable(boolean enable) {
        // Takes effect at the next openVideo, where the enable-accurate-seek option is set.
        mAccurateSeekEnable = enable;
    }

    public boolean isAccurateSeekEnable() {
        return mAccurateSeekEnable;
    }

    public void orientationChange() {
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        LayoutParams lp = (LayoutParams) mRenderView.getLayoutParams();
        // Gravity moves the render view within this frame; its size stays MATCH_PARENT.
        lp.gravity = aspectRatio;
        mRenderView.setLayoutParams(lp);
    }

    @Override
    public void setIsAudio(boolean audio) {
        mIsAudio = audio;
    }

    @Override
    public double getNetSpeed() {
        return 0;
    }

    // ---- tracks and resolution ----

    @Override
    public ITrackInfo[] getTrackInfo() {
        return mMediaPlayer != null ? mMediaPlayer.getTrackInfo() : null;
    }

    @Override
    public int getSelectedTrack(int trackType) {
        // Track queries need an IjkMediaPlayer. With any other player, or none, this gives -1, and
        // the select and deselect calls below do nothing.
        return mMediaPlayer instanceof IjkMediaPlayer ? ((IjkMediaPlayer) mMediaPlayer).getSelectedTrack(trackType) : -1;
    }

    @Override
    public void selectTrack(int track) {
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mMediaPlayer).selectTrack(track);
        }
    }

    @Override
    public void deselectTrack(int track) {
        if (mMediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mMediaPlayer).deselectTrack(track);
        }
    }

    /** The stream holds one resolution; the chosen index is kept and reported back. */
    @Override
    public void changeResolution(int resolution) {
        mResolution = resolution;
    }

    @Override
    public int getResolution() {
        return mResolution;
    }

    @Override
    public int setDefaultResolution(int resolution) {
        // Returns the same value it was given.
        mResolution = resolution;
        return mResolution;
    }
}
