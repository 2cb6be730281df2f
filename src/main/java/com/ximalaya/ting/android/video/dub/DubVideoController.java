/*
 * Runs the on-screen controls for a dubbing video on top of an IMediaPlayerControl. It turns
 * clicks, media keys and player callbacks (prepared, info, completion, error) into player calls,
 * listener events and controller-state changes. Visible changes go through controllerState, which
 * stateFactory builds: the goTo methods swap it or onEvent nudges it, and updateViewByState then
 * attaches controlView when it is absent. A main-looper handler carries hide, progress and
 * buffering-hint messages; it is nulled on detach and rebuilt on attach, so most UI paths check it
 * first. The expected order is setMediaPlayer, then setVideoSource, which prepares, then the
 * player's onPrepared, then start, pause or stop; the chosen resolution is saved in shared
 * preferences and applied again when preparation ends.
 */
package com.ximalaya.ting.android.video.dub;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.Blur;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoEventListener;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.video.R;
import com.ximalaya.ting.android.video.state.ControllerStateFactoryImpl;
import com.ximalaya.ting.android.xmplaysdk.ExternalEnvironmentListener;
import com.ximalaya.ting.android.xmplaysdk.IMediaPlayerControl;
import com.ximalaya.ting.android.xmplaysdk.video.VideoDataSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.IVideoPlayStatusListener;
import com.ximalaya.ting.android.xmplaysdk.video.player.VideoSource;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerState;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateFactory;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IVideoController;
import com.ximalaya.ting.android.xmplaysdk.video.util.DeviceLevelUtil;
import com.ximalaya.ting.android.xmplaysdk.video.util.OrientationUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.VideoLogger;

/**
 * 视频播放器controller，用于和播放器绑定实现播放器的控制。defaultResolution 规则：<br>
 * 低阶机默认流畅，中高阶机默认高清<br>
 * 已经指定过清晰度之后，要保持指定的清晰度
 */
public class DubVideoController extends FrameLayout implements View.OnClickListener, IVideoController {

  private static final String TAG = "DubVideoController";
  /**
   * 消息类型：隐藏
   */
  private static final int MSG_HIDE_CONTROLLER = 1;
  /**
   * 消息类型：更新进度条
   */
  private static final int MSG_UPDATE_PROGRESS = 2;
  /**
   * 消息类型：更新缓冲中的提示
   */
  private static final int MSG_BUFFERING_HINT = 3;
  /**
   * 默认延迟
   */
  private static final int DEFAULT_DELAY_MS = 5_000;
  /**
   * 提示的延迟
   */
  private static final int HINT_DELAY_MS = 5_000;

  /**
   * Labels that resolutionLabel returns for indexes 0, 1 and 2, and that bitrateLabel returns for
   * its three bitrate bands.
   */
  private static final String LABEL_SMOOTH = "流畅";
  private static final String LABEL_HIGH = "高清";
  private static final String LABEL_SUPER = "超清";

  ///////////////////////////////////////////////////////////////////////////
  // 共享数据，被Controller的子类使用
  ///////////////////////////////////////////////////////////////////////////

  /**
   * 当前实际播放的清晰度，默认值为 0
   */
  protected int playingResolution = 0;
  /**
   * 用户选择的清晰度，0（流畅），1（高清），2（超清），其它为异常值
   */
  protected int selectedResolution = 0;
  /**
   * 是否已开始播放，stop() 在此标记为 true 或已暂停时执行
   */
  protected volatile boolean started = false;
  /**
   * 开始播放后是否已暂停，暂停后 stop() 仍需释放
   */
  private boolean pausedAfterStart = false;
  /**
   * 控制器内部消息处理
   */
  @Nullable
  protected Handler handler = new ControllerHandler(this, Looper.getMainLooper());
  /**
   * 播放源
   */
  protected VideoSource videoSource;
  /**
   * 最后暂停或者播放结束时的图片
   */
  @Nullable
  protected Bitmap lastFrame;

  /**
   * 控制器当前状态
   */
  @NonNull
  protected IControllerState controllerState;
  /**
   * 暂停是否由用户主动触发
   */
  protected boolean pauseByUser;
  /**
   * 视频是否为本地文件，本地视频不更新缓冲进度
   */
  protected boolean localSource;
  /**
   * 准备完成后要恢复到的播放位置
   */
  protected long resumePosition;
  /**
   * 控制界面是否正在显示
   */
  protected boolean controlsShowing;
  /**
   * seeking状态标记
   */
  protected boolean seeking;
  /**
   * player可用的控制接口
   */
  @Nullable
  protected IMediaPlayerControl mediaPlayer;
  /**
   * 当前controller的外层view
   */
  protected View anchorView;
  /**
   * 控制界面的内容view
   */
  protected View controlView;
  /**
   * 播放和暂停按钮
   */
  protected ImageView playPauseButton;
  /**
   * 控制器返回键
   */
  protected View backButton;
  /**
   * 当前播放位置（时间）
   */
  protected TextView currentPositionView;
  /**
   * 最终播放时间
   */
  protected TextView durationView;
  /**
   * 播放进度条
   */
  protected SeekBar seekBar;

  /**
   * Inflated straight into this layout in initView, outside controlView, so hide() removing
   * controlView leaves it on screen; setLyric reveals it on the first non-empty text and
   * onCompletion hides it.
   */
  protected TextView lyricView;

  /**
   * 播放状态监听器
   */
  protected IVideoPlayStatusListener playStatusListener;
  /**
   * 状态工厂
   */
  @NonNull
  private IControllerStateFactory stateFactory;
  /**
   * 视频缓冲开始时间
   */
  private long bufferingStartTime;
  /**
   * Receives integer event codes from clicks, playback transitions and the notify methods; every
   * use checks for null, so events are dropped until setVideoEventListener is called.
   */
  private IVideoEventListener eventListener;
  /**
   * 视频加载开始时间
   */
  private long loadStartTime;

  /**
   * 备用整型变量1
   */
  int spareInt1;
  /**
   * 备用整型变量2
   */
  int spareInt2;

