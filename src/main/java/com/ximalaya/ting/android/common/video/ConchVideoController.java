/*
 * Draws a video control overlay and keeps it in step with a bound player. The player reports its
 * state through the listener callbacks, which switch views and the paused, completed and seeking
 * flags. Taps go back to the player through its ByController methods. ControllerAutoFadeHelper
 * shows and hides the bottom bar and play button, and its hide callback toggles the separate
 * progress view. Inflation and clicks pass through AspectJ join points and aspects before their
 * work runs.
 */
package com.ximalaya.ting.android.common.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListenerEx;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ConchVideoController extends FrameLayout
        implements View.OnClickListener, ControllerAutoFadeHelper.IViewHideCallback,
        IXmVideoPlayStatusListenerEx, IConchVideoController {

    /**
     * Set by bindVideoPlayer. The click branches, onProgress and animated fadeSelf call it without
     * a null check, so it must be bound first.
     */
    IVideoPlayerForController player;
    /**
     * onProgress writes both progress and secondary progress on a 0 to 1000 scale.
     */
    SeekBar seekBar;

    TextView currentTimeView;
    private TextView totalTimeView;
    private ImageView playButton;
    private ImageView voiceButton;
    private ImageView fullscreenButton;
    private ImageView backButton;
    private ImageView moreButton;
    private TextView refreshButton;
    // 播放出错的文案
    private TextView errorText;
    // 系统错误的时候的view
    private ViewGroup errorLayout;
    private ProgressBar loadingView;
    private ViewGroup bottomActionLayout;
    private ControllerAutoFadeHelper fadeHelper;
    private IProgressView progressView;
    private View completeShadowView;

    /**
     * Read only in onComplete, where it decides whether the completion shadow appears.
     */
    private boolean controllerEnabled;

    /**
     * 是否是 player.seekTo 操作而引起的 loading
     */
    private boolean seeking;
    private boolean needsReset = true;

    /**
     * While true, onProgress returns at once and leaves the bar and time labels untouched.
     */
    boolean progressLocked;

    /**
     * duration and position hold the last pair shown by onProgress; a tick repeating that pair is
     * skipped.
     */
    private long duration;
    private long position;

    long seekStartPosition;
    long seekTargetPosition;

    private boolean paused; // 是否是暂停状态
    private boolean completed; // 是否是完成状态

    /**
     * Static, so the mute choice is shared by every controller instance; each new instance's icon
     * starts from it.
     */
    public static boolean voiceOn = true; // 有声音或无声音

    public ConchVideoController(Context context) {
        super(context);
        initViews();
    }

    public ConchVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = R.layout.main_layout_detail_video_controller;
            JoinPoint inflatePoint = Factory.makeJP(inflateStaticPart, this, inflater, Conversions.intObject(layoutId), this);
            // The closure carries this as the parent, so inflate attaches the layout to this view
            // and the findViewById calls below can find its children.
            View contentView = (View) LayoutInflaterAspect.getInstance().aroundInflate(new ConchVideoControllerInflateClosure(new Object[]{this, inflater, Conversions.intObject(layoutId), this, inflatePoint}).linkClosureAndJoinPoint(4112));

            seekBar = (SeekBar) findViewById(R.id.main_ic_video_detail_seek);

            completeShadowView = (View) findViewById(R.id.main_complete_shadow_view);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE,completeShadowView);

            voiceButton = (ImageView) findViewById(R.id.main_ic_video_detail_voice);

            backButton = (ImageView) findViewById(R.id.main_ic_video_detail_back);
            moreButton = (ImageView) findViewById(R.id.main_ic_video_detail_more);

            loadingView = (ProgressBar) findViewById(R.id.main_ic_video_detail_loading);
            refreshButton = (TextView) findViewById(R.id.main_ic_video_detail_refresh);
            errorText = (TextView) findViewById(R.id.main_ic_video_detail_error);
            errorLayout = (ViewGroup) findViewById(R.id.main_ic_video_detail_error_layout);
            // A tap on the error panel reaches handleClick, which calls playByController to retry.
            errorLayout.setOnClickListener(this);

            bottomActionLayout = (ViewGroup) findViewById(R.id.main_bottom_action_layout);
            currentTimeView = (TextView) findViewById(R.id.main_ic_video_detail_current_time);
            totalTimeView = (TextView) findViewById(R.id.main_ic_video_detail_total_time);
            playButton = (ImageView) findViewById(R.id.main_ic_video_detail_play);
            fullscreenButton = (ImageView) findViewById(R.id.main_ic_video_detail_fullscreen);

            playButton.setOnClickListener(this);
            fullscreenButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            moreButton.setOnClickListener(this);
            voiceButton.setOnClickListener(this);

            // A tap on the controller's own area toggles the bottom bar through handleClick.
            this.setOnClickListener(this);

            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

            // The helper fades the bottom bar and play button together. Its hide callback is
            // onHideChange.
            fadeHelper = new ControllerAutoFadeHelper(bottomActionLayout, playButton);
            fadeHelper.setHideCallback(this);

            // Vertical gradient from fully transparent at the top to half-opaque black at the
            // bottom of the bar.
            GradientDrawable bottomBgDrawable = DrawableUtil.newShapeBuilder()
                    .colors(new int[]{Color.parseColor("#00000000"), Color.parseColor("#80000000")})
                    .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                    .build();
            bottomActionLayout.setBackground(bottomBgDrawable);

            // Shows translucent black while pressed and is fully transparent (color 0) otherwise;
            // back and more each get their own instance.
            StateListDrawable backIconDrawable = DrawableUtil.newSelectorBuilder()
                    .pressedColor(Color.parseColor("#4D000000"))
                    .normalColor(0)
                    .build();

            StateListDrawable moreIconDrawble = DrawableUtil.newSelectorBuilder()
                    .pressedColor(Color.parseColor("#4D000000"))
                    .normalColor(0)
                    .build();

            backButton.setBackground(backIconDrawable);
            moreButton.setBackground(moreIconDrawble);

            completeShadowView.setBackgroundColor(Color.parseColor("#4D000000"));

            // Starts with all controls and the spinner hidden, and tells the helper the controller
            // is not visible. This matches the hidden bottom bar that fadeSelf checks.
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, bottomActionLayout, playButton, backButton, moreButton);

            showLoading(false);

            updateVoiceIcon();

            fadeHelper.setControllerVisible(false);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, moreButton);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    private void updateVoiceIcon() {
        voiceButton.setImageResource(
                voiceOn ? R.drawable.main_ic_video_has_voice : R.drawable.main_ic_video_no_voice);
    }


    @Override
    public void bindVideoPlayer(IVideoPlayerForController player) {
        this.player = player;
    }

    @Override
    public void enableController(boolean enable) {
        controllerEnabled = enable;
    }

    /**
     * 设置 controller 是否可见
     *
     * @param visible   是否可见
     * @param immediate 为 true 时不带动画直接切换
     */
    @Override
    public void fadeSelf(boolean visible, boolean immediate) {
        // While the replay button shows, requests to show are ignored; hide requests still go
        // through.
        if (visible && refreshButton.getVisibility() == View.VISIBLE) {
            return;
        }
        // The bottom bar's visibility decides whether the controller counts as shown. A request
        // matching it, such as fadeSelf(true, false) with the bar visible, does nothing.
        boolean isShown = bottomActionLayout.getVisibility() == View.VISIBLE;
        if (visible == isShown) {
            return;
        }
        if (immediate) {
            fadeHelper.setControllerVisible(visible);
        } else {
            // The animated path asks whether the player is playing, so the player must be bound
            // here.
            fadeHelper.animateFade(visible, player.isPlaying());
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onBlockingEnd(String path) {
        // A buffering end during an accurate seek leaves the spinner up; onSeekStop clears it.
        if (!seeking) {
            showLoading(false);
        }
    }

    @Override
    public void onBlockingStart(String path) {
        showLoading(true);
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds this click's join point and lets PluginAgent record it. It then passes the
            // aspect a closure over this, v and the join point.
            JoinPoint instance = Factory.makeJP(clickStaticPart, this, this, v);

            PluginAgent.aspectOf().onClick(instance);

            LambdaViewClickAspectJ.aspectOf().onClick(new ConchVideoControllerViewClosure(new Object[]{this, v, instance}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onComplete(String path, long timestamp) {
        // Completion hides the controls and spinner and shows the replay button. Its outlined
        // background is built only while it has none.
        needsReset = true;
        completed = true;
        XmLogger2.log("xm_conch", "onComplete" + ConchVideoController.class.getSimpleName());
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, bottomActionLayout, playButton, loadingView);
        fadeHelper.setControllerVisible(false);
        if (refreshButton.getBackground() == null) {
            // Rounded 3dp corners and a 1dp white stroke, converted to pixels for the screen
            // density.
            GradientDrawable drawable = DrawableUtil.newShapeBuilder().cornerRadius(BaseUtil.dp2px(getContext(), 3)).stroke(BaseUtil.dp2px(getContext(), 1), Color.WHITE).build();
            refreshButton.setBackground(drawable);
        }
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, refreshButton);
        if (controllerEnabled) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, completeShadowView);
        }
        // progressView must have been set with setProgressView by now; its view is hidden and its
        // value reset to 0.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, progressView.getView());
        progressView.setProgress(0);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, errorLayout);
        paused = false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows back and more and switches to the restore icon. Any other orientation,
        // or a null config, hides them and shows the enter icon.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, backButton, moreButton);
            fullscreenButton.setImageResource(R.drawable.main_ic_video_restore_full);
        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, backButton, moreButton);
            fullscreenButton.setImageResource(R.drawable.main_ic_video_detail_fullscreen);
        }
    }

    @Override
    public void onError(String path, long what, long extra) {
        // Error state hides the controls, replay button and spinner and shows the error panel.
        // Tapping the panel retries.
        needsReset = true;
        paused = false;
        XmLogger2.log("xm_conch", "onError " + ConchVideoController.class.getSimpleName());
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, bottomActionLayout);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, playButton);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, refreshButton);
        showLoading(false);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, errorLayout);
        // The outline is made once, in the same style as the replay button in onComplete.
        if (errorText.getBackground() == null) {
            GradientDrawable drawable = DrawableUtil.newShapeBuilder().cornerRadius(BaseUtil.dp2px(getContext(), 3)).stroke(BaseUtil.dp2px(getContext(), 1), Color.WHITE).build();
            errorText.setBackground(drawable);
        }
    }

    @Override
    public void onHideChange(boolean isControllerShow) {
        // The fade helper's callback. progressView is cast straight to View here, so it must be a
        // View subclass.
        ViewStatusUtil.setViewsVisibility(isControllerShow ? View.VISIBLE : View.INVISIBLE, (View) progressView);
    }

    @Override
    public void onPause(String path, long currentTime, long duration) {
        XmLogger2.log("xm_conch", "onPause " + ConchVideoController.class.getSimpleName());
        // Shows the play icon and cancels any pending auto-hide, so the controls stay up while
        // paused. After completion they stay hidden instead.
        playButton.setImageResource(R.drawable.main_ic_video_detail_play);

        fadeHelper.removePendingHide();
        if (!completed) {
            fadeHelper.setControllerVisible(true);
        } else {
            fadeHelper.setControllerVisible(false);
        }

        paused = true;
    }

    @Override
    public void onProgress(String path, long currentTime, long duration) {
        if (progressLocked) {
            return;
        }

        // A tick with the same duration and position as the last one does no view work.
        if (this.duration == duration && this.position == currentTime) {
            return;
        }

        this.duration = duration;
        this.position = currentTime;

        if (duration > 0) {
            // In thousandths: 30000 ms of 120000 ms gives 1.0f*30000/120000*1000 = 250. The 1.0f
            // forces float division, which long division would round down to 0. Buffer percent 0
            // to 100 is multiplied by 10 to reach the same scale.
            seekBar.setProgress((int) (1.0f * currentTime / duration * 1000));
            seekBar.setSecondaryProgress(player.getBufferPercentByController() * 10);

        } else {
            // A zero or negative duration pins the bar at 0 instead of dividing by it.
            seekBar.setProgress(0);
        }

        currentTimeView.setText(VideoCommonUtils.formatDuration(currentTime));
        totalTimeView.setText(VideoCommonUtils.formatDuration(duration));

        if (progressView != null) {
            progressView.setProgress((long) (currentTime * 1000f / duration));
        }
    }

    @Override
    public void onRenderingStart(String path, long timestamp) {
        XmLogger2.log("xm_conch", "onRenderingStart " + ConchVideoController.class.getSimpleName());

        // On the first rendered frame, the replay button and spinner are hidden and completed is
        // cleared, so a later pause shows the controls again.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, refreshButton);
        showLoading(false);

        completed = (false);

    }

    @Override
    public void onSeekStart(String path) {
        XmLogger2.log("xm_conch", "onSeekStart " + ConchVideoController.class.getSimpleName());

        // Only accurate seeks while not paused raise the seek spinner. With no player, an
        // inaccurate seek, or while paused, nothing changes and seeking keeps its old value.
        if (player == null || !player.isAccurateSeek()) {
            return;
        }
        if (paused) {
            return;
        }
        seeking = true;
        showLoading(true);

    }

    @Override
    public void onSeekStop(String path) {
        XmLogger2.log("xm_conch", "onSeekStop " + ConchVideoController.class.getSimpleName());

        // Uses the same guard as onSeekStart, then clears seeking so onBlockingEnd can hide the
        // spinner again.
        if (player == null || !player.isAccurateSeek()) {
            return;
        }
        seeking = false;
        showLoading(false);
    }

    @Override
    public void onStart(String path) {
        XmLogger2.log("xm_conch", "onStart " + ConchVideoController.class.getSimpleName());
        // On restart, the replay button, completion shadow and error panel are hidden and the
        // pause icon is shown.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, refreshButton, completeShadowView);
        playButton.setImageResource(R.drawable.main_ic_vidieo_detail_pause);
        if (bottomActionLayout.getVisibility() == View.VISIBLE) { // 隐藏controller
            // If the controls are up, the helper schedules them to hide later.
            fadeHelper.scheduleAutoHide();
        }

        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, errorLayout);
        paused = (false);
        completed = (false);
    }

    @Override
    public void onStop(String path, long currentTime, long duration) {
        needsReset = true;
        XmLogger2.log("xm_conch", "onStop");
        // Only these view changes go through ThreadUtil.runOrPostToMain. The flags below are set
        // directly on the calling thread.
        ThreadUtil.runOrPostToMain(() -> {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, bottomActionLayout, playButton);
            showLoading(false);
        });
        paused = (false);
        // Marks completion, so a following onPause keeps the controls hidden.
        completed = true;
    }

    @Override
    public void prepareStart() {
        // The spinner shows through loadingView.post, on a later pass of the view's queue; the
        // play button is hidden at once.
        loadingView.post(() -> {
            showLoading(true);
        });
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, playButton);
    }

    @Override
    public void setBottomActionBarPadding(int left, int top, int right, int bottom) {
        if (bottomActionLayout != null) {
            bottomActionLayout.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setProgressView(IProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void showFullScreen(boolean fullScreen) {
        // Fullscreen frees the total-time label from the parent's right edge, puts it left of the
        // fullscreen button and shows that button. Otherwise it reverses this and sets the button
        // GONE. addRule(verb, 0) removes a rule.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) totalTimeView.getLayoutParams();
        if (fullScreen) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.LEFT_OF, R.id.main_ic_video_detail_fullscreen);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.LEFT_OF, 0);
        }
        ViewStatusUtil.setViewsVisibility(fullScreen ? View.VISIBLE : View.GONE, fullscreenButton);
    }


    /**
     * Both are declared with = null before the static block; an initializer placed after the block
     * would reset them to null.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;
    private static JoinPoint.StaticPart clickStaticPart = null;

    static {
        initStaticParts();
    }

    /**
     * Proceeds with the real inflate into viewGroup. With a non-null parent, the layout is
     * attached and the parent is returned.
     */
    static final View inflateView(ConchVideoController chat, LayoutInflater inflater, int action, ViewGroup viewGroup, JoinPoint joinPoint) {
        return inflater.inflate(action, viewGroup);
    }

    /**
     * Matches the tapped view by identity against the controller's children. A tap on the
     * controller itself toggles the bar with animation. Back forwards to the top activity's
     * onBackPressed when there is one. The more button does nothing. The player branches assume
     * bindVideoPlayer was called.
     */
    static final void handleClick(ConchVideoController conchVideo, View view, JoinPoint joinPoint) {
        Activity topActivity;
        if (view == conchVideo.fullscreenButton) {
            conchVideo.player.changeOrientationByController();
        } else if (view == conchVideo.playButton) {
            conchVideo.player.playByController();
        } else if (view == conchVideo) {
            conchVideo.fadeSelf(!(conchVideo.bottomActionLayout.getVisibility() == View.VISIBLE), false);
        } else if (view == conchVideo.refreshButton || view == conchVideo.errorLayout) {
            conchVideo.player.playByController();
        } else if (view == conchVideo.backButton) {
            topActivity = BaseApplication.getTopActivity();
            if (topActivity != null) {
                topActivity.onBackPressed();
            }
        } else if (view == conchVideo.moreButton) {
        } else if (view == conchVideo.voiceButton) {
            // Flips the shared voiceOn first, then mutes when sound is now off. For example,
            // voiceOn going from true to false calls setMuteByController(true).
            voiceOn = !voiceOn;
            conchVideo.player.setMuteByController(!voiceOn);
            conchVideo.updateVoiceIcon();
        }
    }

    private void showLoading(boolean isShow) {
        XmLogger2.log("xm_conch", "showLoading " + isShow);
        // INVISIBLE rather than GONE, so the spinner keeps its layout space when hidden.
        ViewStatusUtil.setViewsVisibility(isShow ? View.VISIBLE : View.INVISIBLE, loadingView);
    }

    /**
     * Builds a method-call static part for LayoutInflater.inflate(int, ViewGroup) and a
     * method-execution part for onClick(View). initViews and onClick build their join points from
     * these.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ConchVideoController.java", ConchVideoController.class);
        inflateStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 90);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.common.video.ConchVideoController", "android.view.View", "v", "", "void"), 183);
    }

    // 将受检异常原样抛出，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime. At the throw rethrow(...)
        // call sites T is inferred as RuntimeException, so no throws clause is needed, and the
        // method never returns normally.
        throw (T) thrown;
    }
}
