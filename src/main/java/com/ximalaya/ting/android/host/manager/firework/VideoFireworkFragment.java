/*
 * Popup fragment that shows a video ad in a card with a background image, a cover, a play button
 * and an optional detail link. newInstance stores four URLs in the arguments, and onCreate reads
 * them back. onViewCreated binds views and click listeners, initUi sizes the card from the screen,
 * and loadData fetches the background. initVideoRouter, loadCoverImage and initVideoView set up
 * the video bundle, the cover and the player, and initVideoView reports the outcome to the
 * PopActionCallback set by setCallback. Clicks pass through the tracing aspects to the static
 * handleClick, which closes the popup, plays the video or jumps, depending on the view id.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.base.PopActionCallback;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoFireworkFragment extends BaseFragment2 implements View.OnClickListener, IFireworkPopPage {
    private static final String TAG = "VideoFireworkFragment";
    public static final String EXTRA_VIDEO_URL = "BUNDLE_EXTRA_VIDEO_URL";
    public static final String EXTRA_VIDEO_JUMP_URL = "BUNDLE_EXTRA_VIDEO_JUMP_URL";
    public static final String EXTRA_VIDEO_COVER_URL = "BUNDLE_EXTRA_VIDEO_COVER_URL";
    public static final String EXTRA_BACKGROUND_IMG_URL = "BUNDLE_EXTRA_BACKGROUND_IMG_URL";
    /**
     * Position that seekTo resumes from when play is pressed in STATE_READY.
     */
    long seekPosition;
    @Nullable
    private ImageView closeButton;
    private ViewGroup fireworkContainer;
    private ViewGroup videoContainer;
    ImageView coverView;
    RoundImageView backgroundView;
    private ViewGroup videoParent;
    ImageView playButton;
    ProgressBar progressBar;
    private TextView detailText;
    PopActionCallback callback;
    private String videoUrl;
    private String jumpUrl;
    private String coverUrl;
    private String backgroundImgUrl;
    IXmVideoView videoView;
    /**
     * Values kept in playState. handleClick tells STATE_READY (seek and resume) apart from every
     * other state (set the path and start).
     */
    private final int STATE_INIT = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_READY = 2;
    private final int STATE_PLAYING = 3;
    private final int STATE_PAUSED = 4;
    private final int STATE_ENDED = 5;
    int playState = STATE_INIT;
    /**
     * Attached to the player in initVideoView and removed in onDestroyView before the player is
     * released.
     */
    IXmVideoPlayStatusListener playStatusListener = new VideoPlayStatusListener(this);

    @Override
    public int getContainerLayoutId() {
        return com.ximalaya.ting.android.host.R.layout.host_fra_video_firework_dialog;
    }

    /**
     * Clears the container to transparent and sizes the card to the shorter screen side minus a
     * 20dp margin on each side. The card keeps a 300:408 ratio and the video area 16:9. For
     * example, a 1080px-wide screen at 3x density gives 60px margins, a 960px width, a 1305px card
     * height (1305.6 truncated) and a 540px video height.
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        // #00000000 is fully transparent ARGB; a SlideView's inner content view is cleared as
        // well, so the page behind shows around the card.
        mContainerView.setBackgroundColor(Color.parseColor("#00000000"));
        if (mContainerView instanceof SlideView) {
            ((SlideView) mContainerView).getContentView().setBackgroundColor(Color.parseColor("#00000000"));
        }
        // Stays 0 when the container has no margin params, which then gives the video container a
        // width of 0 too.
        int videoWidth = 0;
        if (fireworkContainer != null && fireworkContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fireworkContainer.getLayoutParams();
            // Using the shorter side keeps the card inside the screen in landscape as well.
            int min = Math.min(BaseUtil.getScreenWidth(getContext()), BaseUtil.getScreenHeight(getContext()));
            int margin = BaseUtil.dp2px(getContext(), 20);
            videoWidth = min - margin - margin;
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.width = videoWidth;
            params.height = (int) (0f + 1f * videoWidth * 408 / 300);
            fireworkContainer.setLayoutParams(params);
        }
        // A tap on the card itself reaches jumpToTarget through handleClick.
        fireworkContainer.setOnClickListener(this);
        AutoTraceHelper.bindData(closeButton, (Object) "");

        if (videoContainer != null && videoContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) videoContainer.getLayoutParams();
            params.width = videoWidth;
            params.height = (int) (0f + 1f * videoWidth * 9 / 16);
            videoContainer.setLayoutParams(params);
        }
    }

    /**
     * Only the background is fetched here, and only when its URL is set; the bitmap goes to
     * CoverDisplayCallback. The cover is loaded separately by loadCoverImage.
     */
    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(backgroundImgUrl)) {
            ImageManager.from(getActivity()).downloadBitmap(backgroundImgUrl, new CoverDisplayCallback(VideoFireworkFragment.this));
        }
    }

    /**
     * Stores the four URLs under the EXTRA_ keys. onCreate reads them from the arguments, so they
     * come back when the fragment is re-created.
     */
    public static VideoFireworkFragment newInstance(String videoUrl, String jumpUrl, String coverUrl, String backgroundImgUrl) {
        VideoFireworkFragment fragment = new VideoFireworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_URL, videoUrl);
        bundle.putString(EXTRA_VIDEO_JUMP_URL, jumpUrl);
        bundle.putString(EXTRA_VIDEO_COVER_URL, coverUrl);
        bundle.putString(EXTRA_BACKGROUND_IMG_URL, backgroundImgUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every use of the callback is null-checked, so close, jump and load events are dropped until
     * it is set.
     */
    public void setCallback(PopActionCallback callback) {
        this.callback = callback;
    }

    /**
     * The IFireworkPopPage methods are no-ops here; this fragment reports outward through its own
     * PopActionCallback.
     */
    @Override
    public void onLoadSuccess() {

    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    protected void loadingViewCallback(BaseFragment.LoadingViewShowType loadingViewShowType) {

    }

    @Override
    public void onLoadFail() {

    }

    @Override
    public void onJump(Fragment fragment, FireworkButton button) {

    }

    @Override
    public void onClose(Fragment fragment) {

    }

    /**
     * Join-point descriptors built once by the static block: two carry caught exceptions to
     * LogAspect after printing, and one traces onClick.
     */
    private static JoinPoint.StaticPart videoViewErrorPoint = null;
    private static JoinPoint.StaticPart clickPoint = null;
    private static JoinPoint.StaticPart jumpErrorPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("VideoFireworkFragment.java", VideoFireworkFragment.class);
        videoViewErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 276);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.manager.firework.VideoFireworkFragment", "android.view.View", "v", "", "void"), 294);
        jumpErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 337);
    }

    @Override
    public void onClick(View view) {
        // Click tracing is woven in; the actual handling runs in handleClick through the closure
        try {
            JoinPoint point = Factory.makeJP(clickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, view, point};
            lambdaViewClickAspectJ.onClick(new PlayPauseClickInvocation(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable escape unchanged, although onClick declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Static so the click closure can call it with the fragment. It dispatches on view id: close,
     * play or cover, or detail text or card for the jump.
     */
    static final void handleClick(VideoFireworkFragment fragment, View view, JoinPoint joinPoint) {
        int id = view.getId();
        if (id == R.id.host_close_firework) {
            // Close does nothing unless isAddFix() is true. When it is, the total layout is
            // cleared to transparent before onClose is called.
            if (fragment.isAddFix()) {
                fragment.findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
                if (fragment.callback != null) {
                    fragment.callback.onClose(fragment);
                }
            }
        } else if (id == R.id.host_video_play || id == R.id.host_video_cover) {
            // Play needs both a created player and a non-empty video URL; without them the click
            // does nothing.
            if (fragment.videoView != null && !android.text.TextUtils.isEmpty(fragment.videoUrl)) {
                // In STATE_READY the current source resumes from seekPosition. In any other state
                // the path is set again and playback starts, with the play button hidden and the
                // progress bar shown.
                if (fragment.playState == fragment.STATE_READY) {
                    if (fragment.videoView != null && !fragment.videoView.isPlaying()) {
                        fragment.videoView.seekTo(fragment.seekPosition);
                        fragment.videoView.start();
                    }
                } else {
                    fragment.videoView.setVideoPath(fragment.videoUrl);
                    fragment.videoView.start();
                    if (fragment.playButton != null) {
                        fragment.playButton.setVisibility(View.GONE);
                    }
                    if (fragment.progressBar != null) {
                        fragment.progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (id == R.id.host_firework_tv_detail || id == R.id.host_firework_container) {
            fragment.jumpToTarget();
        }
    }

    /**
     * Opens jumpUrl through the main bundle's iting handler. If that throws, the error is printed
     * and logged, and onJump still runs, with the total layout cleared first.
     */
    private void jumpToTarget() {
        if (android.text.TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        try {
            Router.getMainActionRouter().getFunctionAction().handleITing(getActivity(), Uri.parse(jumpUrl));
        } catch (Exception e) {
            // The join point carries the exception to LogAspect; the finally makes the log hook
            // run even if printing throws.
            JoinPoint point = Factory.makeJP(jumpErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        if (callback != null) {
            findViewById(R.id.host_firework_total_layout).setBackgroundResource(R.color.host_transparent);
            callback.onJump(VideoFireworkFragment.this, null);
        }
    }

    /**
     * Without arguments all four URLs stay null. That leaves the video, cover, background and
     * detail link all disabled, since each use checks for emptiness.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoUrl = bundle.getString(EXTRA_VIDEO_URL);
            jumpUrl = bundle.getString(EXTRA_VIDEO_JUMP_URL);
            coverUrl = bundle.getString(EXTRA_VIDEO_COVER_URL);
            backgroundImgUrl = bundle.getString(EXTRA_BACKGROUND_IMG_URL);
        }
    }

    @Override
    public void onDestroyView() {
        // The status listener is removed before release, and the field is nulled, so a later play
        // click finds no player and does nothing.
        if (videoView != null) {
            videoView.removeXmVideoStatusListener(playStatusListener);
            videoView.release(true);
            videoView = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // Pauses a video that is still playing when the fragment pauses.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    /**
     * The cover and play button get listeners together, and only when the cover view exists. The
     * detail text is shown and made clickable only when a jump URL was given.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = (ImageView) findViewById(R.id.host_close_firework);
        fireworkContainer = (ViewGroup) findViewById(R.id.host_firework_container);
        videoContainer = (ViewGroup) findViewById(R.id.host_video_container);
        coverView = (ImageView) findViewById(R.id.host_video_cover);
        backgroundView = (RoundImageView) findViewById(R.id.host_video_background);
        videoParent = (ViewGroup) findViewById(R.id.host_video_parent);
        playButton = (ImageView) findViewById(R.id.host_video_play);
        progressBar = (ProgressBar) findViewById(R.id.host_firework_progress_bar);
        detailText = (TextView) findViewById(R.id.host_firework_tv_detail);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
            AutoTraceHelper.bindData(closeButton, (Object) "");
        }
        if (coverView != null) {
            coverView.setOnClickListener(this);
            AutoTraceHelper.bindData(coverView, (Object) "");
            playButton.setOnClickListener(this);
            AutoTraceHelper.bindData(playButton, (Object) "");
        }
        if (!android.text.TextUtils.isEmpty(jumpUrl)) {
            detailText.setVisibility(View.VISIBLE);
            detailText.setOnClickListener(this);
            AutoTraceHelper.bindData(detailText, (Object) "");
        }
    }

    /**
     * Requests the video action router, passing a BundleInstallListener that holds this fragment.
     */
    final void initVideoRouter() {
        Router.getVideoActionRouter(new BundleInstallListener(VideoFireworkFragment.this));
    }

    /**
     * Fetches the cover bitmap only when a cover URL exists and passes it to
     * PosterDisplayCallback.
     */
    final void loadCoverImage() {
        if (!android.text.TextUtils.isEmpty(coverUrl)) {
            ImageManager.from(getActivity()).downloadBitmap(coverUrl, new PosterDisplayCallback(VideoFireworkFragment.this));
        }
    }

    /**
     * Creates the player through the video router. When it is a View, it fills videoParent and
     * gets the status listener, and the parent gets a PlayPauseClickListener. Any exception is
     * logged and reported as onLoadFail. Otherwise onLoadSuccess is reported, even when the player
     * came back null or was not a View.
     */
    final void initVideoView() {
        if (android.text.TextUtils.isEmpty(videoUrl)) {
            return;
        }
        try {
            videoView = Router.getVideoActionRouter().getFunctionAction().newXmVideoView(getActivity());
            if (videoView != null && videoView instanceof View) {
                videoParent.addView((View) videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoView.addXmVideoStatusListener(playStatusListener);
                videoParent.setOnClickListener(new PlayPauseClickListener(this));
                AutoTraceHelper.bindData(videoParent, (Object) "");
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(videoViewErrorPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            if (callback != null) {
                callback.onLoadFail();
            }
            return;
        }
        if (callback != null) {
            callback.onLoadSuccess();
        }
    }

    /**
     * The unchecked cast lets any Throwable, checked or not, be thrown from a method with no
     * throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
