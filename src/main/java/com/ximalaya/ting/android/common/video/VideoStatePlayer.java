/*
 * A FrameLayout base for video players. It inflates the player layout, obtains the IXmVideoView
 * from Router, and listens to its status to track errors and keep the screen awake. The steps run
 * in order: initPlayerView provides the container, ensureVideoView creates the video view and
 * registers this player, and attachVideoView adds that view to the container once. The
 * screen-awake state is static and shared by every player instance.
 */
package com.ximalaya.ting.android.common.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VideoStatePlayer extends FrameLayout implements IXmVideoPlayStatusListener {
    protected FrameLayout playerContainer;
    protected IXmVideoView videoView;
    protected ImageView blurCover;
    /**
     * Set by onError and cleared by onStart and onRenderingStart. It is volatile so a read from
     * another thread sees the latest value.
     */
    protected volatile boolean playError;
    /**
     * Guards attachVideoView so the video view is added to the container only once.
     */
    protected boolean viewAttached;


    protected Context context;
    private String lastPath;

    private static JoinPoint.StaticPart inflatePoint = null;
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initAspectPoints();
    }

    public VideoStatePlayer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs only while playerContainer is null, so a second call after a successful inflate does
     * nothing.
     */
    protected void initPlayerView() {
        try {
            if (playerContainer == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                int layoutId = getPlayerLayoutId();
                // the layout is inflated through the inflater aspect
                JoinPoint point = Factory.makeJP(inflatePoint, this, inflater, Conversions.intObject(layoutId), this);
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] args = {this, inflater, Conversions.intObject(layoutId), this, point};
                // The closure wraps the arguments and join point so the aspect's around advice can
                // run inflateAroundBody with them.
                aspect.aroundInflate(new VideoStatePlayerInflateClosure(args).linkClosureAndJoinPoint(4112));

                // Both views come from the layout just inflated into this view.
                playerContainer = (FrameLayout) findViewById(R.id.dynamic_video_frame);
                blurCover = (ImageView) findViewById(R.id.dynamic_video_blur_iv);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * The actual inflate: passing this player as root attaches the layout's contents directly to
     * it.
     */
    static final View inflateAroundBody(VideoStatePlayer player, LayoutInflater inflater, int layoutId, ViewGroup root,
            JoinPoint point) {
        return inflater.inflate(layoutId, root);
    }

    protected void ensureVideoView() {
        if (videoView == null) {
            try {
                // If creation throws, the error is only reported, videoView stays null, and the
                // next call tries again, so every caller must null-check.
                videoView = Router.getVideoActionRouter().getFunctionAction()
                        .newXmVideoView(context);
                // Playback over mobile data is allowed as soon as a view is created.
                Router.getVideoActionRouter().getFunctionAction().setAllowUseMobileNetwork(true);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(printStackTracePoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
        }
        if (videoView != null) {
            // Runs on every call, not just after creation.
            videoView.addXmVideoStatusListener(this);
        }
    }

    protected int getPlayerLayoutId() {
        return R.layout.main_layout_base_video;
    }

    public boolean isPlayError() {
        return playError;
    }

    @Override
    public void onBlockingEnd(String url) {

    }

    @Override
    public void onBlockingStart(String url) {

    }

    @Override
    public void onComplete(String url, long duration) {
        // Completion, error and pause all release the screen-awake flag.
        keepScreenAwake(false);
    }

    @Override
    public void onError(String url, long previousPosition, long duration) {
        playError = true;
        keepScreenAwake(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPlayerView();
    }

    @Override
    public void onPause(String url, long position, long duration) {
        keepScreenAwake(false);
    }

    @Override
    public void onProgress(String url, long currentPosition, long duration) {

    }

    @Override
    public void onRenderingStart(String url, long responseTime) {
        playError = false;
    }

    /**
     * Last state applied to the top activity's window, shared across all instances.
     */
    private static boolean keepScreenOn;

    public static void keepScreenAwake(boolean keep) {
        // Skips repeated requests; when there is no top activity the state is left unchanged, so a
        // later call tries again.
        if (keep == keepScreenOn) {
            return;
        }

        Activity activity = BaseApplication.getTopActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        Window window = activity.getWindow();
        if (keep) {
            keepScreenOn = true;
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            keepScreenOn = false;
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onStart(String url) {
        playError = false;
        keepScreenAwake(true);
    }

    @Override
    public void onStop(String url, long previousPosition, long duration) {

    }

    public VideoStatePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private static void initAspectPoints() {
        Factory factory = new Factory("VideoStatePlayer.java", VideoStatePlayer.class);
        inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",
                "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                "android.view.View"), 82);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception",
                "", "", "", "void"), 150);
    }

    protected void attachVideoView() {
        if (playerContainer == null) {
            initPlayerView();
        }
        if (playerContainer != null && videoView != null && !viewAttached) {
            viewAttached = true;
            View realView = ((View) videoView);
            // -1 is MATCH_PARENT for both dimensions.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            playerContainer.addView(realView, layoutParams);
        }
    }

    /**
     * Default returns null; it is protected so subclasses can supply a frame.
     */
    protected Bitmap getCurrentBitmap() {
        return null;
    }

    // throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After type erasure the cast does nothing, so the original throwable is thrown; the
        // return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
