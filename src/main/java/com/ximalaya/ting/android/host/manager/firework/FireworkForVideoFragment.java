/*
 * Shows a video pop-up card. onCreate reads the video URL, the first jump button, the cover URL
 * and the background image URL from the arguments. initUi then sizes the card to the screen,
 * loadData downloads the background image, and startVideo attaches a router-supplied video view
 * under videoParent. Clicks from the close buttons, cover, play button, detail text and container
 * pass through onClick to the static handleClick, which closes the pop-up, plays the video or
 * jumps. Load, close and jump outcomes go through four FireworkCallback-annotated methods, each
 * handing a join point and its cached annotation to FireworkAspect. The views bound in
 * onViewCreated must exist before startVideo or loadCover run.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.firework.base.FireworkCallback;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * 视频弹窗
 */
public class FireworkForVideoFragment extends BaseFragment2 implements View.OnClickListener,
        IFireworkPopPage {
    protected static final String TAG = "VideoFireworkFragment";
    /**
     * Static join point descriptors filled once by initJoinPoints. Each method that reports to an
     * aspect pairs its descriptor with the runtime target and arguments through Factory.makeJP.
     */
    private static JoinPoint.StaticPart printStackTraceInLoadPoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;
    private static JoinPoint.StaticPart printStackTraceInJumpPoint = null;
    private static JoinPoint.StaticPart onLoadSuccessPoint = null;
    private static JoinPoint.StaticPart onLoadFailPoint = null;
    private static JoinPoint.StaticPart onClosePoint = null;
    private static JoinPoint.StaticPart onJumpPoint = null;
    /**
     * The four argument keys are written by newInstance and read back by onCreate, so both sides
     * must use the same constants. The jump-button list is stored under KEY_VIDEO_JUMP_URL even
     * though it holds buttons, not a URL.
     */
    protected static final String KEY_VIDEO_URL = "BUNDLE_EXTRA_VIDEO_URL";
    // 点击跳转url
    protected static final String KEY_VIDEO_JUMP_URL = "BUNDLE_EXTRA_VIDEO_JUMP_URL";
    // 默认封面
    protected static final String KEY_VIDEO_COVER_URL = "BUNDLE_EXTRA_VIDEO_COVER_URL";
    // 背景图
    protected static final String KEY_BACKGROUND_IMG_URL = "BUNDLE_EXTRA_BACKGROUND_IMG_URL";
    // 缓存回调方法上的注解，避免每次反射查找
    private static Annotation onLoadSuccessAnnotation;
    private static Annotation onLoadFailAnnotation;
    private static Annotation onCloseAnnotation;
    private static Annotation onJumpAnnotation;
    protected long startTime;
    // 点击关闭按钮关闭弹窗
    @Nullable
    protected ImageView closeButton;
    /**
     * At most one of closeButton and closeButtonNew is shown. initUi chooses with isBtnEnabled and
     * onConfigurationChanged chooses again with isLargeScreen; both click paths end in
     * hideAndClose.
     */
    @Nullable
    protected ImageView closeButtonNew;
    protected ViewGroup fireworkContainer;
    protected ViewGroup videoContainer;
    protected ImageView videoCover;
    protected RoundImageView videoBackground;
    protected ViewGroup videoParent;
    protected ImageView videoPlayButton;
    protected ProgressBar progressBar;
    protected TextView detailText;
    protected String videoUrl;
    protected FireworkButton jumpButton;
    protected String coverUrl;
    protected String backgroundImgUrl;
    protected IXmVideoView videoView;

    // 播放状态
    protected final int STATE_IDLE = 0;
    protected final int STATE_PREPARED = 1;
    protected final int STATE_PLAYING = 2;
    protected final int STATE_PAUSED = 3;
    protected final int STATE_STOPPED = 4;
    protected final int STATE_ERROR = 5;
    /**
     * handleClick compares this only with STATE_PLAYING, and nothing in this class assigns it
     * after the initial STATE_IDLE.
     */
    protected int playState = STATE_IDLE;
    /**
     * The same listener instance is added in startVideo and removed in onDestroyView, so the
     * removal matches the registration.
     */
    IXmVideoPlayStatusListener playStatusListener = new FireworkPlayStatusListener(this);

    static {
        initJoinPoints();
    }

    public FireworkForVideoFragment() {
    }

    private static void initJoinPoints() {
        // Each makeSJP call records the join point kind ("method-call" or "method-execution"), the
        // method signature and a source position inside this class.
        Factory factory = new Factory("FireworkForVideoFragment.java", FireworkForVideoFragment.class);
        printStackTraceInLoadPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 283);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.firework.FireworkForVideoFragment", "android.view.View", "v", "", "void"), 306);
        printStackTraceInJumpPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 348);
        onLoadSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadSuccess", "com.ximalaya.ting.android.host.manager.firework.FireworkForVideoFragment", "", "", "", "void"), 456);
        onLoadFailPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadFail", "com.ximalaya.ting.android.host.manager.firework.FireworkForVideoFragment", "", "", "", "void"), 462);
        onClosePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClose", "com.ximalaya.ting.android.host.manager.firework.FireworkForVideoFragment", "androidx.fragment.app.Fragment", "fragment", "", "void"), 468);
        onJumpPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onJump", "com.ximalaya.ting.android.host.manager.firework.FireworkForVideoFragment", "androidx.fragment.app.Fragment:com.ximalaya.ting.android.firework.model.FireworkButton", "fragment:fireworkButton", "", "void"), 474);
    }

    /**
     * 背景透明后关闭弹窗
     */
    private void hideAndClose() {
        // When isAddFix returns false the close click has no effect: the background is not cleared
        // and onClose is not reported.
        if (isAddFix()) {
            // The dim backdrop is cleared to transparent before onClose is reported, so it
            // disappears at once instead of staying while the close is processed.
            findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
            onClose(this);
        }
    }

    /*
     * 下载封面图
     */
    final void loadCover() {
        // A null or empty coverUrl skips the download entirely; otherwise
        // BackgroundDisplayCallback receives the downloaded bitmap.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageManager.from(getActivity()).downloadBitmap(coverUrl,
                    new BackgroundDisplayCallback(this));
        }
    }

    final void startVideo() {
        // With no video URL, no video view is created and neither onLoadSuccess nor onLoadFail is
        // reported.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }

        try {
            // If the router returns null or a non-View object, nothing is attached and no
            // exception occurs, so onLoadSuccess is still reported below.
            videoView = Router.getVideoActionRouter().getFunctionAction().newXmVideoView(getActivity());
            if (videoView != null && videoView instanceof View) {
                videoParent.addView((View) videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoView.addXmVideoStatusListener(playStatusListener);
                // After this, a click anywhere in the video area goes to a PlaybackToggleListener
                // bound to this fragment.
                videoParent.setOnClickListener(new PlaybackToggleListener(this));
                AutoTraceHelper.bindData((View) videoParent, (Object) "");
            }
        } catch (Exception e) {
            // The failure is printed, LogAspect is notified in a finally block even if printing
            // throws, and then onLoadFail is reported. The early return keeps onLoadSuccess from
            // also being reported.
            JoinPoint point = Factory.makeJP(printStackTraceInLoadPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            onLoadFail();
            return;
        }
        onLoadSuccess();
    }

    /**
     * 跳转操作
     */
    protected void handleJump() {
        // The backdrop is cleared and onJump is reported before jumpButton is checked. The jump
        // callback therefore fires even when the arguments carried no button, in which case it
        // receives null.
        findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
        onJump(this, this.jumpButton);

        if (this.jumpButton == null) {
            return;
        }

        // A non-empty jumpUrl is parsed and routed through handleITing, and any exception from
        // parsing or routing is logged and swallowed. With no URL, the button's action goes to
        // FireworkHelper.performAction instead.
        if (!com.ximalaya.ting.android.framework.arouter.utils.TextUtils.isEmpty(this.jumpButton.jumpUrl)) {
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(getActivity(), Uri.parse(jumpButton.jumpUrl));
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(printStackTraceInJumpPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        } else {
            FireworkHelper.performAction(jumpButton.action);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_video_firework_dialog;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // "#00000000" has zero alpha, so the root and, for a SlideView, its content view become
        // fully transparent and only the card itself shows.
        mContainerView.setBackgroundColor(Color.parseColor("#00000000"));
        if (mContainerView instanceof SlideView) {
            ((SlideView) mContainerView).getContentView().setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Width uses the shorter screen side so the card also fits in landscape. Example: a
        // 1080×2340 px screen at density 3 gives a 60 px margin, width 1080−120 = 960 and height
        // 960×408/300 = 1305 (1305.6 truncated). If the container's params are not margin params,
        // width stays 0.
        int width = 0;
        if (fireworkContainer != null && fireworkContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fireworkContainer.getLayoutParams();
            width = Math.min(BaseUtil.getScreenWidth(getContext()), BaseUtil.getScreenHeight(getContext()));
            int margin = BaseUtil.dp2px(getContext(), 20.0F);
            width -= margin + margin;
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.width = width;
            params.height = (int) (width * 1.0f * 408 / 300);
            fireworkContainer.setLayoutParams(params);
        }
        fireworkContainer.setOnClickListener(this);

        AutoTraceHelper.bindData((View) closeButton, (Object) "");

        // 视频区域宽高比 16:9, 宽度与弹窗一致
        if (videoContainer != null && videoContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
            videoParams.width = width;
            videoParams.height = (int) (width * 1.0f * 9 / 16);
            videoContainer.setLayoutParams(videoParams);
        }

        // The choice needs both close buttons to exist; if either is missing, the visibilities set
        // by the layout are left alone.
        if (closeButton != null && closeButtonNew != null) {
            if (FireworkHelper.isBtnEnabled(getActivity())) {
                closeButton.setVisibility(View.VISIBLE);
                closeButtonNew.setVisibility((View.GONE));
            } else {
                closeButton.setVisibility(View.GONE);
                closeButtonNew.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void loadData() {
        // backgroundImgUrl is passed without an emptiness check, and
        // VideoBackgroundDisplayCallback handles the download result.
        ImageManager.from(getActivity()).downloadBitmap(backgroundImgUrl,
                new VideoBackgroundDisplayCallback(this));
    }

    @Override
    public void onClick(final View v) {
        // The join point goes to PluginAgent first. The fragment, the view and the join point are
        // then wrapped in a FireworkClickClosure for LambdaViewClickAspectJ. Any Throwable,
        // checked or not, is rethrown unchanged through sneakyThrow.
        try {
            JoinPoint point = Factory.makeJP(onClickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new FireworkClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @FireworkCallback(callbackType = "onClose")
    @Override
    public void onClose(Fragment fragment) {
        // The FireworkCallback annotation is found by reflection on the first call and cached in a
        // static field, so later calls skip getDeclaredMethod. FireworkAspect.onCallback receives
        // the join point, whose arguments carry the fragment. onJump, onLoadFail and onLoadSuccess
        // follow the same pattern with their own cache fields.
        try {
            JoinPoint point = Factory.makeJP(onClosePoint, this, this, fragment);
            FireworkAspect aspect = FireworkAspect.aspectOf();
            Annotation annotation = onCloseAnnotation;
            if (annotation == null) {
                annotation = FireworkForVideoFragment.class.getDeclaredMethod("onClose", Fragment.class)
                        .getAnnotation(FireworkCallback.class);
                onCloseAnnotation = annotation;
            }
            aspect.onCallback(point, (FireworkCallback) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        // The close-button choice is redone from the new configuration with isLargeScreen, so
        // after a rotation it may differ from the isBtnEnabled choice made in initUi.
        super.onConfigurationChanged(newConfig);

        if (closeButton != null && closeButtonNew != null) {
            if (FireworkHelper.isLargeScreen(newConfig)) {
                closeButton.setVisibility(View.VISIBLE);
                closeButtonNew.setVisibility((View.GONE));
            } else {
                closeButton.setVisibility(View.GONE);
                closeButtonNew.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解析参数
        if (getArguments() != null) {
            this.videoUrl = getArguments().getString(KEY_VIDEO_URL);
            ArrayList<FireworkButton> buttons = getArguments().getParcelableArrayList(KEY_VIDEO_JUMP_URL);
            if (buttons != null && buttons.size() > 0)
                this.jumpButton = buttons.get(0);
            this.coverUrl = getArguments().getString(KEY_VIDEO_COVER_URL);
            this.backgroundImgUrl = getArguments().getString(KEY_BACKGROUND_IMG_URL);
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before release(true) so no status events arrive afterwards.
        // Nulling the field makes onPause and handleClick skip the video view once the view
        // hierarchy is gone.
        if (videoView != null) {
            videoView.removeXmVideoStatusListener(playStatusListener);
            videoView.release(true);
            videoView = null;
        }
        super.onDestroyView();
    }

    @FireworkCallback(callbackType = "onJump")
    @Override
    public void onJump(Fragment fragment, FireworkButton fireworkButton) {
        try {
            JoinPoint point = Factory.makeJP(onJumpPoint, this, this, fragment, fireworkButton);
            FireworkAspect aspect = FireworkAspect.aspectOf();
            Annotation annotation = onJumpAnnotation;
            if (annotation == null) {
                annotation = FireworkForVideoFragment.class.getDeclaredMethod("onJump", Fragment.class, FireworkButton.class)
                        .getAnnotation(FireworkCallback.class);
                onJumpAnnotation = annotation;
            }
            aspect.onCallback(point, (FireworkCallback) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @FireworkCallback(callbackType = "onLoadFail")
    @Override
    public void onLoadFail() {
        try {
            JoinPoint point = Factory.makeJP(onLoadFailPoint, this, this);
            FireworkAspect aspect = FireworkAspect.aspectOf();
            Annotation annotation = onLoadFailAnnotation;
            if (annotation == null) {
                annotation = FireworkForVideoFragment.class.getDeclaredMethod("onLoadFail").getAnnotation(FireworkCallback.class);
                onLoadFailAnnotation = annotation;
            }
            aspect.onCallback(point, (FireworkCallback) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @FireworkCallback(callbackType = "onLoadSuccess")
    @Override
    public void onLoadSuccess() {
        try {
            JoinPoint point = Factory.makeJP(onLoadSuccessPoint, this, this);
            FireworkAspect aspect = FireworkAspect.aspectOf();
            Annotation annotation = onLoadSuccessAnnotation;
            if (annotation == null) {
                annotation = FireworkForVideoFragment.class.getDeclaredMethod("onLoadSuccess")
                        .getAnnotation(FireworkCallback.class);
                onLoadSuccessAnnotation = annotation;
            }
            aspect.onCallback(point, (FireworkCallback) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    @Override
    public void onPause() {
        // Pausing only when isPlaying is true avoids calling pause on a view that was never
        // started.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    @Nullable
    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close buttons may be absent from the layout and are null-checked. detailText is used
        // without a check, and videoPlayButton is wired only when videoCover exists.
        closeButton = (ImageView) findViewById(R.id.host_close_firework);
        closeButtonNew = (ImageView) findViewById(R.id.host_close_firework_new);
        fireworkContainer = (ViewGroup) findViewById(R.id.host_firework_container);
        videoContainer = (ViewGroup) findViewById(R.id.host_video_container);
        videoCover = (ImageView) findViewById(R.id.host_video_cover);
        videoBackground = (RoundImageView) findViewById(R.id.host_video_background);
        videoParent = (ViewGroup) findViewById(R.id.host_video_parent);
        videoPlayButton = (ImageView) findViewById(R.id.host_video_play);
        progressBar = (ProgressBar) findViewById(R.id.host_firework_progress_bar);
        detailText = (TextView) findViewById(R.id.host_firework_tv_detail);
        if (closeButton != null)
            closeButton.setOnClickListener(this);
        if (closeButtonNew != null)
            closeButtonNew.setOnClickListener(this);
        if (videoCover != null) {
            videoCover.setOnClickListener(this);
            videoPlayButton.setOnClickListener(this);
        }
        detailText.setVisibility(View.VISIBLE);
        detailText.setOnClickListener(this);
    }

    /**
     * @param videoUrl   视频地址
     * @param buttons    跳转按钮
     * @param coverUrl   封面图
     * @param bgImageUrl 背景图
     */
    public static FireworkForVideoFragment newInstance(String videoUrl,
                                                       ArrayList<FireworkButton> buttons,
                                                       String coverUrl,
                                                       String bgImageUrl) {
        // The buttons list is stored as a parcelable list under the jump key, and onCreate later
        // keeps only its first element.
        FireworkForVideoFragment fragment = new FireworkForVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_URL, videoUrl);
        bundle.putParcelableArrayList(KEY_VIDEO_JUMP_URL, buttons);
        bundle.putString(KEY_VIDEO_COVER_URL, coverUrl);
        bundle.putString(KEY_BACKGROUND_IMG_URL, bgImageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    static final void handleClick(FireworkForVideoFragment fireworkForVideoFragment, View v, JoinPoint joinPoint) {
        // Dispatch is by view id. Both close ids lead to hideAndClose, the play button and cover
        // lead to playback, and the detail text and container lead to handleJump. Any other id is
        // ignored.
        int id = v.getId();

        if (id == R.id.host_close_firework) {
            fireworkForVideoFragment.hideAndClose();
        } else if (id == R.id.host_close_firework_new) {
            fireworkForVideoFragment.hideAndClose();
        } else if (id == R.id.host_video_play || id == R.id.host_video_cover) {
            // Playback needs both a created video view and a non-empty URL; otherwise a tap on the
            // cover or play button does nothing.
            if (fireworkForVideoFragment.videoView != null
                    && !TextUtils.isEmpty(fireworkForVideoFragment.videoUrl)) {
                // In STATE_PLAYING, a stopped video resumes with start alone, without setting the
                // path again. Any other state sets the path and starts from scratch, hides the
                // play button and shows the progress bar.
                if (fireworkForVideoFragment.playState == fireworkForVideoFragment.STATE_PLAYING) {
                    if (fireworkForVideoFragment.videoView != null && !fireworkForVideoFragment.videoView.isPlaying()) {
                        fireworkForVideoFragment.videoView.start();
                    }
                } else {
                    // 第一次播放需要设置videoPath,接着videoView.start();
                    fireworkForVideoFragment.videoView.setVideoPath(fireworkForVideoFragment.videoUrl);
                    fireworkForVideoFragment.videoView.start();
                    if (fireworkForVideoFragment.videoPlayButton != null) {
                        fireworkForVideoFragment.videoPlayButton.setVisibility(View.GONE);
                    }
                    if (fireworkForVideoFragment.progressBar != null) {
                        fireworkForVideoFragment.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (id == R.id.host_firework_tv_detail || id == R.id.host_firework_container) {
            fireworkForVideoFragment.handleJump();
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked Throwable leave methods that declare none. The
        // method never returns normally; callers write "throw sneakyThrow(t)" so the statement
        // still reads as a throw.
        throw (T) thrown;
    }
}
