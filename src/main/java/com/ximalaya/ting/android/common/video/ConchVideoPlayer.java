/*
 * Hosts a video view with a transition image, a bottom progress line and a controller view, all
 * found in its inflated layout, and wires the controller both ways. The controller is bound to
 * this player and registered as a status listener on the video view. The player forwards the
 * controller's play, pause, seek, mute and orientation requests to the video view. Parent size and
 * configuration changes recompute the controller's bottom padding and side margins from the last
 * parent size. Full-screen toggling goes through a lazily created VideoFullScreenHelper and
 * registers this player as a back-press handler on the top MainActivity, so back leaves landscape
 * first.
 */
package com.ximalaya.ting.android.common.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.activity.IMainActivityBackPressHandler;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ConchVideoPlayer extends NoControllerPlayer implements IVideoPlayerForController, IMainActivityBackPressHandler {

    protected IConchVideoController controller;

    /**
     * Starts true; updateControllerVisibility reads it to choose between hiding and showing the
     * controller.
     */
    protected boolean controllerShown = true;
    /**
     * Kept so setVideoController can reapply it to the progress view even when
     * enableBottomProgress ran before the controller existed.
     */
    protected boolean progressEnabled = true;
    /**
     * Last size given to onParentLayoutParamsChange; both stay zero until then, which makes a
     * portrait configuration change skip the relayout.
     */
    private int parentWidth;
    private int parentHeight;

    private ImageView transitionImage;
    /**
     * Holds a bitmap from setTransitionBitmap that arrived before transitionImage was found;
     * initPlayerView applies it.
     */
    private Bitmap pendingBitmap;
    /**
     * Created on the first changeOrientationByController; onBackPress uses it, and it is reached
     * through the back-press handler that method registers after creating it.
     */
    private VideoFullScreenHelper secondaryInfo;
    private int navBarHeight;
    private boolean hasNavBar;

    public ConchVideoPlayer(Context context) {
        super(context);
        initNavBarInfo();
    }

    public ConchVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNavBarInfo();
    }

    /**
     * Read once at construction; onParentLayoutParamsChange and
     * setFullModelControllerBottomPadding add navBarHeight to the bottom padding only when
     * hasNavBar is true.
     */
    private void initNavBarInfo() {
        navBarHeight = BaseUtil.getNavigationBarHeight(context);
        hasNavBar = BaseUtil.hasNavBar(context);
    }

    /**
     * Hidden means INVISIBLE, not GONE, so layout is kept; showing first resets the controller's
     * fade state, and enableController always receives the same flag.
     */
    private void updateControllerVisibility() {
        if (controller != null && !controllerShown) {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, controller.getView());
        }
        if (controller != null && controllerShown) {
            controller.fadeSelf(false, true);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, controller.getView());
        }
        if (controller != null) {
            controller.enableController(controllerShown);
        }
    }

    @Override
    protected void onRequestError(int oldStatus, String extra) {
        // The player and the controller both get the error with empty detail, and the transition
        // image is hidden so it does not cover the error state.
        super.onRequestError(oldStatus, extra);
        onError("", 0, 0);
        if (controller != null) {
            controller.onError("", 0, 0);
        }
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, transitionImage);
    }

    @Override
    protected void initPlayerView() {
        super.initPlayerView();

        // The lookup runs only while controller is null, so repeated initPlayerView calls do not
        // rebind; pendingBitmap covers setTransitionBitmap calls made before this point.
        if (this.controller == null) {
            this.transitionImage = findViewById(R.id.dynamic_video_transition_iv);
            this.progressView = findViewById(R.id.main_video_progress_line);
            this.progressView.setEnable(true);

            this.controller = findViewById(R.id.main_video_controller_view);
            setVideoController(controller);
            if (pendingBitmap != null) {
                transitionImage.setImageBitmap(pendingBitmap);
            }
        }
    }

    @Override
    protected void ensureVideoView() {
        super.ensureVideoView();

        // The listener is added whenever a video view is ensured, and release removes it again.
        if (controller != null && videoView != null) {
            videoView.addXmVideoStatusListener(controller);
        }
    }

    @Override
    protected int getPlayerLayoutId() {
        return R.layout.main_layout_detail_video;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XmLogger2.log("xm_conch", ConchVideoPlayer.class.getSimpleName() + " onAttachedToWindow ");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XmLogger2.log("xm_conch", ConchVideoPlayer.class.getSimpleName() + " onDetachedFromWindow ");
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape the controller's margins are zeroed in place and its bottom padding
        // cleared; the cached blurred cover for feedId is shown, with a black background when none
        // is cached.
        if (controller != null && newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.MarginLayoutParams fp = (ViewGroup.MarginLayoutParams) controller.getLayoutParams();
            fp.leftMargin = 0;
            fp.rightMargin = 0;
            controller.setBottomActionBarPadding(0, 0, 0, 0);
            Bitmap bitmap = VideoPlayManager.getInstance().getBlurBitmapById(feedId);
            if (bitmap != null) {
                blurCover.setImageBitmap(bitmap);
            } else {
                setBackgroundColor(Color.BLACK);
            }
        }

        // Back in portrait, the remembered parent size is replayed to restore margins and padding,
        // and the landscape black background is cleared.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (parentWidth > 0 && parentHeight > 0) {
                onParentLayoutParamsChange(parentWidth, parentHeight);
            }
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onParentLayoutParamsChange(int parentWidth, int parentHeight) {
        super.onParentLayoutParamsChange(parentWidth, parentHeight);
        if (controller == null) {
            return;
        }
        ViewGroup.MarginLayoutParams fp = (ViewGroup.MarginLayoutParams) controller.getLayoutParams();
        // A parent at least as tall as the screen gets extra bottom padding, e.g.
        // fullModelBottomPadding 40, parentHeight 2400, screenHeightWithNavBar 2340 and a 120 px
        // nav bar give 40 + 60 + 120 = 220; shorter parents get none.
        if (parentHeight >= screenHeightWithNavBar) {
            int bottomPadding = fullModelBottomPadding + parentHeight - screenHeightWithNavBar;
            if (hasNavBar) {
                bottomPadding += navBarHeight;
            }
            controller.setBottomActionBarPadding(0, 0, 0, bottomPadding);
        } else {
            controller.setBottomActionBarPadding(0, 0, 0, 0);
        }

        this.parentHeight = parentHeight;
        this.parentWidth = parentWidth;

        // 超出屏幕宽度的部分平分到左右边距，使controller居中
        int leftOffset = parentWidth - screenWidth;
        // E.g. parentWidth 1280 and screenWidth 1080 give 200, which is halved to 100 px per side;
        // a parent no wider than the screen gives 0.
        if (leftOffset <= 0) {
            leftOffset = 0;
        }
        leftOffset /= 2;
        fp.leftMargin = leftOffset;
        fp.rightMargin = leftOffset;
        controller.setLayoutParams(fp);
    }

    @Override
    public void setFullModelControllerBottomPadding(int padding) {
        super.setFullModelControllerBottomPadding(padding);

        // Same formula as onParentLayoutParamsChange, using the new fullModelBottomPadding; when
        // the parent is shorter than the screen, the padding is left as it was.
        if (parentHeight >= screenHeightWithNavBar) {
            int extraPadding = parentHeight - screenHeightWithNavBar;
            int bottomPadding = fullModelBottomPadding + extraPadding;
            if (hasNavBar) {
                bottomPadding += navBarHeight;
            }
            controller.setBottomActionBarPadding(0, 0, 0, bottomPadding);
        }
    }

    /**
     * 外部用于全屏半屏切换
     */
    @Override
    public void changeOrientationByController() {
        if (secondaryInfo == null) {
            secondaryInfo = new VideoFullScreenHelper(this);
        }
        // leavingFullScreen is taken before toggling: it is true when in landscape and this view
        // sits directly in the decor view. Removing the handler first and re-adding it only when
        // entering full screen keeps it registered at most once.
        MainActivity top = (MainActivity) BaseApplication.getTopActivity();
        boolean leavingFullScreen = DeviceUtil.isLandscape(top) && getParent() == top.getWindow().getDecorView();
        secondaryInfo.toggleFullScreen();
        if (top != null) {
            top.removeBackPressHandler(this);
            if (!leavingFullScreen) {
                top.addBackPressHandler(this);
            }
        }
    }

    @Override
    public boolean onBackPress() {
        // Back is consumed only in landscape, where it leaves full screen and unregisters this
        // handler; in portrait it returns false so the activity handles back itself.
        MainActivity top = (MainActivity) BaseApplication.getTopActivity();
        if (DeviceUtil.isLandscape(top)) {
            secondaryInfo.toggleFullScreen();
            if (top != null) {
                top.removeBackPressHandler(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void enableBottomProgress(boolean enable) {
        super.enableBottomProgress(enable);
        this.progressEnabled = enable;
        // Disabling also sets the progress view to GONE; enabling does not make it visible again
        // here.
        if (progressView != null) {
            progressView.setEnable(progressEnabled);
        }
        if (progressView != null && !progressEnabled) {
            ViewStatusUtil.setViewsVisibility(View.GONE, progressView.getView());
        }
    }

    @Override
    public void release() {
        // Undoes the listener registration made in ensureVideoView or setVideoController.
        super.release();

        if (controller != null && videoView != null) {
            videoView.removeXmVideoStatusListener(controller);
        }
    }

    @Override
    public void onRenderingStart(String cdn, long timeStamp) {
        super.onRenderingStart(cdn, timeStamp);
        // The first rendered frame replaces the transition image.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, transitionImage);
    }

    @Override
    public void setTransitionBitmap(Bitmap bitmap) {
        super.setTransitionBitmap(bitmap);
        // If the image view is not found yet, attachVideoView is tried first; if it is still
        // missing, the bitmap is kept in pendingBitmap, and a null bitmap then clears any earlier
        // pending one.
        if (transitionImage == null) {
            attachVideoView();
        }
        if (bitmap != null && transitionImage != null) {
            transitionImage.setImageBitmap(bitmap);
            transitionImage.setVisibility(VISIBLE);
        }
        if (transitionImage == null) {
            pendingBitmap = bitmap;
        }
    }

    @Override
    public void enableShowController(boolean enable) {
        super.enableShowController(enable);
        this.controllerShown = enable;
        updateControllerVisibility();
    }

    public void setVideoController(IConchVideoController controller) {
        // The listener is registered here only if a video view already exists; otherwise
        // ensureVideoView registers it later.
        this.controller = controller;
        if (controller != null) {
            controller.bindVideoPlayer(this);
            controller.setProgressView(progressView);
        }
        updateControllerVisibility();
        if (progressView != null) {
            progressView.setEnable(progressEnabled);
        }
        if (controller != null && videoView != null) {
            addXmVideoStatusListener(controller);
        }
    }

    @Override
    public void playByController() {
        // One control covers retry, restart and toggle: after an error it replays nodeInfo, or
        // feedId when positive; when not in play state it restarts from 0; otherwise it pauses a
        // playing video or resumes a paused one.
        if (videoView != null) {
            if (isPlayError()) {
                if (nodeInfo != null) {
                    playByNodeInfo(nodeInfo);
                } else if (feedId > 0) {
                    playById(feedId);
                }
            } else if (!isInPlayState()) {
                videoView.seekTo(0);
                videoView.start();
            } else if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public void playById(long id) {
        super.playById(id);
        if (controller != null) {
            controller.prepareStart();
        }
    }

    @Override
    public void start() {
        super.start();
        // If start leaves the player in an error state, the controller is told so it can show it.
        if (isPlayError() && controller != null) {
            controller.onError("", 0, 0);
        }
    }

    @Override
    public void pauseByController() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void stopByController() {
        if (videoView != null) {
            // Stop releases the video view instead of pausing it.
            videoView.release(true);
        }
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public void seekToByController(long position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    @Override
    public long getDurationByController() {
        // Returns 0 for duration and buffer when no video view exists.
        return videoView != null ? videoView.getDuration() : 0;
    }

    @Override
    public int getBufferPercentByController() {
        return videoView != null ? videoView.getBufferPercentage() : 0;
    }

    @Override
    protected Bitmap getCurrentBitmap() {
        return videoView != null ? videoView.captureBitmap() : null;
    }

    @Override
    public void setMuteByController(boolean mute) {
        setMuted(mute);
    }

    @Override
    public void onResolutionChanged(int width, int height) {
        super.onResolutionChanged(width, height);
        // Videos that are portrait or square (width <= height, e.g. 720x1280) get
        // showFullScreen(false), and wider ones get true; runOrPostToMain keeps the controller
        // call on the main thread.
        if (width <= height) {
            ThreadUtil.runOrPostToMain(() -> controller.showFullScreen(false));
        } else {
            ThreadUtil.runOrPostToMain(() -> controller.showFullScreen(true));
        }
    }
}
