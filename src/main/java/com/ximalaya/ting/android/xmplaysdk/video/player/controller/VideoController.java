/*
 * Drives a control panel laid over a video player: it passes play, pause, seek, resolution and
 * orientation commands to an IMediaPlayerControl, and it reacts to the player's prepared, info,
 * error, completion and resolution-change callbacks. Which overlay pieces are visible is decided
 * by a swappable IControllerState built by a factory. Most transitions replace mCurrentState or
 * ask it through onEvent whether to react, and then call updateViewByState to apply visibility to
 * mViewHolder. The panel is shown by attaching the inflated mRootView to this FrameLayout and
 * hidden by removing it again. A main-looper handler drives auto-hide, a once-per-second progress
 * refresh and a slow-network check. setMediaPlayer and setVideoSource are expected to run before
 * start().
 */
package com.ximalaya.ting.android.xmplaysdk.video.player.controller;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ximalaya.ting.android.xmplaysdk.ExternalEnvironmentListener;
import com.ximalaya.ting.android.xmplaysdk.IMediaPlayerControl;
import com.ximalaya.ting.android.xmplaysdk.video.R;
import com.ximalaya.ting.android.xmplaysdk.video.VideoDataSource;
import com.ximalaya.ting.android.xmplaysdk.video.model.VideoResolution;
import com.ximalaya.ting.android.xmplaysdk.video.util.DeviceLevelUtil;
import com.ximalaya.ting.android.xmplaysdk.video.util.OrientationUtil;
import com.ximalaya.ting.android.xmplaysdk.video.view.ResolutionChooseDialog;
import com.ximalaya.ting.android.xmplaysdk.video.view.GuideWindow;
import com.ximalaya.ting.android.xmplaysdk.video.player.IVideoPlayStatusListener;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoTouchEventHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.Constants;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.VideoLogger;

/**
 * Subclasses customise behaviour through the many empty protected hooks, such as onPlayClick,
 * onEnding, onBlock and the share callbacks, and through initStateFactory and getLayoutId. The
 * base class itself only moves between states and views.
 */
public class VideoController extends FrameLayout implements View.OnClickListener, IVideoController {

    /**
     * Holds the overlay views passed to each state's updateViewVisibility. init fills in the root,
     * mask, error stub, bars, title and replay view, and start() adds the loading view lazily.
     */
    @NonNull
    public ControllerViewHolder mViewHolder = new ControllerViewHolder();

    /**
     * Height of the controller captured just before entering full screen and written back to the
     * anchor when leaving it. It stays 0 until the first switch to full screen.
     */
    protected int mPortraitHeight = 0;
    @Nullable
    protected IMediaPlayerControl mVideoView;

    /**
     * Index of the stream the player reports as playing. onResolutionChanged updates it from the
     * player, and setVideoSource resets it to the user's choice.
     */
    protected int mPlayingResolutionIndex = 0;
    /**
     * Index the user last asked for. start passes it to the player as the default resolution,
     * onPrepared applies it, and the resolution label and dialog display it. setVideoSource clamps
     * it to the new list, so index 2 against two resolutions becomes 1.
     */
    protected int mUserChoosingResolutionIndex = 0;

    protected TextView mTvChangeResolution;
    protected TextView mTvCurrentPosition;
    protected TextView mTvDuration;

    protected View mRootView;
    protected View mBtnBack;
    protected ImageView mBtnSwitchOrientation;
    protected ImageView mBtnPlay;
    protected ImageView mIvPlayNext;
    protected ImageView mIvPlayAudio;
    @Nullable
    protected ImageView mCaptureView;
    @Nullable
    protected Bitmap mCaptureBitmap;
    protected TextView mLyricView;
    protected View mIvShare;
    protected Bitmap mOuterSettedEndingBitMap;
    protected View mAnchorView;
    /**
     * True while mRootView is attached as a child. updateViewByState sets it when adding the root,
     * and hide clears it when removing the root.
     */
    protected boolean mIsShowing;
    /**
     * Resume point in ms that onPrepared seeks to. setVideoSource and restart reset it to 0,
     * seekToPosition sets it, and onError updates it when the player had a positive position.
     */
    protected long mCurrentPosition;
    protected SeekBar mSeekBar;
    protected ResolutionChooseDialog mChooseResolutionDialog;


    private ImageView mIvMore;
    private ImageView mIvMute;

    /**
     * While this is true, the progress loop stops re-arming itself and updateProgress leaves the
     * seek bar alone, so the thumb follows the finger instead of jumping back.
     */
    protected boolean mIsDragging;
    /**
     * Set in start from the URI scheme. Local media gets a full secondary progress once and skips
     * the buffer-percentage updates in updateProgress.
     */
    protected boolean mIsLocalVideo;

    /**
     * Guards start against running twice before playback is under way. pause, stop,
     * setVideoSource, onCompletion and onError clear it, and stop does nothing unless it is set.
     */
    protected boolean mIsStartingOrPlaying = false;

    /**
     * When true, the back button calls the activity's onBackPressed without leaving landscape
     * first, the back key falls through to the superclass dispatch, and setScreenOrientation skips
     * OrientationUtil.setLandscape.
     */
    protected boolean mIsInterceptBackUpBtn = false;

    protected void onNormalResolutionClick() {

    }

    /**
     * 流畅
     */
    private static final String RESOLUTION_SMOOTH = "流畅";

    /**
     * 高清
     */
    private static final String RESOLUTION_HIGH = "高清";

    /**
     * 超清
     */
    private static final String RESOLUTION_HIGH_PLUS = "超清";

    private static final String TAG = "VideoController";

    /**
     * Receives touch events only while the current state allows gestures. Its running gesture is
     * stopped on orientation change, completion and error.
     */
    private VideoTouchEventHandler mTouchEventHandler = new VideoTouchEventHandler(this);

    protected void onHighResolutionClick() {

    }

    private static final int UPDATE_PROGRESS = 2;
    /**
     * Delay in ms before the panel hides itself after hideOnTimeout has been called.
     */
    private static final int HIDE_TIMEOUT = 5000;
    private static final int HIDE = 1;
    private static final int NET_SLOW = 3;
    /**
     * Delay in ms after buffering starts before NET_SLOW fires. onPrepared arms the same check
     * with a literal 5000.
     */
    private static final int NET_SLOW_TIMEOUT = 5000;