  /**
   * Created in initView; start() and the MEDIA_PLAY key add environmentCallback and start it, and
   * unregisterListeners removes the callback and stops it.
   */
  private ExternalEnvironmentListener environmentListener;

  /**
   * A single instance, so the same object can be added in start() and removed in
   * unregisterListeners.
   */
  private ExternalEnvironmentListener.Callback environmentCallback = new EnvironmentCallback(this);
  /**
   * 播放器是否已准备完成
   */
  private boolean prepared = false;
  /**
   * 播放暂停图标是否正在播放动画
   */
  private boolean iconAnimating = false;

  /**
   * Posted with View.postDelayed by showSyncHintView and removed in goToUseMobileNetworkState;
   * because it goes through the View's queue, clearing handler on detach does not cancel it.
   */
  private Runnable hideRunnable = new HideControllerRunnable(this);
  private boolean hintShown = false;

  /**
   * Each constructor calls initView after the FrameLayout constructor, so a subclass's
   * createStateFactory and getLayoutId overrides run before that subclass's own field
   * initializers.
   */
  public DubVideoController(@NonNull Context context) {
    super(context);
    initView();
  }

  /**
   * 准备播放：设置加载状态、判断是否是本地视频、设置播放源等
   */
  private void prepareVideo() {
    // Start point for the load time that onInfo reports when the first frame renders.
    loadStartTime = System.currentTimeMillis();

    // Cleared so that hide() and changeResolution wait for onPrepared on the new source.
    prepared = false;
    Uri videoUri = Uri.parse(videoSource.url);
    String scheme = videoUri.getScheme();
    // A URI with no scheme, such as a bare file path, or with a file scheme counts as local; an
    // http or https URI does not, so updateProgress then also draws buffer progress.
    localSource = TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file");
    controllerState = stateFactory.getLoadingState(this);

    // Requires a player from setMediaPlayer, because this method does no null check; the selected
    // index is passed before the URI, and onPrepared applies it again.
    mediaPlayer.setDefaultResolution(selectedResolution);
    mediaPlayer.setVideoURI(videoUri);
  }

  /**
   * Removing the pending hide keeps the switching banner up until onResolutionChanged replaces the
   * state with the changed-hint state.
   */
  private void showChangingResolution() {
    if (handler == null) {
      return;
    }
    String resolutionDescription = resolutionLabel(selectedResolution);
    controllerState =
        stateFactory.getChangingResolutionState(this, resolutionDescription);
    handler.removeMessages(MSG_HIDE_CONTROLLER);
    updateViewByState();
  }

  /**
   * 显示错误状态的 UI ，播放失败时调用
   */
  private void showErrorState() {
    // While detached (no handler) nothing changes; otherwise the network check picks the error or
    // no-network state, and the pending hide is cancelled so the message stays.
    if (handler == null) {
      return;
    }

    if (DeviceLevelUtil.isNetworkAvailable()) {
      goToErrorState();
    } else {
      goToNoNetworkState();
    }

    handler.removeMessages(MSG_HIDE_CONTROLLER);
    updateViewByState();
  }

  /**
   * 显示清晰度已切换完成的提示
   */
  private void showResolutionChanged() {
    // showOnce shows the confirmation with the normal auto-hide; the runnable queued after
    // HINT_DELAY_MS (5 s) goes through View.postDelayed, not through handler.
    goToResolutionChangedState();
    showOnce();
    postDelayed(new ResolutionHintRunnable(this), HINT_DELAY_MS);
  }

  /**
   * 释放外部环境监听和数据源中的注册
   */
  private void unregisterListeners() {
    // 释放外部环境监听
    environmentListener.removeCallback(environmentCallback);
    // The listener is stopped after its callback is removed, the reverse of start(), which adds
    // the callback and then starts the listener.
    environmentListener.stop();
    // 从数据源注销
    VideoDataSource.getInstance().unregisterController(this);
  }


  /**
   * Refreshes the seek bar, the buffer bar and the time label from the player and fires the
   * near-end and progress events; it returns at once while seeking is set or when there is no
   * player.
   */
  final void updateProgress() {
    if (seeking || mediaPlayer == null) {
      return;
    }
    // 更新进度条界面
    long currentPosition = mediaPlayer.getCurrentPosition();
    long duration = mediaPlayer.getDuration();
    // Scaled to the seek bar's max of 1000 set in initView: 30 000 ms of 120 000 ms gives
    // 1000*30000/120000 = 250; a zero or negative duration gives 0 instead of dividing.
    int progress = duration > 0 ? (int) (1000 * currentPosition / duration) : 0;
    seekBar.setProgress(progress);
    if (!localSource) {// 播放在线视频时，更新缓存进度
      // The buffer percentage times 10 maps 0–100 onto the same 0–1000 scale, so 40 % becomes 400.
      seekBar.setSecondaryProgress(mediaPlayer.getBufferPercentage() * 10);
    }
    // 更新播放时间界面
    currentPositionView.setText(OrientationUtil.formatTime(currentPosition));
    // Inside the last 20 s the near-end event fires on every refresh, e.g. at 110 000 of 120 000
    // ms (10 000 left); earlier on, the state gets event 9 and the view is redrawn only when the
    // state reports a change.
    if ((duration - currentPosition) < 20_000) {
      notifyNearEnd();
    } else {
      if (controllerState.onEvent(9, this)) {
        updateViewByState();
      }
    }

    notifyProgress(currentPosition, duration);
  }

  @Override
  public void changeResolution(int resolution) {
    // Returns for a missing player or a repeat of the current choice. The choice is saved before
    // the prepared checks, so it becomes the default even before preparation ends, and onPrepared
    // then applies selectedResolution.
    if (mediaPlayer == null || (resolution == selectedResolution)) {
      return;
    }
    selectedResolution = resolution;
    saveDefaultResolution(selectedResolution);
    // Going back to the resolution that is already playing (e.g. selecting 2, then 1 while 1 still
    // plays) needs no reload, so the player is told and the changed hint shows at once.
    if (selectedResolution == playingResolution) {
      if (prepared) {
        mediaPlayer.changeResolution(selectedResolution);
        showResolutionChanged();
      }
      return;
    }
    if (!prepared) {
      return;
    }
    // A different resolution: the player switches, and the switching state stays until
    // onResolutionChanged reports the player's new resolution.
    mediaPlayer.changeResolution(selectedResolution);
    showChangingResolution();
  }

