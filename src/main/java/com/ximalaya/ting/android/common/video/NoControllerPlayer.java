/*
 * A video player view with no on-screen controls that passes almost every ICommonVideoPlayer call
 * to the IXmVideoView kept by VideoStatePlayer. Many calls first run ensureVideoView, so the view
 * is created lazily and the stored listeners and seek mode are applied to it. Playback starts
 * either by id or by URL. By id, playByNodeInfo calls playById, which attaches the view and sends
 * a video info request through CommonMainRequest with a VideoInfoCallback. By URL, playByVideoUrl
 * releases the old source, sets the path, starts, and applies the mute state. Status callbacks
 * keep inPlayState current. Resolution reports are cached and forwarded only when the size
 * actually changes.
 */
package com.ximalaya.ting.android.common.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnPreparedListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnResolutionChangeListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class NoControllerPlayer extends VideoStatePlayer implements ICommonVideoPlayer, IOnResolutionChangeListener {
    private static final String fallbackVideoUrl =
            "http://demo-videos.example/d2e969f2ec734520b46ab0965d2b68bd/f124edfef6c24be8b1a7b7f996ccc5e0-5287d2089db37e62345123a1be272f8b.mp4";
    private static final String netEaseVideoUrl = "http://flv.bn.netease.com/tvmrepo/2012/7/C/7/E868IGRC7-mobile.mp4";

    // sample video addresses
    static String[] testVideoUrls;
    protected static int currentTestIndex;

    /**
     * Placeholder size until onResolutionChanged reports the real video dimensions.
     */
    protected int videoWidth = 100;
    protected int videoHeight = 100;
    /**
     * Field initializers run after the super constructor, so getContext() is already set when the
     * screen sizes are read here.
     */
    protected int screenHeightWithNavBar = BaseUtil.getHasVirtualNavBarScreenHeight(getContext());
    protected int screenWidth = BaseUtil.getScreenWidth(getContext());
    protected long feedId;
    protected IProgressView progressView;
    protected int fullModelBottomPadding;
    protected IOnResolutionChangeListener resolutionChangeListener;
    /**
     * Set only when onPause really paused a playing video, and cleared by onResume, so resume
     * never restarts a video that was paused by an explicit pause() call.
     */
    protected boolean pausedByPlayer;
    /**
     * Kept even when the node has no positive id and nothing is played.
     */
    protected VideoNodeInfo nodeInfo;
    private Object extraInfo;

    /**
     * Registered again on the video view by each ensureVideoView call, so a view created later
     * still reports to this listener.
     */
    protected IXmVideoPlayStatusListener videoStatusListener;

    /**
     * Built once in the static initializer and used to report the printStackTrace and Dialog.show
     * calls to their aspects.
     */
    private static JoinPoint.StaticPart printStackTracePoint5 = null;
    private static JoinPoint.StaticPart showDialogPoint = null;

    /**
     * True from start or onStart until completion, stop or either release method.
     */
    private boolean inPlayState;
    /**
     * Remembered so that a video view created later is given the same seek mode in
     * ensureVideoView.
     */
    private boolean accurateSeek;

    static {
        initAspectPoints2();
        testVideoUrls = new String[]{"http://cdn3-out.xkspbz.com/2K%C2%B7%E9%A9%AC%E4%BF%AE%E5%AD%A6%E5%A6%B9.mp4",
                "http://cdn3-out.xkspbz.com/%E9%97%AA%E7%81%B5%E6%B3%B3%E8%A3%85.mp4",
                "http://demo-videos.example/d2e969f2ec734520b46ab0965d2b68bd/f124edfef6c24be8b1a7b7f996ccc5e0-5287d2089db37e62345123a1be272f8b.mp4",
                "http://flv.bn.netease.com/tvmrepo/2012/7/C/7/E868IGRC7-mobile.mp4",
                "http://demo-videos.example/4f965ad507ef4194a60a943a34cfe147/32af151ea132471f92c9ced2cff785ea-5287d2089db37e62345123a1be272f8b.mp4",
                "http://demo-videos.example/6ea7357bc3fa4658b29b7933ba575008/fbbba953374248eb913cb1408dc61d85-5287d2089db37e62345123a1be272f8b.mp4"};
    }

    public NoControllerPlayer(Context context) {
        super(context);
    }

    /**
     * Sends the id as a decimal string, for example 5021 becomes "5021", and hands this player and
     * the id to VideoInfoCallback to handle the response.
     */
    private void requestVideoInfo(long videoId) {
        Map<String, String> param = new HashMap<>();
        param.put("feedId", Long.toString(videoId));
        CommonMainRequest.getDynamicVideoInfo(param, new VideoInfoCallback(this, videoId));
    }

    /**
     * The signature strings describe the call that each join point reports:
     * Exception.printStackTrace and Dialog.show, both returning void.
     */
    private static void initAspectPoints2() {
        Factory factory = new Factory("NoControllerPlayer.java", NoControllerPlayer.class);
        printStackTracePoint5 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "",
                "void"), 95);
        showDialogPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "",
                "void"), 165);
    }

    @Override
    public void addXmVideoStatusListener(IXmVideoPlayStatusListener listener) {
        // Creates the view first so the listener is not lost just because playback has not
        // started; if creation fails, the listener is silently dropped.
        ensureVideoView();
        if (videoView != null) {
            videoView.addXmVideoStatusListener(listener);
        }
    }


    protected void setMuted(boolean muted) {
        if (videoView != null) {
            // Muted sets both channels to 0, unmuted sets both to 1; the two ternaries give the
            // same value.
            videoView.setVolume(muted ? 0 : 1, !muted ? 1 : 0);
        }
    }

    @Override
    protected void ensureVideoView() {
        // The superclass creates the view and registers this player; the registrations below run
        // on every call, not only when the view is new.
        super.ensureVideoView();
        if (videoView == null) {
            return;
        }
        videoView.addXmVideoStatusListener(videoStatusListener);
        videoView.setOnResolutionChangeListener(this);
        videoView.setAccurateSeek(accurateSeek);
    }

    /**
     * Intentionally empty: this player has no controller and no bottom progress bar to toggle.
     */
    @Override
    public void enableBottomProgress(boolean enable) {

    }

    @Override
    public void enableShowController(boolean enable) {

    }

    @Override
    public Bitmap captureBitmap() {
        // Returns null when no view exists yet; the getters below likewise return 0 instead of
        // creating a view.
        if (videoView != null) {
            return videoView.captureBitmap();
        }
        return null;
    }

    @Override
    public void changeResolution(int resolutionIndex) {
        ensureVideoView();
        if (videoView != null) {
            videoView.changeResolution(resolutionIndex);
        }
    }

    @Override
    public int getBufferPercentage() {
        if (videoView != null) {
            return videoView.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public ViewGroup getPlayerView() {
        return this;
    }

    @Override
    public int getResolution() {
        // Unlike the position and duration getters, the resolution getters create the view first.
        ensureVideoView();
        if (videoView != null) {
            return videoView.getResolution();
        }
        return 0;
    }

    @Override
    public int getSavedDefaultResolution() {
        ensureVideoView();
        if (videoView != null) {
            return videoView.getSavedDefaultResolution();
        }
        return 0;
    }

    @Override
    public String getVideoPath() {
        return null;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public boolean isAccurateSeek() {
        // Reads the view rather than the accurateSeek field, so it reports false before a view
        // exists even after setAccurateSeek(true).
        return videoView != null && videoView.isAccurateSeek();
    }

    @Override public boolean isInPlayState() {
        return inPlayState;
    }

    @Override
    public boolean isPlaying() {
        ensureVideoView();
        if (videoView != null) {
            return videoView.isPlaying();
        }
        return false;
    }

    @Override
    public boolean isStart() {
        return false;
    }

    @Override
    public void onParentLayoutParamsChange(int width, int height) {

    }

    @Override
    public void orientationChange() {

    }

    @Override
    public void onComplete(String url, long position) {
        super.onComplete(url, position);
        inPlayState = false;
    }

    @Override
    public void onPause() {
        // Pauses only a video that is actually playing, and records that this method did it so
        // onResume can undo exactly this pause.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            pausedByPlayer = true;
        }
    }

    @Override
    public void onResolutionChanged(int width, int height) {
        // Example: the cached 100x100 changes to a reported 1280x720, which is stored and
        // forwarded; a second 1280x720 report changes nothing.
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            this.videoHeight = height;
            if (resolutionChangeListener != null) {
                resolutionChangeListener.onResolutionChanged(width, height);
            }
        }
    }

    @Override
    public void onResume() {
        if (pausedByPlayer && videoView != null) {
            videoView.start();
            pausedByPlayer = false;
        }
    }

    @Override
    public void onStart(String url) {
        super.onStart(url);
        inPlayState = true;
    }

    @Override
    public void onStop(String url, long position, long duration) {
        super.onStop(url, position, duration);
        inPlayState = false;
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void playById(long videoId) {
        // attachVideoView adds only a view that already exists; the video itself is set later,
        // from the info request's callback.
        attachVideoView();
        requestVideoInfo(videoId);
    }

    @Override
    public void playByNodeInfo(VideoNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
        boolean valid = false;
        // Only a positive id starts playback; otherwise feedId is reset to 0, while nodeInfo still
        // holds the argument.
        if (nodeInfo != null && nodeInfo.id > 0) {
            feedId = nodeInfo.id;
            playById(feedId);
            valid = true;
        }

        if (!valid) {
            feedId = 0;
        }
    }

    @Override
    public void playByVideoUrl(String url) {
        ensureVideoView();

        try {
            // Releases with clearPlayer true before the new path is set, so the previous source
            // does not carry over.
            release(true);
            setVideoPath(url);
            start();
            // Applied after start so the new source follows the global voice flag of
            // ConchVideoController.
            setMuted(!ConchVideoController.voiceOn);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(printStackTracePoint5, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(point);
            }
        }
    }

    @Override
    public void preLoadVideo() {
        if (videoView != null) {
            videoView.preLoadVideo();
        }
    }

    @Override
    public void printfInfo() {
        XmLogger2.log("xm_conch", extraInfo + ",id " + feedId);
    }

    @Override
    public void release() {
        // Removes this player as a status listener; the next ensureVideoView registers it again.
        inPlayState = false;
        if (videoView != null) {
            this.videoView.release(true);
            videoView.removeXmVideoStatusListener(this);
        }
    }

    @Override
    public void removeXmVideoStatusListener(IXmVideoPlayStatusListener listener) {
        ensureVideoView();
        if (videoView != null) {
            videoView.removeXmVideoStatusListener(listener);
        }
    }

    @Override
    public void saveDefaultResolution(int resolutionIndex) {
        ensureVideoView();
        if (videoView != null) {
            videoView.saveDefaultResolution(resolutionIndex);
        }
    }

    @Override
    public void seekTo(long position) {
        if (videoView != null) {
            videoView.seekTo(position);
        }
    }

    @Override
    public void seekToDirectly(long position) {

    }

    @Override
    public void setAccurateSeek(boolean accurateSeek) {
        // Stored even without a view so ensureVideoView can apply it later.
        if (videoView != null) {
            videoView.setAccurateSeek(accurateSeek);
        }
        this.accurateSeek = accurateSeek;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setAspectRatio(aspectRatio);
        }
    }

    @Override
    public int setDefaultResolution(int resolutionIndex) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setDefaultResolution(resolutionIndex);
        }
        return 0;
    }

    @Override
    public void setDataSourceErrorListener(IMediaPlayer.OnDataSourceListener listener) {

    }

    @Override
    public void setExtraInfo(Object info) {
        extraInfo = info;
    }

    @Override
    public void setFeedId(long id) {
        feedId = id;
    }

    @Override
    public void setFullModelControllerBottomPadding(int padding) {
        fullModelBottomPadding = padding;
    }

    @Override
    public void setHandleAudioFocus(boolean handle) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setHandleAudioFocus(handle);
        }
    }

    @Override
    public void setIsLive(boolean isLive) {

    }

    @Override
    public void setLivePlayerPath(String url) {

    }

    @Override
    public void setLooping(boolean loop) {
        if (videoView != null) {
            videoView.setLooping(loop);
        }
    }

    @Override
    public void setMyOnPreparedListener(IOnPreparedListener listener) {

    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {

    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setOnPreparedListener(listener);
        }
    }

    @Override
    public void setOnResolutionChangeListener(IOnResolutionChangeListener listener) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setOnResolutionChangeListener(listener);
        }
    }

    @Override
    public void setResolutionChangeListener(IOnResolutionChangeListener listener) {
        resolutionChangeListener = listener;
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void setTransitionBitmap(Bitmap transitionBitmap) {

    }

    @Override
    public void setVideoPath(String path) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setVideoPath(path);
        }
    }

    @Override
    public void setVideoStatusListener(IXmVideoPlayStatusListener listener) {
        videoStatusListener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setVideoURI(uri);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        ensureVideoView();
        if (videoView != null) {
            videoView.setVolume(left, right);
        }
    }

    @Override
    public void showBlurCover(boolean show) {
        // Showing looks up a cached blur bitmap by feedId and keeps the current image if none is
        // found; hiding clears the image.
        if (blurCover != null) {
            if (show) {
                Bitmap bitmap = VideoPlayManager.getInstance().getBlurBitmapById(feedId);
                if (bitmap != null) {
                    blurCover.setImageBitmap(bitmap);
                }
            } else {
                blurCover.setImageBitmap(null);
            }
        }
    }

    @Override
    public void showTestDialog() {
        // A dialog needs an activity, so nothing is shown when there is no top activity.
        if (BaseApplication.getTopActivity() == null) {
            return;
        }
        final Dialog dialog = new Dialog(BaseApplication.getTopActivity());
        ListView listView = new ListView(BaseApplication.getTopActivity());
        listView.setBackgroundColor(Color.BLACK);
        listView.setAdapter(new VideoSelectAdapter(NoControllerPlayer.this, dialog));
        dialog.setContentView(listView);
        // The aspect is notified in finally, so it runs even if show throws.
        JoinPoint point = Factory.makeJP(showDialogPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }

    @Override
    public void start() {
        // Marks the play state before the view exists, warns when not on Wi-Fi, then creates and
        // attaches the view before starting it.
        inPlayState = true;
        VideoCommonUtils.warnNonWifi();
        ensureVideoView();
        attachVideoView();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void release(boolean clearPlayer) {
        // Unlike release(), this creates the view if it is missing and keeps this player
        // registered as a listener.
        inPlayState = false;
        ensureVideoView();
        if (videoView != null) {
            videoView.release(clearPlayer);
        }
    }

    public NoControllerPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty by default; it is protected so that subclasses can override it.
     */
    protected void onRequestError(int code, String message) {

    }
}