    /**
     * Main-thread handler for three self-scheduled messages. It is nulled in onDetachedFromWindow,
     * and almost every entry point returns early when it is null. After detach the controller
     * therefore stops reacting, and start() refuses to run, until it is attached again.
     */
    @Nullable
    public Handler mHandler = new Handler(Looper.getMainLooper()) {

        // HIDE and NET_SLOW are one-shot messages. UPDATE_PROGRESS renews itself, so it keeps
        // running until something removes it or a drag begins.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case NET_SLOW:
                    onNetSlow();
                    break;

                case HIDE:
                    hide();
                    break;

                case UPDATE_PROGRESS:
                    updateProgress();
                    // Re-arming only when no drag is in progress ends the loop during a drag, and
                    // onStopTrackingTouch or setDragging(false) start it again. Removing pending
                    // copies first keeps at most one tick queued, so the bar refreshes about once
                    // per second.
                    if (!mIsDragging) {
                        removeMessages(UPDATE_PROGRESS);
                        sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000L);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The same handler instance, kept so onAttachedToWindow can restore mHandler.
     */
    private final Handler mMainHandler = mHandler;

    private ExternalEnvironmentListener mExternalEnvironmentListener;
    /**
     * Pauses playback on alarms, ringing or active calls, and headset removal, and these pauses
     * are not marked as user pauses. start and the media-play key register the callback, and stop
     * or detach remove it.
     */
    private ExternalEnvironmentListener.Callback mExternalEnvironmentListenerCallback = new ExternalEnvironmentListener.Callback() {
        @Override
        public void onAlarmAlert() {
            pause();
        }

        @Override
        public void onHeadsetStateChanged(boolean pluggedIn) {
            if (!pluggedIn) {
                pause();
            }
        }

        @Override
        public void onPhoneOffHook() {
            pause();
        }

        @Override
        public void onPhoneRinging() {
            pause();
        }
    };

    private boolean mShowMoreBtn = false;
    private boolean mShowShareBtn = true;
    private boolean mShowBackBtn = true;
    protected boolean mIsPauseByUser;
    private boolean mShowMuteBtn = false;
    private boolean mShouldShowNextBtn = true;
    protected IVideoPlayStatusListener mPlayStateListener;
    protected VideoSource mVideoSource;
    private boolean mUseOutsideEndingBitmap = false;
    @NonNull
    protected IControllerState mCurrentState;
    private boolean mIsPortrait = true;
    private boolean mPrepared = false;
    protected GuideWindow mGuideWindow;
    @NonNull
    private IControllerStateFactory mStateFactory;

    @Nullable
    private AudioManager mAudioManager;

    /**
     * Resumes on a full focus gain and pauses on permanent or transient loss. Any other change,
     * such as a request to duck, is only logged. Each branch also updates the flag that
     * requestAudioFocus returns.
     */
    private AudioManager.OnAudioFocusChangeListener mAfChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            VideoLogger.i(TAG, "onAudioFocusChange: " + focusChange);
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                mAudioFocusGained = true;
                start();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                mAudioFocusGained = false;
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                mAudioFocusGained = false;
                pause();
            }
        }
    };
    /**
     * Last known focus result. It only changes once an AudioManager exists, so before the first
     * attach requestAudioFocus returns false and start leaves the player unstarted.
     */
    private boolean mAudioFocusGained;
    /**
     * Marked when buffering starts, so that onBlock can be given the length of the stall when
     * buffering ends.
     */
    private long mLastBufferingStartMillisecond;
    /**
     * Marked when start opens a new URI. The rendering-start case in onInfo reports the time
     * elapsed since then.
     */
    private long mPrepareStartTime;
    /**
     * Blocks updatePlayButton while the 300 ms play/pause animation runs. SetPlayResourceTask
     * clears it when the animation period ends.
     */
    private boolean mIsInAnimation = false;
    /**
     * Forces the normal state after a sync-sound hint, refreshes the panel and schedules
     * auto-hide. showSyncHintView posts it with a 5000 ms delay, and goToUseMobileNetworkState
     * cancels it so that the mobile-data prompt is not replaced.
     */
    private Runnable mGoToNormalTask = new Runnable() {
        @Override
        public void run() {
            goToNormalState(true);
            updateViewByState();
            hideOnTimeout();
        }
    };
    /**
     * Positions in ms at the start and end of a seek-bar drag. Both are passed to onSeekComplete.
     */
    private int mSeekStartTime;
    private int mSeekEndTime;

    /**
     * Every constructor runs init, so overrides of initStateFactory and getLayoutId execute before
     * a subclass's own field initializers have run.
     */
    public VideoController(@NonNull Context context) {
        super(context);
        init();
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Posted 300 ms after the play/pause animation starts. It replaces the animation with a static
     * icon chosen from the player's real state at that moment, so the final icon follows isPlaying
     * rather than the requested direction. The weak reference keeps the pending post from holding
     * the controller.
     */
    private static class SetPlayResourceTask implements Runnable {

        private WeakReference<VideoController> mRef;

        SetPlayResourceTask(VideoController controller) {
            mRef = new WeakReference<>(controller);
        }

        @Override
        public void run() {
            VideoController self = mRef.get();
            if (self == null) {
                return;
            }

            if (self.mVideoView != null && self.mVideoView.isPlaying()) {
                self.mBtnPlay.setImageResource(R.drawable.video_player_btn_pause_00);
            } else {
                self.mBtnPlay.setImageResource(R.drawable.video_player_btn_play_00);
            }

            self.mIsInAnimation = false;
        }
    }

    protected void onFullScreenClick() {

    }

    protected void onRetryClick() {

    }

    protected void onBackClick() {

    }

    protected void onShowPanel() {

    }

    protected void onHidePanel() {

    }

    @Override
    public boolean isPauseByUser() {
        return mIsPauseByUser;
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * A duration of 0 or below, which is what the player reports before preparation, counts as not
     * ready.
     */
    public boolean isReady() {
        return mVideoView != null && mVideoView.getDuration() > 0;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    public double getNetSpeed() {
        if (mVideoView != null) {
            return mVideoView.getNetSpeed();
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (mVideoView != null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    public void onPlayNextClick() {

    }

    /**
     * 剩余时长不足 20s 时，每次进度更新都会回调该方法
     */
    protected void onEnding() {

    }

    protected void onProgress(long currentPosition, long duration) {

    }

    /**
     * 缓冲结束时回调，参数为本次缓冲耗时
     */
    protected void onBlock(long blockTime) {

    }

    /**
     * 开始渲染时回调，参数为从准备播放到开始渲染的耗时
     */
    protected void onRendingStart(long costTime) {

    }

    public void onVolumeChanged(int volume) {

    }

    public void onSeekComplete(int seekStartTime, int seekEndTime) {

    }

    @Override
    public void shouldShowNextBtn(boolean shouldShow) {
        this.mShouldShowNextBtn = shouldShow;
    }

    /**
     * Prepares the controller for a new source and releases any current playback, but it does not
     * start playing. An empty url shows the error or no-network view and returns before the old
     * player is released.
     */
    @Override
    public void setVideoSource(VideoSource source) {

        mCurrentPosition = 0;

        mVideoSource = source;

        // Runs before the url check, so the resolution button follows the new source's list even
        // when the source is rejected.
        updateUserChooseResolutionViewVisibility(!mIsPortrait);

        if (TextUtils.isEmpty(source.url)) {
            showError();
            return;
        }

        // Mobile-data permission is withdrawn for every new source, so it must be granted again
        // through setAllowUseMobileNetwork.
        VideoDataSource.getInstance().setAllowUseMobileNetwork(false);

        if (!TextUtils.isEmpty(mVideoSource.title) && mViewHolder.tvTitle != null) {
            mViewHolder.tvTitle.setText(mVideoSource.title);
        }

        // Releasing the player and clearing both flags lets the next start() get past its re-entry
        // guard and treat the media as unprepared.
        if (mVideoView != null) {
            mVideoView.release(false);
            mIsStartingOrPlaying = false;
            mPrepared = false;
        }

        // With no resolution list, both indexes return to 0. Otherwise the user's choice carries
        // over between sources, clamped to the last valid index, and also becomes the playing
        // index.
        if (mVideoSource.resolutions == null) {
            mUserChoosingResolutionIndex = 0;
            mPlayingResolutionIndex = mUserChoosingResolutionIndex;
        } else {
            if (mUserChoosingResolutionIndex >= mVideoSource.resolutions.size()) {
                mUserChoosingResolutionIndex = mVideoSource.resolutions.size() - 1;
            }
            // 重置当前视频的分辨率
            mPlayingResolutionIndex = mUserChoosingResolutionIndex;
        }
        updateUserChooseResolutionViewContent(mUserChoosingResolutionIndex);
    }

    protected void saveDefaultResolutionIndex(int index) {

    }

    protected boolean isUsingFreeFlow() {
        return false;
    }

    @Override
    public void customOnConfigurationChanged(Configuration newConfig) {
        VideoLogger.i(TAG, "customOnConfigurationChanged invoked, newConfigure.orientation:" + newConfig.orientation);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Only a real flip of orientation is handled, so repeated calls with the same orientation
        // return at once.
        if (isPortrait == mIsPortrait) {
            return;
        }
        mIsPortrait = isPortrait;
        // Calls the FrameLayout implementation directly, because this class's own
        // onConfigurationChanged override is empty. Orientation handling therefore happens only
        // when the host forwards the configuration to this method.
        super.onConfigurationChanged(newConfig);
        // The resize needs an anchor, because setScreenOrientation writes the anchor's layout
        // params. Without one, only the visibility changes below apply.
        if (mAnchorView != null) {
            boolean isFullscreen = !isPortrait;
            setScreenOrientation(isFullscreen);
            mTouchEventHandler.stopGesture();
            if (mChooseResolutionDialog != null && mChooseResolutionDialog.isShowing()) {
                mChooseResolutionDialog.dismiss();
            }
        }

        // Returning to portrait closes the guide and gives the state event 1. The title is hidden,
        // and the more and mute buttons come back only if showMoreBtn or setMuteBtn enabled them.
        if (isPortrait) { // normal mode
            if (mGuideWindow != null && mGuideWindow.isShowing()) {
                mGuideWindow.dismiss();
            }
            if (mCurrentState.onEvent(1, this)) {
                show();
            }
            if (mViewHolder.tvTitle != null) {
                mViewHolder.tvTitle.setVisibility(View.INVISIBLE);
            }
            if (mShowMoreBtn) {
                mIvMore.setVisibility(View.VISIBLE);
            }

            if (mShowMuteBtn) {
                mIvMute.setVisibility(View.VISIBLE);
            }
        } else { // in full screen mode
            // In full screen the title shows and the more and mute buttons are hidden. Then either
            // the guide window opens, created on first use, or the state receives event 2 and may
            // show the panel.
            if (mViewHolder.tvTitle != null) {
                mViewHolder.tvTitle.setVisibility(View.VISIBLE);
            }
            mIvMore.setVisibility(View.GONE);
            mIvMute.setVisibility(View.GONE);
            if (shouldShowGuide(getContext())) {
                if (mGuideWindow == null) {
                    initGuid();
                }
                if (mGuideWindow != null) {
                    mGuideWindow.showAtLocation(VideoController.this, Gravity.RIGHT, 0, 0);
                }
            } else {
                if (mCurrentState.onEvent(2, this)) {
                    show();
                }
            }
        }

        // Lets the gesture handler switch to the new orientation's rules.
        if (mTouchEventHandler != null) {
            mTouchEventHandler.updateOrientation(mIsPortrait);
        }
    }

    protected boolean shouldShowGuide(Context context) {
        return false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Moves this controller into the anchor as a full-size child, removing it from any other
     * parent first. If it is already the anchor's child, nothing moves. A non-ViewGroup anchor is
     * still stored, and setScreenOrientation resizes it later.
     */
    @Override
    public void setAnchorView(View view) {
        mAnchorView = view;
        if (view instanceof ViewGroup) {
            ViewParent parent = getParent();
            if (parent == null || parent != view) {
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this);
                }
                // Both -1 values are MATCH_PARENT, so the controller covers the anchor.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                ((ViewGroup) view).addView(this, lp);
            }
        }
    }

    /**
     * The state factory is created first so that mCurrentState exists before any view code runs.
     * The panel root is inflated without a parent so that show and hide can add and remove it.
     */
    protected void init() {
        mStateFactory = initStateFactory();
        mCurrentState = mStateFactory.getLoadingState(this);

        LayoutInflater inflate = LayoutInflater.from(getContext());
        mRootView = inflate.inflate(getLayoutId(), null, false);

        mViewHolder.rootView = (RelativeLayout) mRootView;
        mBtnPlay = (ImageView) getViewAndSetClick(mRootView, R.id.video_iv_play);

        mViewHolder.mask = mRootView.findViewById(R.id.video_view_mask);
        mViewHolder.stubError = (ViewStub) mRootView.findViewById(R.id.stub_error);
        mViewHolder.topBar = mRootView.findViewById(R.id.video_top_bar);
        mViewHolder.bottomBar = mRootView.findViewById(R.id.video_bottom_bar);
        mBtnBack = getViewAndSetClick(mRootView, R.id.video_iv_back);

        // Inflated with attachToRoot set, so the returned view is this controller and the lyric
        // view stays a permanent child. It remains visible even while the panel is hidden.
        View layout = inflate.inflate(R.layout.video_view_lyric, this, true);
        mLyricView = (TextView) layout.findViewById(R.id.video_lyric_view);
        mIvShare = getViewAndSetClick(mRootView, R.id.video_iv_share);
        mIvMore = (ImageView) getViewAndSetClick(mRootView, R.id.video_iv_more);
        mIvMute = (ImageView) getViewAndSetClick(mRootView, R.id.video_ic_mute);
        mBtnSwitchOrientation = (ImageView) getViewAndSetClick(mRootView, R.id.tv_switch_orientation);
        mTvChangeResolution = (TextView) getViewAndSetClick(mRootView, R.id.tv_change_resolution);
        mTvCurrentPosition = (TextView) mRootView.findViewById(R.id.tv_current_position);
        mTvDuration = (TextView) mRootView.findViewById(R.id.tv_duration);
        mIvPlayAudio = (ImageView) getViewAndSetClick(mRootView, R.id.video_iv_play_audio);
        mIvPlayNext = (ImageView) getViewAndSetClick(mRootView, R.id.video_iv_next);

        fixCurrentPositionWidth();
        mViewHolder.tvTitle = (TextView) mRootView.findViewById(R.id.video_tv_title);
        mViewHolder.tvTitle.setVisibility(mIsPortrait ? View.INVISIBLE : View.VISIBLE);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.seek_bar);
        mViewHolder.tvTitleBarRestart = (TextView) getViewAndSetClick(mRootView, R.id.video_tv_replay);

        // The seek bar works in thousandths of the duration, so progress p maps to duration * p /
        // 1000 ms.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            // Only user drags change the time label, and the player is not sought until the finger
            // lifts. For example, progress 250 on a 200000 ms video shows 50000 ms.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                long duration = mVideoView != null ? mVideoView.getDuration() : 0;
                long newPosition = (duration * progress) / 1000L;
                if (mTvCurrentPosition != null) {
                    mTvCurrentPosition.setText(OrientationUtil.formatTime(newPosition));
                }
            }

            // Shows the panel, stops the progress loop and records where the drag began. That
            // start time comes from the thumb position, not from the player.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mHandler == null) {
                    return;
                }
                show();
                mHandler.removeMessages(UPDATE_PROGRESS);
                mIsDragging = true;
                if (mVideoView != null) {
                    mSeekStartTime = (int) (mSeekBar.getProgress() * mVideoView.getDuration() / 1000);
                }
            }

            // Seeks once at release, restarts the progress loop after 1000 ms and schedules
            // auto-hide. No player or a detached controller leaves mIsDragging set.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (mVideoView == null) {
                    return;
                }

                if (mHandler == null) {
                    return;
                }

                mIsDragging = false;

                long duration = mVideoView.getDuration();
                // For example, progress 500 on a 90000 ms video gives 45000 ms. mSeekEndTime
                // stores the same value.
                long newPosition = (int) ((seekBar.getProgress() * duration) / 1000L);
                mSeekEndTime = (int) newPosition;
                mVideoView.seekTo(newPosition);
                mHandler.removeMessages(UPDATE_PROGRESS);
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000L);
                hideOnTimeout();

                // A target before the end hides the restart view and the hint template if they
                // were visible, so seeking back from the end screen clears them.
                if (newPosition < duration) {
                    if (mViewHolder.tvRestart != null && mViewHolder.tvRestart.getVisibility() == View.VISIBLE) {
                        mViewHolder.tvRestart.setVisibility(View.INVISIBLE);
                    }

                    if (mViewHolder.hintTemplate != null && mViewHolder.hintTemplate.getVisibility() == View.VISIBLE) {
                        mViewHolder.hintTemplate.setVisibility(View.INVISIBLE);
                    }
                }

                onSeekComplete(mSeekStartTime, mSeekEndTime);
            }
        });

        // The overridden setEnabled disables the playback controls until onPrepared turns them on.
        setEnabled(false);

        // Animates the adding and removing of mRootView when the panel shows or hides.
        this.setLayoutTransition(new LayoutTransition());

        mExternalEnvironmentListener = new ExternalEnvironmentListener(getContext());

        // Puts the label for the starting index, normally 0, on the resolution button.
        updateUserChooseResolutionViewContent(mUserChoosingResolutionIndex);
    }

    /**
     * Subclasses supply the state factory here. init uses it immediately to build the loading
     * state, so the returned factory has to be ready at construction time.
     */
    protected IControllerStateFactory initStateFactory() {
        return null;
    }

    protected int getLayoutId() {
        return R.layout.video_controller;
    }

    protected void onPauseClick() {
        // do nothing
    }

    protected void onPlayClick() {

    }

    protected void onPlayAudioBtnClick() {

    }

    protected void onPlayNextBtnClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The play button toggles on the player's actual state. A pause triggered from here is
        // marked as a user pause.
        if (id == R.id.video_iv_play) {
            if (mVideoView != null) {

                if (mVideoView.isPlaying()) {
                    pause(true);
                    onPauseClick();
                } else {
                    start();
                    onPlayClick();
                }

            }
        } else if (id == R.id.tv_switch_orientation) {

            // The context must be an Activity, and every method here that touches the window or
            // the orientation makes the same cast. Only the orientation request happens here; the
            // layout changes later in customOnConfigurationChanged. onFullScreenClick runs only
            // when switching to landscape.
            Activity activity = (Activity) getContext();

            if (OrientationUtil.isLandscape(activity)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                onFullScreenClick();
            }
        } else if (id == R.id.video_retry) {
            // Retry first runs the hook and then start, which reopens the media if the player
            // reports no duration.
            onRetryClick();
            start();
        } else if (id == R.id.video_iv_back) {

            // With interception on, the activity handles back at once and onBackClick is skipped.
            // Otherwise landscape returns to portrait, portrait forwards back to the activity, and
            // the hook runs afterwards.
            Activity activity = (Activity) getContext();

            if (mIsInterceptBackUpBtn) {
                activity.onBackPressed();
                return;
            }

            if (OrientationUtil.isLandscape(activity)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.onBackPressed();
            }

            onBackClick();
        } else if (id == R.id.tv_change_resolution) {

            // Labels are built from each resolution's width. The dialog is created once with the
            // playing index and then reused, receiving a fresh list each time. Opening it hides
            // the panel.
            List<VideoResolution> videoResolutions = mVideoSource.resolutions;
            if (videoResolutions == null) {
                return;
            }

            ArrayList<String> list = new ArrayList<>();
            for (VideoResolution resolution : videoResolutions) {
                list.add(getResolutionByWidth(resolution.width));
            }

            if (mChooseResolutionDialog == null) {
                mChooseResolutionDialog = new ResolutionChooseDialog(getContext(), mPlayingResolutionIndex);
                mChooseResolutionDialog.setSelectedIndex(mUserChoosingResolutionIndex);
                // On dismiss, playback resumes and the dialog's index goes through
                // changeResolution, which ignores an unchanged index. The hooks fire only for a
                // changed index of 0 or 1.
                mChooseResolutionDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mVideoView == null) {
                            return;
                        }
                        start();

                        int selectedIndex = mChooseResolutionDialog.getSelectedIndex();
                        if (selectedIndex != mUserChoosingResolutionIndex) {
                            // 如果用户选择的分辨率不同于之前选择的，则记为用户主动操作，采取相应操作
                            if (selectedIndex == 0) {
                                onNormalResolutionClick();
                            } else if (selectedIndex == 1) {
                                onHighResolutionClick();
                            }
                        }

                        changeResolution(selectedIndex);

                    }
                });
            }
            mChooseResolutionDialog.setResolutions(list).showAtLocation(this, Gravity.RIGHT, 0, 0);
            hide();
        } else if (id == R.id.video_iv_share) {
            onShareClick();
        } else if (id == R.id.video_iv_more) {
            onMoreClick();
        } else if (id == R.id.video_tv_replay) {
            restart();
        } else if (id == R.id.video_iv_play_audio) {
            onPlayAudioBtnClick();
        } else if (id == R.id.video_iv_next) {
            onPlayNextBtnClick();
        } else if (id == R.id.video_ic_mute) {
            // The mute flag is kept in the button's tag as a Boolean, written by setMuteBtn and
            // updateMuteOrSoundUI. This branch flips the flag and the icon, then calls the
            // matching hook.
            boolean isMute = (boolean) mIvMute.getTag();
            if (isMute) {
                mIvMute.setImageResource(R.drawable.video_ic_sound);
                mIvMute.setTag(false);
                onUnMuteClick();
            } else {
                mIvMute.setImageResource(R.drawable.video_ic_mute);
                mIvMute.setTag(true);
                onMuteClick();
            }
        }
    }

    /**
     * Stores and saves a new user choice and updates the label, but the player is told only once
     * onPrepared has run. Before that, start passes the index on through setDefaultResolution and
     * onPrepared applies it.
     */
    @Override
    public void changeResolution(int selectedIndex) {
        if (mVideoView == null) {
            return;
        }

        if (selectedIndex == mUserChoosingResolutionIndex) {
            return;
        }

        this.mUserChoosingResolutionIndex = selectedIndex;
        saveDefaultResolutionIndex(mUserChoosingResolutionIndex);
        updateUserChooseResolutionViewContent(mUserChoosingResolutionIndex);
        // Picking the stream already playing shows the changed banner at once. Any other choice
        // shows the changing view, and onResolutionChanged later reports the completed switch.
        if (mUserChoosingResolutionIndex == mPlayingResolutionIndex) {  // 切到与正在播放的视频相同的流
            if (mPrepared) {
                mVideoView.changeResolution(mUserChoosingResolutionIndex);
                showResolutionChanged();
            }
        } else { // 切换至未播放的视频
            if (mPrepared) {
                mVideoView.changeResolution(mUserChoosingResolutionIndex);
                showChangingResolutionView();
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to the three resolution labels. Any other index yields the literal text
     * error.
     */
    private String getResolutionByIndex(int index) {
        switch (index) {
            case 0:
                return RESOLUTION_SMOOTH;
            case 1:
                return RESOLUTION_HIGH;
            case 2:
                return RESOLUTION_HIGH_PLUS;
        }
        return "error";
    }

    protected void onShareClick() {

    }

    protected void onMoreClick() {

    }

    @Override
    public void pause() {
        pause(false);
    }

    /**
     * Does nothing unless the player exists and can pause, and it records whether the user asked
     * for the pause. The current frame is drawn into the capture view so a still stays on screen.
     * Audio focus is given up, but the environment callback stays registered until stop or detach.
     */
    public void pause(boolean isByUser) {
        VideoLogger.i(TAG, "invoke: pause");
        if (mVideoView == null || !mVideoView.canPause()) {
            return;
        }

        mIsStartingOrPlaying = false;
        this.mIsPauseByUser = isByUser;

        mVideoView.pause();
        updatePlayButton(false);
        updateUserChooseResolutionViewVisibility(!mIsPortrait);
        show();
        mCaptureBitmap = mVideoView.captureBitmap();
        if (mCaptureBitmap != null) {
            if (mCaptureView == null) {
                initCaptureView();
            }
            if (mCaptureView != null) {
                mCaptureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mCaptureView.setImageBitmap(mCaptureBitmap);
            }
        }

        if (mPlayStateListener != null) {
            mPlayStateListener.onPause(mVideoSource.url, mVideoView.getCurrentPosition(), mVideoView.getDuration());
        }

        Activity activity = (Activity) getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        abandonAudioFocus();

    }

    private void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAfChangeListener);
        }
    }

    /**
     * Also stores the target as the resume point, so a later onPrepared seeks there again.
     */
    @Override
    public void seekToPosition(int position) {

        if (mVideoView == null) {
            return;
        }

        mCurrentPosition = position;
        mVideoView.seekTo(mCurrentPosition);
    }

    /**
     * Acts only while a start is in progress or playing. The flag is cleared before the null
     * checks, so a second call does nothing. The position and duration passed to onStop are read
     * after the player is released.
     */
    @Override
    public void stop() {
        VideoLogger.i(TAG, "invoke: stop");
        if (!mIsStartingOrPlaying) {
            return;
        }
        mIsStartingOrPlaying = false;
        if (mVideoView == null || mHandler == null) {
            return;
        }

        unregisterListeners();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            updatePlayButton(false);
            mHandler.removeMessages(UPDATE_PROGRESS);
        }
        mVideoView.release(false);

        Activity activity = (Activity) getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mPlayStateListener != null) {
            mPlayStateListener.onStop(mVideoSource.url, mVideoView.getCurrentPosition(), mVideoView.getDuration());
        }
    }

    @Override
    public void restart() {
        mCurrentPosition = 0;
        start();
    }

    /**
     * Fakes full screen by resizing the anchor. On entry it records the current height, hides the
     * action bar and sets the anchor height to the shorter screen side. On exit it restores the
     * recorded height and shows the action bar again.
     */
    private void setScreenOrientation(boolean isFullscreen) {

        showOnce();

        Context context = getContext();

        if (isFullscreen) {
            // This has to be captured before the anchor grows, otherwise leaving full screen would
            // restore the full-screen height.
            mPortraitHeight = getMeasuredHeight();
        }

        Activity activity = (Activity) context;
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar == null) {
                // do nothing
            } else {
                if (isFullscreen) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        }

        if (!mIsInterceptBackUpBtn) {
            OrientationUtil.setLandscape(activity, isFullscreen);
        }

        //  需要通过设置视频显示控件的尺寸来伪全屏

        ViewGroup.LayoutParams lp = mAnchorView.getLayoutParams();

        if (!isFullscreen) {
            lp.height = mPortraitHeight;
        } else {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Taking the shorter side gives the same height whichever way the metrics are
            // reported, for example 1080 for both 1080x1920 and 1920x1080.
            lp.height = screenWidth < screenHeight ? screenWidth : screenHeight;
            VideoLogger.i(TAG, "screen height: " + lp.height);
        }

        updateUserChooseResolutionViewVisibility(isFullscreen);
        updateSwitchOrientationButton(isFullscreen);
        updatePlayNextBtn(isFullscreen);
    }

    /**
     * Shows the next button only in full screen, and only while shouldShowNextBtn allows it.
     * Otherwise its visibility is left untouched.
     */
    private void updatePlayNextBtn(boolean isFullScreen) {
        if (mShouldShowNextBtn) {
            mIvPlayNext.setVisibility(isFullScreen ? VISIBLE : GONE);
        }
    }

    /**
     * The resolution button appears only in full screen, when isChangeResolutionVisible allows it
     * and the source has at least one resolution. Every other case hides it.
     */
    private void updateUserChooseResolutionViewVisibility(boolean isFullScreen) {
        if (isChangeResolutionVisible() && isFullScreen) {
            if (mVideoSource != null) {
                List<VideoResolution> resolutions = mVideoSource.resolutions;
                if (resolutions == null || resolutions.size() <= 0) {
                    mTvChangeResolution.setVisibility(GONE);
                } else {
                    mTvChangeResolution.setVisibility(VISIBLE);
                }
                return;
            }
        }
        mTvChangeResolution.setVisibility(GONE);
    }

    protected boolean isChangeResolutionVisible() {
        return true;
    }

    /**
     * The dialog's selection is synced only while a player is set.
     */
    private void updateUserChooseResolutionViewContent(int index) {
        if (mTvChangeResolution != null) {
            mTvChangeResolution.setText(getResolutionByIndex(index));
        }
        if (mVideoView != null && mChooseResolutionDialog != null) {
            mChooseResolutionDialog.setSelectedIndex(index);
        }
    }

    private void updateSwitchOrientationButton(boolean isFullscreen) {
        mBtnSwitchOrientation.setVisibility(isFullscreen ? GONE : VISIBLE);
    }

    /**
     * Caps the target at one second before the end, so 65000 on a 60000 ms video becomes 59000.
     * Smaller values, including negative ones, pass through unchanged.
     */
    public void seekTo(long newPosition) {
        if (mVideoView == null) {
            return;
        }

        newPosition = Math.min(mVideoView.getDuration() - 1000, newPosition);

        mVideoView.seekTo(newPosition);

    }

    /**
     * Widths up to 640 get the smooth label and widths up to 1280 the high one; anything wider
     * gets the third label. For example, 720 maps to the middle label.
     */
    private String getResolutionByWidth(int width) {
        if (width <= 640) {
            return RESOLUTION_SMOOTH;
        } else if (width <= 1280) {
            return RESOLUTION_HIGH;
        } else {
            return RESOLUTION_HIGH_PLUS;
        }
    }

    /**
     * Lets the touch handler pause the progress loop during a gesture. Ending the drag restarts
     * the loop after one second, but only while the panel shows, and it relies on mHandler being
     * set.
     */
    public void setDragging(boolean isDragging) {
        this.mIsDragging = isDragging;
        if (!mIsDragging && mIsShowing) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000L);
        }
    }

    /**
     * Finds a child and sets this controller as its click listener. A missing id returns null, and
     * no listener is set.
     */
    protected <T extends View> T getViewAndSetClick(View parent, int childId) {
        View targetView = parent.findViewById(childId);
        if (targetView != null) {
            targetView.setOnClickListener(this);
        }
        return (T) targetView;
    }

    /**
     * Toggles only the five controls that need a prepared player and does not call super, so this
     * view's own enabled flag never changes. All five views must already exist, which is true once
     * init has found them.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mTvChangeResolution.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
        mBtnPlay.setEnabled(enabled);
        mBtnSwitchOrientation.setEnabled(enabled);
        mIvPlayNext.setEnabled(enabled);
    }

    /**
     * Restores the handler that was nulled on detach and fetches the AudioManager. If the panel
     * was showing with a known duration, the progress loop restarts at once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 获取AudioManager引用
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mHandler = mMainHandler;
        if (mIsShowing && mVideoView != null && mVideoView.getDuration() > 0) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    /**
     * Drops every pending hide, progress and net-slow message, then releases audio focus and
     * unregisters the listeners.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        abandonAudioFocus();
        unregisterListeners();
        super.onDetachedFromWindow();
    }

    /**
     * uniqueDown limits the media keys below to the first down event, so repeats and the up event
     * are consumed without any effect.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0
            && event.getAction() == KeyEvent.ACTION_DOWN;
        // Toggle keys always return true, so they are consumed even when no player is set.
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
            || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                // Toggles playback and shows the panel.
                if (mVideoView != null) {
                    if (mVideoView.isPlaying()) {
                        pause(true);
                    } else {
                        start();
                    }
                }
                show();
                if (mBtnPlay != null) {
                    mBtnPlay.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && mVideoView != null && !mVideoView.isPlaying()) {
                mVideoView.start();
                mExternalEnvironmentListener.addCallback(mExternalEnvironmentListenerCallback);
                mExternalEnvironmentListener.start();
                updatePlayButton(true);
                show();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
            || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mVideoView != null && mVideoView.isPlaying()) {
                pause();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu, and back when not intercepted, rotate a landscape activity to portrait and
            // consume the key. In portrait they return false, leaving the key to the activity.
            Activity activity = (Activity) getContext();
            if (OrientationUtil.isLandscape(activity)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            return false;
        } else if (!mIsInterceptBackUpBtn && keyCode == KeyEvent.KEYCODE_BACK) {
            Activity activity = (Activity) getContext();
            if (OrientationUtil.isLandscape(activity)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public void showWithProgressBar() {
        mCurrentState.showWithProgressBar();
    }

    /**
     * Zero shows the mute icon and any positive volume the sound icon. A negative volume leaves
     * both the icon and the tag unchanged.
     */
    public void updateMuteOrSoundUI(int volume) {

        if (mIvMute == null) {
            return;
        }

        if (volume == 0) {
            mIvMute.setImageResource(R.drawable.video_ic_mute);
            mIvMute.setTag(true);
        } else if (volume > 0) {
            mIvMute.setImageResource(R.drawable.video_ic_sound);
            mIvMute.setTag(false);
        }

    }

    /**
     * Sets the seek bar and label from a position supplied from outside, clamped between 0 and the
     * duration. For example, 45000 on a 90000 ms video gives progress 500, and -200 gives 0. The
     * duration must be positive, because it is the divisor.
     */
    public void updatePosition(long positionMs) {

        if (mVideoView == null) {
            return;
        }

        positionMs = positionMs < 0 ? 0 : positionMs;

        long duration = mVideoView.getDuration();

        long newPosition = Math.min(positionMs, duration);

        int progress = (int) (mSeekBar.getMax() * (newPosition) / duration);

        mSeekBar.setProgress(progress);

        if (mTvCurrentPosition != null) {
            mTvCurrentPosition.setText(OrientationUtil.formatTime(newPosition));
        }

    }

    /**
     * Always applies the state's visibility. On the first call after a hide it also attaches
     * mRootView, marks the panel as showing and starts the progress loop if the duration is known.
     */
    @Override
    public void updateViewByState() {

        VideoLogger.i(TAG, "updateViewByState:" + mCurrentState.getClass().getSimpleName());

        mCurrentState.updateViewVisibility(mViewHolder, this);

        if (mIsShowing) {
            return;
        }

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        addView(mRootView, lp);
        mIsShowing = true;

        if (mHandler != null && mVideoView != null && mVideoView.getDuration() > 0) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }

    }

    @Override
    public void setInterceptBackUpBtn(boolean interceptBackUpBtn) {
        this.mIsInterceptBackUpBtn = interceptBackUpBtn;
    }

    @Override
    public void start() {

        // && binds tighter than ||, so the last test reads as "a player is set and it is playing".
        if (mHandler == null || mIsStartingOrPlaying || mVideoView != null && mVideoView.isPlaying()) {
            return;
        }

        // Moves to the normal state only if the current state allows it; this call does not force
        // the change.
        goToNormalState(false);

        // The loading view is created and handed to the player at most once per controller.
        if (mViewHolder.loading == null && mVideoView != null) {
            mViewHolder.loading = createLoadingView();
            mVideoView.setLoadingView(mViewHolder.loading);
        }

        // Without a source or url, the error view is shown and nothing starts. Past this point
        // mVideoView must be set.
        if (mVideoSource == null || mVideoSource.url == null) {
            showError();
            return;
        }

        mIsStartingOrPlaying = true;

        VideoDataSource.getInstance().addListener(this);

        // Opens the media only when the player reports a duration of -1; otherwise start resumes
        // the media already loaded. Opening resets mPrepared, times the preparation, selects the
        // loading state and passes the chosen resolution before setting the URI.
        if (mVideoView.getDuration() == -1) {
            mPrepareStartTime = System.currentTimeMillis();
            mPrepared = false;
            Uri uri = Uri.parse(mVideoSource.url);
            String scheme = uri.getScheme();
            // A URI without a scheme, such as a bare path, or with the file scheme counts as
            // local. Its secondary progress is filled once, since there is nothing to buffer.
            mIsLocalVideo = TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file");
            if (mIsLocalVideo) {
                mSeekBar.setSecondaryProgress(mSeekBar.getMax());
            }

            mCurrentState = mStateFactory.getLoadingState(this);

            mVideoView.setDefaultResolution(mUserChoosingResolutionIndex); // 把默认清晰度传给 VideoView

            mVideoView.setVideoURI(uri);
        }

        // The player starts only when focus is granted. Without focus the rest of the method still
        // runs, the panel shows, and onStart is still reported.
        if (requestAudioFocus()) {
            mVideoView.start();
            mExternalEnvironmentListener.addCallback(mExternalEnvironmentListenerCallback);
            mExternalEnvironmentListener.start();
        }

        // The icon animates to pause only when the media is already prepared. A fresh open leaves
        // that to onPrepared.
        updatePlayButton(mVideoView.getDuration() > 0);

        updateUserChooseResolutionViewVisibility(!mIsPortrait);

        if (mVideoView.getDuration() > 0) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }

        // Clearing the image removes the paused or ending still shown over the video.
        if (mCaptureView != null) {
            mCaptureView.setImageBitmap(null); // 设置为 null，表示不是尾帧
            if (Constants.isDebug) {
                mCaptureView.setBackground(null);
            }
        }


        show();
        Activity activity = (Activity) getContext();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mPlayStateListener != null) {
            mPlayStateListener.onStart(mVideoSource.url);
        }
    }

    /**
     * Runs on every UPDATE_PROGRESS tick. For example, position 30000 of 120000 ms gives progress
     * 250, and a buffer percentage of 40 gives secondary progress 400.
     */
    private void updateProgress() {
        if (mIsDragging || mVideoView == null) {
            return;
        }

        long position = mVideoView.getCurrentPosition();

        long duration = mVideoView.getDuration();

        int progress = duration > 0 ? (int) (1000 * (position) / duration) : 0;

        mSeekBar.setProgress(progress);
        if (!mIsLocalVideo) {
            mSeekBar.setSecondaryProgress(mVideoView.getBufferPercentage() * 10);
        }

        mTvCurrentPosition.setText(OrientationUtil.formatTime(position));
        // Outside the last 20 s, the state receives event 9 instead and may refresh the panel.
        // onProgress gets the raw values on every tick either way.
        if (duration - position < 20000) {
            onEnding();
        } else {
            if (mCurrentState.onEvent(9, this)) {
                updateViewByState();
            }
        }
        onProgress(position, duration);
    }

    /**
     * Puts a final image over the video, stretched to fill, then clears keep-screen-on, reports
     * completion, stops gestures, releases the player and gives up focus. The panel is shown only
     * in landscape when an outside ending bitmap is in use.
     */
    @Override
    public void onCompletion(@Nullable IMediaPlayer mp) {
        VideoLogger.i(TAG, "invoke: onCompletion");
        // Cleared before the null check so that a later start can run.
        mIsStartingOrPlaying = false;
        if (mVideoView == null) {
            return;
        }
        if (mLyricView != null) {
            mLyricView.setVisibility(INVISIBLE);
        }

        updatePlayButton(false);

        Bitmap bitmap;

        // The outside bitmap is used as given. A captured frame goes through blur, which returns
        // it unchanged unless a subclass overrides it.
        if (mUseOutsideEndingBitmap && mOuterSettedEndingBitMap != null) {
            bitmap = mOuterSettedEndingBitMap;
        } else {
            bitmap = mVideoView.captureBitmap();
            if (bitmap != null) {
                bitmap = blur(bitmap);
            }
        }

        if (mCaptureView == null) {
            initCaptureView();
        }
        if (mCaptureView != null) {
            mCaptureView.setScaleType(ImageView.ScaleType.FIT_XY);
            mCaptureView.setImageBitmap(bitmap);
            if (Constants.isDebug) {
                mCaptureView.setBackgroundColor(Color.parseColor("#000000"));
            }
        }

        Activity activity = (Activity) getContext();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mPlayStateListener != null) {
            mPlayStateListener.onComplete(mVideoSource.url, mVideoView.getDuration());
        }

        mTouchEventHandler.stopGesture();

        mVideoView.release(false);

        abandonAudioFocus();

        if (!isPortrait() && mUseOutsideEndingBitmap) {
            show();
        }

    }

    /**
     * Adds a full-size image view at index 0, below the panel and lyric children, without
     * requesting a new layout. The call is ignored if the view already exists.
     */
    private void initCaptureView() {
        if (mCaptureView != null) {
            return;
        }
        mCaptureView = new ImageView(getContext());
        // With interception on, a press on the still asks the controller's parent not to intercept
        // until the finger lifts. Returning false lets the touch continue to other handlers.
        if (mTouchEventHandler.isIntercept()) {
            mCaptureView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    return false;
                }
            });
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        addViewInLayout(mCaptureView, 0, lp);
    }

    /**
     * Plays the transition animation for the requested direction, and 300 ms later
     * SetPlayResourceTask swaps in the static icon. Calls made during those 300 ms are dropped.
     * The two resources must be AnimationDrawables for the cast.
     */
    private void updatePlayButton(final boolean isToPlaying) {
        if (mIsInAnimation) {
            return;
        }
        mIsInAnimation = true;
        mBtnPlay.setImageResource(isToPlaying ? R.drawable.video_play_to_pause : R.drawable.video_pause_to_play);
        ((AnimationDrawable) mBtnPlay.getDrawable()).start();
        SetPlayResourceTask setPlayResourceTask = new SetPlayResourceTask(this);
        mBtnPlay.postDelayed(setPlayResourceTask, 300L);
    }

    /**
     * The mute flag goes into the button's tag even when the button stays hidden. The button shows
     * only in portrait, and customOnConfigurationChanged reuses mShowMuteBtn when returning to
     * portrait.
     */
    @Override
    public void setMuteBtn(boolean showMute, boolean mute) {
        if (mIvMute == null) {
            return;
        }
        mIvMute.setTag(mute);
        mShowMuteBtn = showMute;
        if (showMute && this.mIsPortrait) {
            mIvMute.setVisibility(View.VISIBLE);
            mIvMute.setImageResource(mute ? R.drawable.video_ic_mute : R.drawable.video_ic_sound);
        } else {
            mIvMute.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopShareView(boolean show) {
        if (mIvShare == null) {
            return;
        }
        if (show) {
            mIvShare.setVisibility(View.VISIBLE);
        } else {
            mIvShare.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the last positive position as the resume point, so a later start continues there. An
     * error at position 0 keeps the earlier resume point.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {

        VideoLogger.i(TAG, "Error: " + what + "," + extra);

        mIsStartingOrPlaying = false;

        if (mVideoView == null || mHandler == null) {
            // do nothing
        } else {
            int currentPosition = mVideoView.getCurrentPosition();
            if (currentPosition > 0) {
                mCurrentPosition = currentPosition;
            }
            mHandler.removeMessages(UPDATE_PROGRESS);

            Activity activity = (Activity) getContext();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (mPlayStateListener != null) {
                mPlayStateListener.onError(mVideoSource.url, currentPosition, mVideoView.getDuration());
            }

            mTouchEventHandler.stopGesture();
            showError();
            mVideoView.release(false);
        }
        // Returns true whether or not a player or handler was present.
        return true;
    }

    /**
     * Rendering start and buffering end cancel the pending NET_SLOW. Buffering start arms a new
     * one, so a stall longer than 5000 ms reaches onNetSlow. Every path returns false.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (mHandler == null) {
            return false;
        }
        if (what == 3) { // 开始渲染
            hideOnTimeout();
            onRendingStart(System.currentTimeMillis() - mPrepareStartTime);
            mHandler.removeMessages(NET_SLOW);
        } else if (what == 701) { // 开始缓冲
            if (mCurrentState.onEvent(6, this)) {
                showOnce();
            }
            mLastBufferingStartMillisecond = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(NET_SLOW, NET_SLOW_TIMEOUT);
        } else if (what == 702) { // 缓冲结束
            if (mCurrentState.onEvent(7, this)) {
                showOnce();
            }
            onBlock(System.currentTimeMillis() - mLastBufferingStartMillisecond);
            mHandler.removeMessages(NET_SLOW);
        }
        return false;
    }

    /**
     * Nothing happens at index 0 or when the state rejects event 0. Otherwise auto-hide is
     * cancelled, so the state's view stays up.
     */
    protected void onNetSlow() {
        if (mUserChoosingResolutionIndex == 0 || !mCurrentState.onEvent(0, this)) {
            return;
        }
        if (mHandler != null) {
            mHandler.removeMessages(HIDE);
            updateViewByState();
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show();
        return false;
    }

    /**
     * mPrepared is set before the null check so that hide and changeResolution work afterwards.
     * The method then applies the user's resolution, arms the slow-network check, seeks to the
     * resume point, enables the controls, fills in the duration and starts the progress loop at
     * once.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        mPrepared = true;

        if (mVideoView == null || mHandler == null) {
            return;
        }

        mVideoView.changeResolution(mUserChoosingResolutionIndex);

        mHandler.sendEmptyMessageDelayed(NET_SLOW, 5000L);

        mVideoView.seekTo(mCurrentPosition);
        long duration = mVideoView.getDuration();

        setEnabled(true);

        if (mTvDuration != null) {
            mTvDuration.setText(OrientationUtil.formatTime(duration));
        }

        updatePlayButton(true);

        mHandler.removeMessages(UPDATE_PROGRESS);
        mHandler.sendEmptyMessage(UPDATE_PROGRESS);
    }

    /**
     * Relies on the index reported by the player rather than on width and height, and an unchanged
     * index shows nothing. Without a player, the banner is shown in any case.
     */
    @Override
    public void onResolutionChanged(int width, int height) {
        if (mVideoView != null) {
            // 用内核 api 返回的分辨率
            int _playingResolutionIndex = mVideoView.getResolution();
            if (_playingResolutionIndex == mPlayingResolutionIndex) {
                // 如果 index 没有变化，即 和之前的分辨率相同则
                return;
            } else { // 有变化才走后流程
                mPlayingResolutionIndex = _playingResolutionIndex;
            }
        }
        showResolutionChanged();
    }

    @Override
    public void onRequestAllowMobileNetwork() {

        if (mHandler == null) {
            return;
        }

        // Posted to the main-looper handler, so the view work runs on the main thread. With free
        // flow, mobile data is allowed, which also starts playback. Otherwise playback pauses, the
        // spinner hides and the mobile-network state is tried.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isUsingFreeFlow()) {
                    showToast("免流量播放");
                    setAllowUseMobileNetwork(true);
                } else {
                    pause();
                    if (mViewHolder.loading != null) {
                        mViewHolder.loading.setVisibility(INVISIBLE);
                    }
                    goToUseMobileNetworkState();
                    show();
                }
            }
        });
    }

    protected void showToast(String s) {

    }

    /**
     * Allowing mobile data also calls start(); disallowing only updates the flag.
     */
    @Override
    public void setAllowUseMobileNetwork(boolean allow) {
        VideoDataSource.getInstance().setAllowUseMobileNetwork(allow);
        if (allow) {
            start();
        }
    }

    /**
     * Shows the changed banner briefly. 5000 ms later the state receives event 5 and may show the
     * panel again, unless the controller has been detached by then.
     */
    private void showResolutionChanged() {
        goToResolutionChangedState();
        showOnce();
        final int delay = 5000;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHandler == null) {
                    return;
                }
                if (mCurrentState.onEvent(5, VideoController.this)) {
                    showOnce();
                }
            }
        }, delay);
    }

    /**
     * Only swaps the state. showChangingResolutionView below also cancels auto-hide and refreshes
     * the panel.
     */
    @Override
    public void goToChangingResolutionState() {
        String resolution = getResolutionByIndex(mUserChoosingResolutionIndex);
        mCurrentState = mStateFactory.getChangingResolutionState(this, resolution);
    }

    private void showChangingResolutionView() {
        if (mHandler == null) {
            return;
        }
        String resolution = getResolutionByIndex(mUserChoosingResolutionIndex);
        mCurrentState = mStateFactory.getChangingResolutionState(this, resolution);
        mHandler.removeMessages(HIDE);
        updateViewByState();
    }

    /**
     * Picks the error or no-network state based on connectivity, keeps the panel from auto-hiding
     * and hides the loading spinner.
     */
    private void showError() {
        if (mHandler == null) {
            return;
        }
        if (DeviceLevelUtil.isNetworkConnected()) {
            goToErrorState();
        } else {
            goToNoNetworkState();
        }
        mHandler.removeMessages(HIDE);
        updateViewByState();
        if (mViewHolder.loading != null) {
            mViewHolder.loading.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setOutsideEndingBitmap(boolean isSet, @Nullable Bitmap bitmap) {
        if (isSet && bitmap == null) {
            throw new IllegalArgumentException("bitmap cannot be null when isSet true!");
        }
        this.mUseOutsideEndingBitmap = isSet;
        this.mOuterSettedEndingBitMap = bitmap;
    }

    /**
     * @param bitmap 不要错误地认读为模糊的 bitmap
     */
    protected Bitmap blur(Bitmap bitmap) {
        // The base version returns the same bitmap, so onCompletion shows the raw captured frame.
        return bitmap;
    }

    /**
     * The back button shows only in portrait, and it is made INVISIBLE rather than GONE, so it
     * keeps its space in the layout.
     */
    @Override
    public void showBackBtn(boolean show) {
        if (mBtnBack == null) {
            return;
        }
        this.mShowBackBtn = show;
        if (show && mIsPortrait) {
            mBtnBack.setVisibility(View.VISIBLE);
        } else {
            mBtnBack.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * The more button shows only in portrait, and it is made GONE when hidden.
     */
    @Override
    public void showMoreBtn(boolean show) {
        if (mIvMore == null) {
            return;
        }
        mShowMoreBtn = show;
        if (show && mIsPortrait) {
            mIvMore.setVisibility(View.VISIBLE);
        } else {
            mIvMore.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any pending auto-hide, gives the state event 4 whatever it answers, then refreshes
     * and attaches the panel. No new hide is scheduled here; showOnce and hideOnTimeout do that.
     */
    @Override
    public void show() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(HIDE);
        mCurrentState.onEvent(4, this);
        updateViewByState();
        onShowPanel();
    }

    /**
     * Ignored until the media is prepared. If the state consumes event 3, only its view is
     * updated; otherwise the panel root is removed and the hook runs.
     */
    @Override
    public void hide() {

        if (!mPrepared) {
            return;
        }

        if (mCurrentState.onEvent(3, this)) {
            updateViewByState();
        } else {
            if (!mIsShowing) {
                return;
            }

            if (mRootView != null) {
                removeView(mRootView);
            }
            mIsShowing = false;
            onHidePanel();
        }
    }

    /**
     * Schedules a hide only while the panel shows and the state allows it. The next show cancels
     * it again.
     */
    public void hideOnTimeout() {
        if (mIsShowing && mHandler != null) {
            if (!mCurrentState.canScheduleHide()) {
                return;
            }
            mHandler.sendEmptyMessageDelayed(HIDE, HIDE_TIMEOUT);
        }
    }

    /**
     * Shows the panel and schedules auto-hide, but only when the state allows a brief show.
     */
    @Override
    public void showOnce() {
        if (mHandler == null) {
            return;
        }
        if (!mCurrentState.canShowOnce()) {
            return;
        }
        show();
        hideOnTimeout();
    }

    @Override
    public void showPlayAudioView(boolean show) {
        if (mIvPlayAudio == null) {
            return;
        }
        mIvPlayAudio.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Shows the panel, switches to the sync-sound hint and returns to normal after 5000 ms through
     * mGoToNormalTask. Earlier posts of that task are not removed here.
     */
    @Override
    public void showSyncHintView(int firstOrSecond, boolean show) {
        if (!mCurrentState.canGoToHintState()) {
            return;
        }
        show();
        goToSyncSoundHintState(firstOrSecond, show);
        updateViewByState();
        postDelayed(mGoToNormalTask, 5000);
    }

    @Override
    public void setTitle(String title) {
        if (mViewHolder.tvTitle != null) {
            mViewHolder.tvTitle.setText(title);
        }
    }

    /**
     * The lyric view becomes visible on the first non-empty text. Only onCompletion hides it
     * again.
     */
    @Override
    public void setLyric(String lyric) {
        if (mLyricView == null) {
            return;
        }
        if (mLyricView.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(lyric)) {
            mLyricView.setVisibility(View.VISIBLE);
        }
        mLyricView.setText(lyric);
    }

    @Override
    public void showShareBtn(boolean show) {
        if (mIvShare == null) {
            return;
        }
        mShowShareBtn = show;
        if (show && mIsPortrait) {
            mIvShare.setVisibility(View.VISIBLE);
        } else {
            mIvShare.setVisibility(View.INVISIBLE);
        }
    }

    protected void onMuteClick() {

    }

    protected void onUnMuteClick() {

    }

    public void hideProgressBar() {
    }

    /**
     * Showing sets the restart state without any check. Hiding returns to normal only if the
     * current state allows it, then shows the panel once.
     */
    @Override
    public void showRestartView(boolean show) {
        if (show) {
            mCurrentState = mStateFactory.getRestartState(this);
            show();
        } else {
            if (goToNormalState(false)) {
                showOnce();
            }
        }
    }

    /**
     * Later transitions use the new factory; the current state object stays as it is.
     */
    @Override
    public void setStateFactory(@NonNull IControllerStateFactory factory) {
        mStateFactory = factory;
    }

    /**
     * The buy-VIP view cancels auto-hide so that it stays up. Hiding it follows the same
     * conditional return to normal as the other overlays.
     */
    @Override
    public void showBuyVipView(boolean show) {
        if (mHandler == null) {
            return;
        }
        if (show) {
            mHandler.removeMessages(HIDE);
            goToBuyVipState();
            show();
        } else {
            if (goToNormalState(false)) {
                showOnce();
            }
        }
    }

    @Override
    public void showPortraitShareView(boolean show) {
        if (mHandler == null) {
            return;
        }
        if (show) {
            goToPortraitShareState();
            show();
        } else {
            if (goToNormalState(false)) {
                showOnce();
            }
        }
    }

    /**
     * Shows the panel before switching, so the hint appears on an attached root.
     */
    @Override
    public void showNextHint(String msg) {
        if (!mCurrentState.canGoToHintState()) {
            return;
        }
        show();
        goToNextHintState(msg);
        updateViewByState();
    }

    /**
     * Like showBuyVipView, the buy view cancels auto-hide and replaces the state unconditionally.
     */
    @Override
    public void showBuyView(boolean show) {
        if (mHandler == null) {
            return;
        }
        if (show) {
            mHandler.removeMessages(HIDE);
            goToBuyState();
            show();
        } else {
            if (goToNormalState(false)) {
                showOnce();
            }
        }
    }

    /**
     * force skips the state's own consent, as mGoToNormalTask does. The return value tells callers
     * whether to show the panel.
     */
    @Override
    public boolean goToNormalState(boolean force) {
        if (mCurrentState.canGoToNormalState() || force) {
            mCurrentState = mStateFactory.getNormalState(this);
            return true;
        }
        return false;
    }

    @Override
    public void goToBuyState() {
        mCurrentState = mStateFactory.getBuyState(this, this);
    }

    @Override
    public void goToNextHintState(String msg) {
        if (mCurrentState.canGoToHintState()) {
            mCurrentState = mStateFactory.getNextHintState(this, msg);
        }
    }

    @Override
    public void goToNoNetworkState() {
        mCurrentState = mStateFactory.getNoNetworkState(this);
    }

    @Override
    public void goToPortraitShareState() {
        mCurrentState = mStateFactory.getPortraitShareState(this, this);
    }

    @Override
    public void goToRestartState() {
        mCurrentState = mStateFactory.getRestartState(this);
    }

    /**
     * Needs a resolution list long enough to include the chosen index; otherwise the state is left
     * as it is. It passes every resolution's size in list order, then cancels the return-to-normal
     * task and auto-hide so that the prompt stays.
     */
    @Override
    public void goToUseMobileNetworkState() {
        if (mVideoSource == null) {
            return;
        }

        if (mVideoSource.resolutions == null) {
            return;
        }

        if (mVideoSource.resolutions.size() <= mUserChoosingResolutionIndex) {
            return;
        }

        long[] videoSourceSizes = new long[mVideoSource.resolutions.size()];

        for (int i = 0; i < mVideoSource.resolutions.size(); i++) {
            videoSourceSizes[i] = mVideoSource.resolutions.get(i).size;
        }

        mCurrentState = mStateFactory.getUseMobileNetworkState(this, getContext(), videoSourceSizes);

        removeCallbacks(mGoToNormalTask);

        if (mHandler != null) {
            mHandler.removeMessages(HIDE);
        }
    }

    @Override
    public void goToErrorState() {
        mCurrentState = mStateFactory.getErrorState(this);
    }

    @Override
    public void goToLoadingState() {
        mCurrentState = mStateFactory.getLoadingState(this);
    }

    /**
     * The hint variants change state only when the current state accepts a hint. The variants
     * without a hint replace the state unconditionally.
     */
    @Override
    public void goToSmoothHintState() {
        if (!mCurrentState.canGoToHintState()) {
            return;
        }
        mCurrentState = mStateFactory.getSmoothResolutionState(this);
    }

    @Override
    public void goToSmoothWithoutHintState() {
        mCurrentState = mStateFactory.getSmoothResolutionWithoutHintState(this);
    }

    @Override
    public void goToSyncSoundHintState(int firstOrSecond, boolean show) {
        if (!mCurrentState.canGoToHintState()) {
            return;
        }
        mCurrentState = mStateFactory.getSyncSoundHintState(this, firstOrSecond, show);
    }

    @Override
    public void goToChangingResolutionWithoutHintState() {
        if (!mCurrentState.canGoToHintState()) {
            return;
        }
        String resolution = getResolutionByIndex(mUserChoosingResolutionIndex);
        mCurrentState = mStateFactory.getChangingResolutionWithoutHintState(this, resolution);
    }

    @Override
    public void goToBuyVipState() {
        mCurrentState = mStateFactory.getBuyVipState(this, this);
    }

    @Override
    public void goToSyncSoundHintWithoutHintState(int firstOrSecond) {
        mCurrentState = mStateFactory.getSyncSoundHintWithoutHintState(this, firstOrSecond);
    }

    @Override
    public void goToNextHintWithoutHintState(String msg) {
        mCurrentState = mStateFactory.getNextHintStateWithoutHintState(this, msg);
    }

    @Override
    public void goToResolutionChangedState() {
        String resolution = getResolutionByIndex(mUserChoosingResolutionIndex);
        mCurrentState = mStateFactory.getResolutionChangedStated(this, resolution);
    }

    @Override
    public void setIntercept(boolean interceptTouch) {
        if (mTouchEventHandler != null) {
            mTouchEventHandler.setIntercept(interceptTouch);
        }
    }

    /**
     * Touches go to the gesture handler only when the state allows it. Otherwise they are
     * consumed, so views below get nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCurrentState.canResponseToGesture()) {
            return mTouchEventHandler.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Measures the label with a sample that has three minute digits, then fixes its width to that
     * size so the label keeps one width as the time grows. The default text is put back
     * afterwards.
     */
    private void fixCurrentPositionWidth() {
        int wSpec = View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.AT_MOST);
        int hSpec = View.MeasureSpec.makeMeasureSpec(99999, View.MeasureSpec.AT_MOST);
        mTvCurrentPosition.setText("000:00");
        mTvCurrentPosition.measure(wSpec, hSpec);
        int width = mTvCurrentPosition.getMeasuredWidth();
        mTvCurrentPosition.getLayoutParams().width = width;
        mTvCurrentPosition.setText("00:00");
    }

    /**
     * A tap first goes to the state as event 8. If the state declines, the tap toggles the panel,
     * using showOnce so that it hides again by itself.
     */
    public void onSingleTapConfirmed(MotionEvent ev) {

        if (mCurrentState.onEvent(8, this)) {

            updateViewByState();

        } else {
            if (isShowing()) {
                hide();
            } else {
                showOnce();
            }
        }
    }

    @Override
    public boolean isPortrait() {
        return this.mIsPortrait;
    }

    /**
     * Without a next item the button is disabled and drawn at 35% opacity.
     */
    @Override
    public void setHasNext(boolean hasNext) {
        if (mIvPlayNext == null) {
            return;
        }
        mIvPlayNext.setEnabled(hasNext);
        mIvPlayNext.setAlpha(hasNext ? 1 : 0.35f);
    }

    @Override
    public void setPlayStateListener(IVideoPlayStatusListener listener) {
        this.mPlayStateListener = listener;
    }

    @Override
    public void onBuyClicked() {

    }

    @Override
    public void onShareToWeixinClicked() {

    }

    @Override
    public void onShareToQQClicked() {

    }

    @Override
    public void onShareToWxCircleClicked() {

    }

    @Override
    public void onShareToWeiboClicked() {

    }

    @Override
    public void onBuyVipClicked() {

    }

    /**
     * Builds a large indeterminate spinner with the module's own drawable. start() hands it to the
     * player once.
     */
    protected View createLoadingView() {
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.video_progressbar_loading));
        return progressBar;
    }

    /**
     * Requests lasting focus for the music stream. Without an AudioManager, which exists only
     * after attach, it returns the previously stored result.
     */
    private boolean requestAudioFocus() {
        if (mAudioManager != null) {
            int granted = mAudioManager.requestAudioFocus(mAfChangeListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mAudioFocusGained = (granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
            VideoLogger.i(TAG, "granted" + mAudioFocusGained);
        }
        return mAudioFocusGained;
    }

    private void initGuid() {
        if (mGuideWindow != null) {
            return;
        }
        mGuideWindow = new GuideWindow(getContext());
    }

    @Override
    public void setMediaPlayer(IMediaPlayerControl control) {
        this.mVideoView = control;
    }

    /**
     * Removes this controller's environment and data-source listeners. stop and
     * onDetachedFromWindow both call it.
     */
    private void unregisterListeners() {
        mExternalEnvironmentListener.removeCallback(mExternalEnvironmentListenerCallback);
        mExternalEnvironmentListener.stop();

        VideoDataSource.getInstance().removeListener(this);
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;

    /**
     * Returns the listener that init installed on the seek bar.
     */
    public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return mSeekBarChangeListener;
    }

    /**
     * Resizes straight away without waiting for a configuration change, and it leaves mIsPortrait
     * unchanged.
     */
    public void setFullScreen(boolean isFullScreen) {
        setScreenOrientation(isFullScreen);
    }

    /**
     * Changes the icon only when the share view is an ImageView.
     */
    public void setShareBtnIcon(int iconId) {
        if (mIvShare instanceof ImageView) {
            ((ImageView) mIvShare).setImageResource(iconId);
        }
    }
}
