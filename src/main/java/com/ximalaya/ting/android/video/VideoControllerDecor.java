/*
 * Specialises the SDK video controller for the host app. Toasts, blur, the state factory, the
 * loading view and stored preferences come from host utilities. Most user actions and playback
 * callbacks are passed on to an optional IVideoEventListener as numeric event codes, some with an
 * argument array. Each forwarding method does nothing until setVideoEventListener has supplied a
 * listener. init picks the starting resolution index before the base init runs, and that index is
 * stored under the same preference key that XmVideoView reads and writes.
 */
package com.ximalaya.ting.android.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.Blur;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoEventListener;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.video.state.ControllerStateFactoryImpl;
import com.ximalaya.ting.android.video.state.HintControllerState;
import com.ximalaya.ting.android.video.state.HintExcludedState;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateFactory;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.VideoController;
import com.ximalaya.ting.android.xmplaysdk.video.util.VideoPlayConfig;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoControllerDecor extends VideoController {

  /**
   * Set on the first guide check, so each controller instance reads the stored flag at most once.
   */
  private boolean guideShown = false;
  private IVideoEventListener eventListener;
  Runnable delayedTask = new ControllerRunnable(this);

  public VideoControllerDecor(@NonNull Context context) {
    super(context);
  }

  public VideoControllerDecor(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoControllerDecor(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void showToast(String message) {
    CustomToast.showToast(message);
  }

  @Override
  protected Bitmap blur(Bitmap bitmap) {
    return Blur.fastBlur(getContext(), bitmap, 5, 10);
  }

  @Override
  protected IControllerStateFactory initStateFactory() {
    return new ControllerStateFactoryImpl();
  }

  /**
   * Returns true at most once per instance, and only while the stored flag is still false; it
   * saves true at that moment. With fresh preferences, the first call saves the flag and returns
   * true. Every later call, on this controller or a new one, returns false.
   */
  @Override
  protected boolean shouldShowGuide(Context context) {
    if (!guideShown) {
      boolean hasGuideShown = SharedPreferencesUtil.getInstance(context)
        .getBoolean("has_guide_shown", false);
      guideShown = true;
      if (!hasGuideShown) {
        SharedPreferencesUtil.getInstance(context).saveBoolean("has_guide_shown", true);
      }
      return !hasGuideShown;
    }
    return false;
  }

  @Override
  protected boolean isUsingFreeFlow() {
      // No free-flow service means free flow is reported as off.
      if (FreeFlowServiceUtil.getFreeFlowService() != null) {
          return FreeFlowServiceUtil.getFreeFlowService().isUsingFreeFlow();
      }
      return false;
  }

  @Override
  protected void saveDefaultResolutionIndex(int index) {
    SharedPreferencesUtil.getInstance(getContext()).saveInt("default_resolution_index", index);
  }

    @Override
    protected void onRendingStart(long l) {
        if (eventListener != null) {
            // Event 20 carries the start value boxed in an Object array. Event 21 below does the
            // same for a block.
            eventListener.onEvent(20, new Object[]{l});
        }
    }

    @Override
    protected void onBlock(long l) {
        if (eventListener != null) {
            eventListener.onEvent(21, new Object[]{l});
        }
    }

    @Override
    protected void init() {
        // A saved index always wins. Otherwise index 0 is used when high quality is the configured
        // default, and index 1 when it is not.
        if (SharedPreferencesUtil.getInstance(getContext()).contains("default_resolution_index")) {
            mUserChoosingResolutionIndex =
                    SharedPreferencesUtil.getInstance(getContext()).getInt("default_resolution_index", 0);
        } else {
            if (VideoPlayConfig.isHighQualityDefault()) {
                mUserChoosingResolutionIndex = 0;
            } else {
                mUserChoosingResolutionIndex = 1;
            }
        }
        // Both indexes are set before super.init, so the base init starts from the chosen
        // resolution.
        mPlayingResolutionIndex = mUserChoosingResolutionIndex;
        super.init();
    }

    @Override
    protected View createLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        // Registered on the loading view and given this controller, so the loading view's
        // visibility changes reach this controller.
        loadingView.addVisibilityListener(new LoadingVisibilityListener(this));
        return loadingView;
    }

    @Override
    protected void onHighResolutionClick() {
        if (eventListener != null) {
            eventListener.onEvent(13);
        }
    }

    @Override
    protected void onNormalResolutionClick() {
        if (eventListener != null) {
            eventListener.onEvent(14);
        }
    }

    @Override
    protected void onEnding() {
        if (eventListener != null) {
            eventListener.onEvent(19);
        }
    }

    @Override
    protected void onProgress(long l1, long l2) {
        if (eventListener != null) {
            // Event 23 sends both progress values in a Long array, unlike the Object arrays used
            // by the other events.
            eventListener.onEvent(23, new Long[]{l1, l2});
        }
    }

    @Override
    public void onSeekComplete(int i, int s) {
        if (eventListener != null) {
            eventListener.onEvent(15, new Object[]{i, s});
        }
    }

    @Override
    public void onCompletion(@Nullable IMediaPlayer iMediaPlayer) {
        // The base completion handling runs before event 4 is sent.
        super.onCompletion(iMediaPlayer);
        if (eventListener != null) {
            eventListener.onEvent(4);
        }
    }

    @Override
    protected void onPauseClick() {
        if (eventListener != null) {
            eventListener.onEvent(12);
        }
    }

    @Override
    protected void onPlayClick() {
        if (eventListener != null) {
            eventListener.onEvent(11);
        }
    }

    @Override
    protected void onShareClick() {
        if (eventListener != null) {
            eventListener.onEvent(0);
        }
    }

    @Override
    protected void onBackClick() {
        if (eventListener != null) {
            eventListener.onEvent(17);
        }
    }

  public void setVideoEventListener(IVideoEventListener eventListener) {
    this.eventListener = eventListener;
  }

  @Override
  public void onBuyClicked() {
      if (eventListener != null) {
          eventListener.onEvent(6);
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
  public void onShareToWeiboClicked() {
      if (eventListener != null) {
          eventListener.onEvent(9);
      }
  }

  @Override
  public void onShareToQQClicked() {
      if (eventListener != null) {
          eventListener.onEvent(10);
      }
  }

  /**
   * The volume, panel, retry and mute callbacks below send no event.
   */
  @Override
  public void onVolumeChanged(int volume) {

  }

  @Override
  protected void onPlayAudioBtnClick() {
      if (eventListener != null) {
          eventListener.onEvent(25);
      }
  }

  @Override
  protected void onShowPanel() {

  }

  @Override
  protected void onHidePanel() {

  }

  @Override
  protected void onRetryClick() {

  }

  @Override
  protected void onUnMuteClick() {
  }

  @Override
  protected void onMuteClick() {
  }

  @Override
  protected void onMoreClick() {
      if (eventListener != null) {
          eventListener.onEvent(18);
      }
  }

  @Override
  protected void onFullScreenClick() {
      if (eventListener != null) {
          eventListener.onEvent(16);
      }
  }

    /**
     * This callback sends 22, while onPlayNextBtnClick sends the separate code 26.
     */
    @Override
    public void onPlayNextClick() {
        if (null != eventListener) {
            eventListener.onEvent(22);
        }
    }

    @Override
    protected void onPlayNextBtnClick() {
        if (eventListener != null) {
            eventListener.onEvent(26);
        }
    }

    @Override
    public void onBuyVipClicked() {
        if (eventListener != null) {
            eventListener.onEvent(27);
        }
    }

    @Override
    public void start() {
        // Pauses the host audio player before video starts, so the two do not play together.
        XmPlayerManager.getInstance(getContext()).pause();
        super.start();
    }

    /**
     * True only when the current state permits a hint and is neither already a hint state nor a
     * hint-excluded state. VideoPlayerImpl.canGoToNextHintState relies on this check.
     */
    public boolean isHintStateAllowed() {
        return mCurrentState.canGoToHintState()
                && !(mCurrentState instanceof HintControllerState)
                && !(mCurrentState instanceof HintExcludedState);
    }

}