  /**
   * Forwards to FrameLayout's onConfigurationChanged directly, because this class's own override
   * of that method has an empty body.
   */
  @Override
  public void customOnConfigurationChanged(Configuration newConfig) {
    VideoLogger.i(TAG, "customOnConfigurationChanged invoked, newConfigure.orientation:" + newConfig.orientation);
    super.onConfigurationChanged(newConfig);
  }

  public boolean isMediaPlaying() {
    return mediaPlayer != null && mediaPlayer.isPlaying();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    int keyCode = event.getKeyCode();
    // Only the first ACTION_DOWN of a press acts; repeats and ACTION_UP events for these keys are
    // still consumed by the return true in each media branch.
    final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

    if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
        || keyCode == KeyEvent.KEYCODE_SPACE) {
      if (uniqueDown) {
        // This key toggles playback and shows the controls.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
          doPause(true);
        } else if (mediaPlayer != null) {
          start();
        }
        show();
        if (playPauseButton != null) {
          playPauseButton.requestFocus();
        }
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
      // Resumes the player directly, so unlike start() it skips pausing the audio player, the
      // normal-state change, the data-source registration and setting started.
      if (uniqueDown && mediaPlayer != null && !mediaPlayer.isPlaying()) {
        mediaPlayer.start();
        environmentListener.addCallback(environmentCallback);
        environmentListener.start();
        setPlayPauseIcon(true);// 修改播放暂停按钮的图标
        show();
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
        || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
      // Goes through pause(), so pauseByUser ends up false for these keys, unlike the toggle keys
      // above.
      if (uniqueDown && mediaPlayer != null && mediaPlayer.isPlaying()) {
        pause();
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_BACK
        || keyCode == KeyEvent.KEYCODE_MENU) {
      // Returning false leaves back and menu unhandled here, so they propagate up to the activity.
      return false;
    } else {
      return super.dispatchKeyEvent(event);
    }
  }

  /**
   * 是否使用免流服务
   */
  protected boolean isUsingFreeFlow() {
    // getFreeFlowService is called twice; the first call only guards against a null service.
    return FreeFlowServiceUtil.getFreeFlowService() != null
        && FreeFlowServiceUtil.getFreeFlowService().isUsingFreeFlow();
  }

  /**
   * 通知事件：回退键被点击
   */
  protected void notifyBack() {
    if (eventListener != null) {
      eventListener.onEvent(17);
    }
  }

  /**
   * 视频即将播放结束
   */
  protected void notifyNearEnd() {
    if (eventListener != null) {
      eventListener.onEvent(19);
    }
  }

  protected int getLayoutId() {
    return R.layout.video_controller_for_dub;
  }

  @Override
  public void goToBuyState() {
    // Like the other goTo methods this only swaps controllerState; callers such as showBuyView
    // call show() to draw it.
    controllerState = stateFactory.getBuyState(this, this);
  }

  @Override
  public void goToBuyVipState() {

  }

  @Override
  public void goToChangingResolutionState() {
    String resolutionDescription = resolutionLabel(selectedResolution);
    controllerState = stateFactory.getChangingResolutionState(this, resolutionDescription);
  }

  @Override
  public void goToChangingResolutionWithoutHintState() {
    // Unlike the next-hint, smooth and sync-sound WithoutHint methods, this one still checks
    // canGoToHintState and keeps the current state if it refuses.
    if (!controllerState.canGoToHintState()) {
      return;
    }
    String resolutionDescription = resolutionLabel(selectedResolution);
    controllerState = stateFactory
        .getChangingResolutionWithoutHintState(this, resolutionDescription);
  }

  @Override
  public void goToErrorState() {
    controllerState = stateFactory.getErrorState(this);
  }

  @Override
  public void goToLoadingState() {
    controllerState = stateFactory.getLoadingState(this);
  }

  @Override
  public void goToNextHintState(String title) {
    // A state that refuses hints is kept; showNextHint checks the same condition before calling
    // show().
    if (!controllerState.canGoToHintState()) {
      return;
    }
    controllerState = stateFactory.getNextHintState(this, title);
  }

  @Override
  public void goToNextHintWithoutHintState(String title) {
    controllerState = stateFactory.getNextHintStateWithoutHintState(this, title);
  }

  @Override
  public void goToNoNetworkState() {
    controllerState = stateFactory.getNoNetworkState(this);
  }

  @Override
  public boolean goToNormalState(boolean force) {
    // Without force the current state may veto the return to normal; the result tells callers such
    // as showBuyView whether to call showOnce.
    if (!controllerState.canGoToNormalState() && !force) {
      return false;
    }
    controllerState = stateFactory.getNormalState(this);
    return true;
  }

  @Override
  public void goToPortraitShareState() {
    controllerState = stateFactory.getPortraitShareState(this, this);
  }

  @Override
  public void goToResolutionChangedState() {
    String resolutionDescription = resolutionLabel(selectedResolution);
    controllerState = stateFactory.getResolutionChangedStated(this, resolutionDescription);
  }

  @Override
  public void goToRestartState() {
    controllerState = stateFactory.getRestartState(this);
  }

  @Override
  public void goToSmoothHintState() {
    if (!controllerState.canGoToHintState()) {
      return;
    }
    controllerState = stateFactory.getSmoothResolutionState(this);
  }

  @Override
  public void goToSmoothWithoutHintState() {
    controllerState = stateFactory.getSmoothResolutionWithoutHintState(this);
  }

  @Override
  public void goToSyncSoundHintState(int currentResolution, boolean autoSwitchSyncStatus) {
    if (!controllerState.canGoToHintState()) {
      return;
    }
    controllerState = stateFactory
        .getSyncSoundHintState(this, currentResolution, autoSwitchSyncStatus);
  }

  @Override
  public void goToSyncSoundHintWithoutHintState(int resolution) {
    controllerState = stateFactory.getSyncSoundHintWithoutHintState(this, resolution);
  }

  @Override
  public void goToUseMobileNetworkState() {
    // Leaves the state unchanged unless the source has an entry at selectedResolution: 2
    // resolutions with index 2 selected stop here.
    if (videoSource == null || videoSource.resolutions == null
        || videoSource.resolutions.size() <= selectedResolution) {
      return;
    }
    // One entry per resolution, taken from each entry's size field in list order and passed to the
    // mobile-network state.
    long[] bitRates = new long[videoSource.resolutions.size()];
    for (int i = 0; i < videoSource.resolutions.size(); i++) {
      bitRates[i] = videoSource.resolutions.get(i).size;
    }
    controllerState = stateFactory.getUseMobileNetworkState(this, getContext(), bitRates);
    // Both the posted hideRunnable and any queued hide message are cancelled so the prompt is not
    // dismissed on a timer; removing the runnable does not need the handler, so it comes before
    // the handler check.
    removeCallbacks(hideRunnable);
    if (handler == null) {
      return;
    }
    handler.removeMessages(MSG_HIDE_CONTROLLER);
  }

  protected void clearResolutionHint() {
    // Acts only when a non-zero resolution is selected and the state accepts event 0; the
    // auto-hide is then cancelled and the view refreshed.
    if (selectedResolution == 0
        || !controllerState.onEvent(0, this)) {
      return;
    }
    if (handler == null) {
      return;
    }
    handler.removeMessages(MSG_HIDE_CONTROLLER);
    updateViewByState();
  }

  @Override
  public void hide() {
    if (!prepared) {// 未准备好时不执行隐藏
      return;
    }

    // 尝试使用状态机修改
    if (controllerState.onEvent(3, this)) {
      updateViewByState();
      return;
    }

    // 状态机外执行
    if (!controlsShowing) {
      return;
    }
    if (controlView != null) {
      removeView(controlView);
    }
    controlsShowing = false;
  }

  protected void notifyPauseClicked() {
    if (this.eventListener != null) {
      this.eventListener.onEvent(12);
    }
  }

  @Override
  public boolean isPauseByUser() {
    return pauseByUser;
  }

  @Override
  public boolean isPortrait() {
    // Reports portrait unconditionally; no orientation is read.
    return true;
  }

  @Override
  public boolean isShowing() {
    return controlsShowing;
  }

  protected void notifyPlayClicked() {
    if (this.eventListener != null) {
      this.eventListener.onEvent(11);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // handler already exists after construction, so this branch only rebuilds it after
    // onDetachedFromWindow cleared it, restarting progress messages if playback kept running while
    // detached.
    if (handler == null) {
      handler = new ControllerHandler(this, Looper.getMainLooper());
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
      }
    }
  }

  /**
   * Configuration changes dispatched by the framework do nothing here;
   * customOnConfigurationChanged is the path that reaches FrameLayout's implementation.
   */
  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
  }

  @Override
  public void onBuyClicked() {
    if (eventListener != null) {
      eventListener.onEvent(6);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Toggle: a playing video pauses as a user pause, otherwise start() runs; the matching click
    // event follows the action.
    if (id == R.id.video_ib_play_pause) {
      if (mediaPlayer == null) {
        return;
      }
      if (mediaPlayer.isPlaying()) {
        doPause(true);
        notifyPauseClicked();
      } else {
        start();
        notifyPlayClicked();
      }
    } else if (id == R.id.video_ib_back) {
      notifyBack();
    } else if (id == R.id.video_tv_replay) {// 重播
      restart();
    }
  }

  @Override
  public void onCompletion(@Nullable IMediaPlayer mp) {
    VideoLogger.i(TAG, "invoke: onCompletion");
    // Cleared before the null check so the flag resets even when there is no player; stop() then
    // returns early unless pausedAfterStart is set.
    started = false;
    if (mediaPlayer == null) {
      return;
    }
    // lyric
    if (lyricView != null) {
      lyricView.setVisibility(View.INVISIBLE);
    }
    // play pause button
    setPlayPauseIcon(false);

    // save last frame
    lastFrame = mediaPlayer.captureBitmap();
    blurBitmap(lastFrame);

    // release wake lock
    Window window = ((Activity) getContext()).getWindow();
    // The context must be an Activity for the cast above; this clears the keep-screen-on flag that
    // start() sets.
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    if (playStatusListener != null) {
      playStatusListener.onComplete(videoSource.url, mediaPlayer.getDuration());
    }

    if (eventListener != null) {
      eventListener.onEvent(4);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // onAttachedToWindow() assigns the handler again. Until then, show(), showOnce(), onInfo(),
    // onPrepared() and the other handler-guarded methods return early.
    if (handler != null) {
      // A null token removes every message and callback queued on this handler, including pending
      // hide, progress and buffering-hint messages.
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    // Removes the environment callback and the data-source registration even when stop() never
    // ran.
    unregisterListeners();

    super.onDetachedFromWindow();
  }

  @Override
  public boolean onError(IMediaPlayer mp, int what, int extra) {
    VideoLogger.i(TAG, "Error: " + what + "," + extra);

    // Cleared first, so a later stop() returns early unless pausedAfterStart is set; the player is
    // released at the end of this method.
    started = false;

    if (mediaPlayer == null || handler == null) {
      return true;
    }

    // Save seek position for later use.
    int currentPosition = mediaPlayer.getCurrentPosition();
    // Only a positive position replaces resumePosition, so an error at 0 keeps an earlier saved
    // point, and onPrepared seeks there after the next preparation.
    if (currentPosition > 0) {
      resumePosition = currentPosition;
    }

    // update UI
    handler.removeMessages(MSG_UPDATE_PROGRESS);

    Window window = ((Activity) getContext()).getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    if (playStatusListener != null) {
      playStatusListener.onError(videoSource.url, currentPosition, mediaPlayer.getDuration());
    }
    showErrorState();

    // release media
    mediaPlayer.release(false);
    // Every branch returns true, telling the player the error was handled.
    return true;
  }

  @Override
  public boolean onInfo(IMediaPlayer mp, int what, int extra) {
    // While detached no info is processed and false is returned.
    if (handler == null) {
      return false;
    }

    switch (what) {
      case IMediaPlayer.MEDIA_INFO_BUFFERING_START:// 缓冲开始
      {
        // 更新缓冲
        if (controllerState.onEvent(6, this)) {
          showOnce();
        }

        // 尝试发出缓冲事件
        bufferingStartTime = System.currentTimeMillis();
        // The hint message fires after 5 s unless BUFFERING_END or the first rendered frame
        // removes it first.
        handler.sendEmptyMessageDelayed(MSG_BUFFERING_HINT, HINT_DELAY_MS);
        return false;
      }

      case IMediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束
      {
        // 更新缓冲
        if (controllerState.onEvent(7, this)) {
          showOnce();
        }

        // 尝试发出结束缓冲事件
        long bufferingEndTime = System.currentTimeMillis();
        // The buffering time is end minus start: a start at t and an end at t+1800 reports 1800
        // ms.
        notifyBufferingEnded(bufferingEndTime - bufferingStartTime);
        handler.removeMessages(MSG_BUFFERING_HINT);
        return false;
      }

      case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// 首帧渲染完成
      {
        // On the first frame, arms the auto-hide and reports the load time measured from
        // prepareVideo's loadStartTime.
        scheduleHide();
        long endTime = System.currentTimeMillis();
        long duration = endTime - loadStartTime;
        notifyFirstFrame(duration);
        handler.removeMessages(MSG_BUFFERING_HINT);
        return false;
      }

      default:
        break;
    }
    return false;
  }

  /**
   * 播放器准备完成：应用清晰度并定位到恢复位置
   */
  @Override
  public void onPrepared(IMediaPlayer mp) {
    // Set before the null checks, so hide() and changeResolution treat the source as ready even
    // when the player or handler is gone.
    prepared = true;
    if (mediaPlayer == null || handler == null) {
      return;
    }
    // Applies any resolution picked during preparation, because changeResolution only saves the
    // choice until prepared is true.
    mediaPlayer.changeResolution(selectedResolution);
    // Queues a buffering hint check, which BUFFERING_END or the first rendered frame removes.
    handler.sendEmptyMessageDelayed(MSG_BUFFERING_HINT, HINT_DELAY_MS);

    // resumePosition is 0 for a fresh source, and a saved position after onError or
    // seekToPosition.
    mediaPlayer.seekTo(resumePosition);

    mediaPlayer.getDuration();
    // Enables the play/pause button that initView disabled.
    setEnabled(true);
    setPlayPauseIcon(true);
    // Removing the message first keeps a single progress message queued.
    handler.removeMessages(MSG_UPDATE_PROGRESS);
    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

    if (eventListener != null) {
      eventListener.onEvent(24);
    }
  }

  @Override
  public void onRequestAllowMobileNetwork() {
    if (handler == null) {
      return;
    }
    // The request runs later on the main looper through the handler queue, and not inside this
    // call.
    handler.post(new MobileNetworkRequestRunnable(this));
  }

  @Override
  public void onResolutionChanged(int resolution, int content) {
    // The arguments are not read; the player's own getResolution decides. A value equal to
    // playingResolution returns early, so the changed hint shows once per real switch; without a
    // player the hint always shows.
    if (mediaPlayer != null) {
      int realResolution = mediaPlayer.getResolution();
      if (realResolution == playingResolution) {
        return;
      }

      playingResolution = realResolution;
    }
    showResolutionChanged();
  }

  @Override
  public void onShareToQQClicked() {
    if (eventListener != null) {
      eventListener.onEvent(10);
    }
  }

  @Override
  public void onShareToWeiboClicked() {
    if (eventListener != null) {
      eventListener.onEvent(9);
    }
  }

  @Override
  public void onShareToWeixinClicked() {
    if (eventListener != null) {
      eventListener.onEvent(7);
    }
  }

  @Override
  public void onShareToWxCircleClicked() {
    if (eventListener != null) {
      eventListener.onEvent(8);
    }
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    // Any trackball motion shows the controls without consuming the event.
    show();
    return false;
  }

  @Override
  public void pause() {
    // A pause from code: pauseByUser becomes false, unlike clicks and the toggle key.
    doPause(false);
  }

  @Override
  public void restart() {
    // Zeroing resumePosition only matters for a later onPrepared; start() itself does not seek.
    resumePosition = 0;
    start();
  }

  @Override
  public void seekToPosition(int position) {
    if (mediaPlayer == null) {
      return;
    }
    // Stored so that a preparation after an error resumes from here.
    resumePosition = position;
    mediaPlayer.seekTo(resumePosition);
  }

  @Override
  public void setAllowUseMobileNetwork(boolean allow) {
    // The choice is stored in the VideoDataSource singleton; only allowing triggers start().
    VideoDataSource.getInstance().setAllowUseMobileNetwork(allow);
    if (!allow) {
      return;
    }
    start();
  }

  @Override
  public void setAnchorView(View view) {
    this.anchorView = view;

    // Only a ViewGroup anchor receives this view; any other anchor is just stored.
    if (anchorView instanceof ViewGroup) {
      ViewParent viewParent = getParent();

      // Already attached to this anchor, so there is nothing to move.
      if (viewParent != null && viewParent == anchorView) {
        return;
      }

      // Detaches from any other parent first, since addView needs a view that has no parent.
      if (viewParent != null && viewParent instanceof ViewGroup) {
        ViewGroup anchorParent = (ViewGroup) viewParent;
        anchorParent.removeView(this);
      }

      LayoutParams layoutParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      ((ViewGroup) view).addView(this, layoutParams);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the play/pause button changes; super is not called, so this view's own enabled flag and
    // the seek bar keep their state.
    playPauseButton.setEnabled(enabled);
  }

  @Override
  public void setHasNext(boolean hasNext) {

  }

  @Override
  public void setIntercept(boolean shouldIntercept) {

  }

  @Override
  public void setInterceptBackUpBtn(boolean intercept) {

  }

  @Override
  public void setLyric(String css) {
    if (lyricView == null) {
      return;
    }
    // Visibility is only raised here, on the first non-empty text; later empty text keeps it
    // visible, and onCompletion hides it.
    if (lyricView.getVisibility() != VISIBLE) {
      if (!TextUtils.isEmpty(css)) {// 出现滚动歌词
        lyricView.setVisibility(VISIBLE);
      }
    }
    lyricView.setText(css);
  }

  @Override
  public void setMediaPlayer(IMediaPlayerControl mediaPlayerControl) {
    this.mediaPlayer = mediaPlayerControl;
  }

  @Override
  public void setMuteBtn(boolean muted, boolean showView) {

  }

  @Override
  public void setOutsideEndingBitmap(boolean visible, Bitmap bitmap) {

  }

  @Override
  public void setPlayStateListener(IVideoPlayStatusListener listener) {
    this.playStatusListener = listener;
  }

  @Override
  public void setStateFactory(@NonNull IControllerStateFactory factory) {
    stateFactory = factory;
  }

  @Override
  public void setTitle(String title) {

  }

  public void setVideoEventListener(IVideoEventListener eventListener) {
    this.eventListener = eventListener;
  }

  /**
   * 设置新的播放源并准备播放
   */
  @Override
  public void setVideoSource(VideoSource videoSource) {
    // Reset first, so a rejected source does not inherit the previous position either.
    resumePosition = 0;// 重置恢复位置
    this.videoSource = videoSource;
    // An empty url shows the error state and leaves the current player untouched.
    if (TextUtils.isEmpty(videoSource.url)) {
      showErrorState();
      return;
    }
    if (mediaPlayer != null) {
      mediaPlayer.release(false);
    }
    // Without a resolution list index 0 is used; with one, the selection is capped at the last
    // index (2 with two entries becomes 1), and an empty list gives -1.
    if (this.videoSource.resolutions == null) {
      selectedResolution = 0;
      playingResolution = selectedResolution;
    } else {
      if (selectedResolution >= this.videoSource.resolutions.size()) {
        selectedResolution = this.videoSource.resolutions.size() - 1;
      }
      playingResolution = selectedResolution;
    }
    // The player's onPrepared callback completes what prepareVideo starts.
    prepareVideo();
  }

  @Override
  public void show() {
    // Returns while detached; otherwise the pending hide is cancelled, the state gets event 4
    // whatever it returns, and controlView is attached if it is absent.
    if (handler == null) {
      return;
    }

    // 尝试使用状态机修改
    handler.removeMessages(MSG_HIDE_CONTROLLER);
    controllerState.onEvent(4, this);
    updateViewByState();
  }

  @Override
  public void showBackBtn(boolean showView) {

  }

  @Override
  public void showBuyVipView(boolean show) {

  }

  @Override
  public void showBuyView(boolean show) {
    if (handler == null) {
      return;
    }
    // Showing cancels the auto-hide so the buy prompt stays; hiding returns to normal only if the
    // state allows it, then shows the controls once with auto-hide.
    if (show) {
      handler.removeMessages(MSG_HIDE_CONTROLLER);
      goToBuyState();
      show();
    } else {
      if (goToNormalState(false)) {
        showOnce();
      }
    }
  }

  @Override
  public void showMoreBtn(boolean showView) {

  }

  @Override
  public void showNextHint(String nextVideoTitle) {
    // Checked before show(), so a state that refuses hints is neither shown nor changed.
    if (!controllerState.canGoToHintState()) {
      return;
    }
    show();
    goToNextHintState(nextVideoTitle);
    updateViewByState();
  }

  @Override
  public void showOnce() {
    if (handler == null) {
      return;
    }

    // A state can refuse a brief show, in which case neither show() nor the auto-hide runs.
    if (!controllerState.canShowOnce()) {
      return;
    }
    show();
    scheduleHide();
  }

  @Override
  public void showPlayAudioView(boolean showView) {

  }

  @Override
  public void showPortraitShareView(boolean show) {
    if (handler == null) {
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

  @Override
  public void showRestartView(boolean show) {
    // Unlike the buy and share variants there is no handler check here; show() returns early on
    // its own while detached.
    if (show) {
      controllerState = stateFactory.getRestartState(this);
      show();
    } else {
      if (goToNormalState(false)) {
        showOnce();
      }
    }
  }

  @Override
  public void showShareBtn(boolean showView) {

  }

  @Override
  public void showSyncHintView(int currentResolution, boolean autoSwitchSyncStatus) {
    if (!controllerState.canGoToHintState()) {
      return;
    }

    show();
    goToSyncSoundHintState(currentResolution, autoSwitchSyncStatus);
    updateViewByState();
    // The hint is dismissed by hideRunnable after HINT_DELAY_MS and not by the handler's hide
    // message.
    postDelayed(hideRunnable, HINT_DELAY_MS);
  }

  @Override
  public void showTopShareView(boolean show) {
  }

  @Override
  public void shouldShowNextBtn(boolean showView) {

  }

  @Override
  public void start() {
    // The app's audio player is paused on every call, even when this method then returns because
    // the video is already playing or the view is detached.
    XmPlayerManager.getInstance(getContext()).pause();
    if (handler == null || (mediaPlayer != null && mediaPlayer.isPlaying())) {
      return;
    }
    // 尝试回到正常状态
    goToNormalState(false);
    // A missing source shows the error state after the state has already been moved to normal.
    if (videoSource == null) {
      showErrorState();
      return;
    }

    // stop() acts when this flag is true or playback was paused. doPause(), onCompletion() and
    // onError() clear it as well.
    started = true;
    pausedAfterStart = false;

    // 向数据源注册
    VideoDataSource.getInstance().registerController(this);

    // 通知开始播放事件
    if (eventListener != null) {
      eventListener.onEvent(1);
    }

    // Needs a player from setMediaPlayer; only the isPlaying check above allows for null.
    mediaPlayer.start();
    // 注册外部环境监听
    environmentListener.addCallback(environmentCallback);
    environmentListener.start();

    // With a duration of 0 or less, the icon animates to the paused look and no progress messages
    // start; onPrepared later sets the playing icon and starts them.
    setPlayPauseIcon(mediaPlayer.getDuration() > 0);

    if (mediaPlayer.getDuration() > 0) {
      handler.removeMessages(MSG_UPDATE_PROGRESS);
      handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    show();

    Window window = ((Activity) getContext()).getWindow();
    // Keeps the screen on during playback; pause, completion, error and stop clear the flag.
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    if (playStatusListener != null) {
      playStatusListener.onStart(videoSource.url);
    }
  }


  @Override
  public void stop() {
    VideoLogger.i(TAG, "invoke: stop");
    // When started is false after a completion or error, this returns before anything is
    // released. A paused playback is still released.
    if (!started && !pausedAfterStart) {
      return;
    }

    // Both flags are cleared before the null check, so a second stop() returns at the first check.
    started = false;
    pausedAfterStart = false;

    if (mediaPlayer == null || handler == null) {
      return;
    }

    // Undoes what start() registered: the environment callback and the data-source registration.
    unregisterListeners();

    // Pauses first so the icon and progress messages reflect the stop before the player is
    // released.
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      setPlayPauseIcon(false);
      handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    // release media
    mediaPlayer.release(false);

    // release wake lock
    Window window = ((Activity) getContext()).getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    if (playStatusListener != null) {
      playStatusListener.onStop(videoSource.url, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
    }

    if (eventListener != null) {
      eventListener.onEvent(3);
    }
  }

  @Override
  public void updateViewByState() {
    // When the controls are already showing, this log line is the only work done.
    VideoLogger.i(TAG, "updateViewByState:" + controllerState.getClass().getSimpleName());

    if (!controlsShowing) {
      LayoutParams layoutParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // controlView was inflated without a parent and hide() removes it, so it is added here each
      // time the controls come back.
      addView(controlView, layoutParams);
      controlsShowing = true;

      // 状态切换时更新时间
      if (handler != null && mediaPlayer != null && mediaPlayer.getDuration() > 0) {
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
      }
    }
  }

  /**
   * 定位到指定位置（毫秒），最多到视频时长前一秒
   *
   * @param step 目标位置（毫秒）
   */
  public void seekClamped(long step) {
    if (mediaPlayer == null) {
      return;
    }
    // 确保不超过视频时长
    long clampedValue = Math.min(mediaPlayer.getDuration() - 1000, step);
    mediaPlayer.seekTo(clampedValue);
  }

  // 只更新进度条和时间显示，不实际定位
  public void showSeekPreview(long seekPreviewTime) {
    if (mediaPlayer == null) {
      return;
    }

    long clampedValue = seekPreviewTime;
    if (clampedValue < 0) {
      clampedValue = 0;
    }
    // 确保不超过视频时长
    long videoDuration = mediaPlayer.getDuration();
    clampedValue = Math.min(clampedValue, videoDuration);

    // 进度条
    int progress = (int) (seekBar.getMax() * clampedValue / videoDuration);
    seekBar.setProgress(progress);

    if (currentPositionView != null) {// 时间显示
      currentPositionView.setText(OrientationUtil.formatTime(clampedValue));
    }
  }

  /**
   * 重置暂停和播放icon
   *
   * @param isPlaying true:已经开始播放
   */
  private void setPlayPauseIcon(boolean isPlaying) {
    // While a transition animation runs, further icon requests are dropped; ControllerRefreshTask
    // later reads isPlaying, so the final icon matches the real state.
    if (iconAnimating) {
      return;
    }
    iconAnimating = true;
    playPauseButton.setImageResource(isPlaying ? R.drawable.video_play_to_pause : R.drawable.video_pause_to_play);
    ((AnimationDrawable) playPauseButton.getDrawable()).start();
    ControllerRefreshTask iconOnAnimationEnd = new ControllerRefreshTask(this);
    // After 300 ms the task replaces the animation with a static icon and clears iconAnimating.
    playPauseButton.postDelayed(iconOnAnimationEnd, 300);
  }

  public void scheduleHide() {
    // Queues the hide only when the controls are on screen and the state permits it; show() and
    // several state changes remove it again.
    if (!controlsShowing || handler == null) {
      return;
    }
    if (!controllerState.canScheduleHide()) {
      return;
    }
    // DEFAULT_DELAY_MS is 5 s; the message goes to ControllerHandler.
    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, DEFAULT_DELAY_MS);
  }

  /**
   * 返回可用的controller状态工厂实现
   */
  protected IControllerStateFactory createStateFactory() {
    // Called from initView during construction; setStateFactory can replace the factory later, but
    // controllerState keeps the state built here until the next transition.
    return new ControllerStateFactoryImpl();
  }

  /**
   * The argument becomes pauseByUser: true from clicks and the toggle key, false from pause().
   */
  public void doPause(boolean pause) {
    VideoLogger.i(TAG, "invoke: pause");
    // Nothing happens unless the player exists, allows pausing and is playing, so a second call
    // does nothing.
    if (mediaPlayer == null || !mediaPlayer.canPause() || !mediaPlayer.isPlaying()) {
      return;
    }

    started = false;
    // Records a pause after start so that stop() still releases the player.
    pausedAfterStart = true;
    this.pauseByUser = pause;

    // pause media
    mediaPlayer.pause();
    setPlayPauseIcon(false);
    // show() cancels any pending hide and queues none, so the controls stay up while paused.
    show();

    // save last frame
    lastFrame = mediaPlayer.captureBitmap();

    if (playStatusListener != null) {
      playStatusListener.onPause(videoSource.url, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
    }

    if (eventListener != null) {
      eventListener.onEvent(2);
    }

    Window window = ((Activity) getContext()).getWindow();
    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  /**
   * 初始化清晰度、状态和各个view
   */
  protected void initView() {
    // defaultResolutionIndex为0表示流畅，1表示高清，2表示超清
    if (SharedPreferencesUtil.getInstance(getContext()).contains("default_resolution_index")) {
      // A saved index takes priority, even one the current source cannot offer; setVideoSource
      // caps it later.
      selectedResolution = SharedPreferencesUtil.getInstance(getContext()).getInt("default_resolution_index", 0);
    } else {
      // With no saved index, low-end devices start at 0 and others at 1.
      if (DeviceLevelUtil.isLowEndDevice()) {
        selectedResolution = 0;
      } else {
        selectedResolution = 1;
      }
    }

    // Nothing is playing yet, so the playing index mirrors the selection.
    playingResolution = selectedResolution;
    stateFactory = createStateFactory();
    controllerState = stateFactory.getLoadingState(this);

    LayoutInflater inflate = LayoutInflater.from(getContext());
    // Inflated without a parent; updateViewByState attaches it and hide() removes it.
    controlView = inflate.inflate(getLayoutId(), null, false);

    playPauseButton = findAndBindView(controlView, R.id.video_ib_play_pause);

    backButton = findAndBindView(controlView, R.id.video_ib_back);

    currentPositionView = controlView.findViewById(R.id.video_tv_current_position);
    durationView = controlView.findViewById(R.id.video_tv_duration);

    // attachToRoot true adds the lyric layout to this view right away, independent of controlView.
    lyricView = inflate.inflate(R.layout.video_view_lyric, this, true).findViewById(R.id.video_lyric_view);

    seekBar = controlView.findViewById(R.id.video_seek_bar);
    // 1000 steps, the scale that updateProgress and showSeekPreview compute against.
    seekBar.setMax(1000);
    seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

    // Disabled until onPrepared enables it.
    setEnabled(false);
    // The LayoutTransition animates controlView as it is added and removed.
    setLayoutTransition(new LayoutTransition());

    environmentListener = new ExternalEnvironmentListener(getContext());
  }

  public DubVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * 查找view，并绑定 onClickListener
   */
  protected <T extends View> T findAndBindView(View view, int viewId) {
    View resultView = view.findViewById(viewId);
    if (resultView == null) {
      // Returns null when the id is absent; the unchecked cast leaves it to the caller to match T
      // to the view's class.
      return null;
    } else {
      resultView.setOnClickListener(this);
      AutoTraceHelper.bindTraceData(resultView, null, null);
    }
    return (T) resultView;
  }

  protected void saveDefaultResolution(int changeAsDefaultResolution) {
    // Same key that initView reads, so the choice carries over to the next controller.
    SharedPreferencesUtil.getInstance(getContext()).saveInt("default_resolution_index", changeAsDefaultResolution);
  }

  public DubVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  /**
   * 使用快速模糊处理bitmap
   *
   * @param bitmap 需要被模糊的bitmap
   * @return 模糊后的bitmap
   */
  protected Bitmap blurBitmap(Bitmap bitmap) {
    return Blur.fastBlur(getContext(), bitmap, 5, 10);
  }

  /**
   * 通知清晰度切换事件
   */
  public void notifyResolutionEvent(int toPlayingResolution, int afterDuration) {
    if (eventListener != null) {
      // The payload is an Object array holding the two arguments in order.
      eventListener.onEvent(15, new Object[]{toPlayingResolution, afterDuration});
    }
  }

  protected void showToast(String message) {
    CustomToast.showToast(message);
  }

  /**
   * 上层的回调，某次缓冲结束时回调
   *
   * @param duration 此次缓冲耗时（毫秒）
   */
  protected void notifyBufferingEnded(long duration) {
    if (eventListener != null) {
      eventListener.onEvent(21, new Object[]{duration});
    }
  }

  /**
   * 上层的回调，播放进度改变时回调
   *
   * @param curPosMs 已播放进度（毫秒）
   * @param totalMs 视频总时长（毫秒）
   */
  protected void notifyProgress(long curPosMs, long totalMs) {
    if (eventListener != null) {
      // Unlike the other notifiers this passes a Long array of position and duration in
      // milliseconds.
      eventListener.onEvent(23, new Long[]{curPosMs, totalMs});
    }
  }

  /**
   * 上层的回调，首帧渲染完成时回调
   *
   * @param duration 准备耗时（毫秒）
   */
  protected void notifyFirstFrame(long duration) {
    if (eventListener != null) {
      eventListener.onEvent(20, new Object[]{duration});
    }
  }

  /**
   * Holds the controller weakly, so a pending post does not keep a discarded controller alive; the
   * static icon it picks follows isPlaying at run time.
   */
  private static class ControllerRefreshTask implements Runnable {

    private WeakReference<DubVideoController> controllerRef;

    ControllerRefreshTask(DubVideoController controller) {
      this.controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void run() {
      DubVideoController controller = controllerRef.get();
      if (controller == null) {
        return;
      }
      if (controller.mediaPlayer != null && controller.mediaPlayer.isPlaying()) {
        controller.playPauseButton.setImageResource(R.drawable.video_player_btn_pause_00);
      } else {
        controller.playPauseButton.setImageResource(R.drawable.video_player_btn_play_00);
      }
      controller.iconAnimating = false;
    }
  }

  /**
   * Maps 0, 1 and 2 to the three labels; any other index, such as -1, yields "error".
   */
  private String resolutionLabel(int resolution) {
    switch (resolution) {
      case 0:
        return LABEL_SMOOTH;
      case 1:
        return LABEL_HIGH;
      case 2:
        return LABEL_SUPER;
      default:
        return "error";
    }
  }

  /**
   * Bands: up to 640 gives the smooth label, 641 to 1280 the high label, and anything above that
   * the super label; for example, 1000 gives the high label.
   */
  private String bitrateLabel(int bitrate) {
    if (bitrate <= 640) {
      return LABEL_SMOOTH;
    } else if (bitrate <= 1280) {
      return LABEL_HIGH;
    } else {
      return LABEL_SUPER;
    }
  }
}
