/*
 * Lets the user trim a picked video. onCreate reads the video description from the arguments;
 * initUi then sets totalDuration, segmentCount and the initial range, starts an embedded player
 * and binds the range seek bar, whose start and end times feed the duration labels. loadData
 * afterwards reads rotation and size from the media metadata and queues frame extraction using
 * those values. Taps on the mask toggle playback, and resume and pause restart or stop the player
 * and the progress updater.
 */
package com.ximalaya.friend.video.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.friend.video.R;
import com.ximalaya.friend.video.view.ForbidableSeekBar;
import com.ximalaya.friend.video.view.VideoCutSeekBar;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IMediaMetadataRetriever;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoCutFragment extends BaseFragment2 implements View.OnClickListener, IFragmentFinish {
    public static final String BEAN_INFO_KEY = "video_bean_info";
    public static final int MAX_CUT_LIMIT_MS = 1000 * 100;
    public static final int MAX_CUT_LIMIT = 100000;
    /**
     * Thumbnail edge in pixels (50dp); loadMetadata scales the shorter video side to it.
     */
    public final int thumbSize = BaseUtil.dp2px(mContext, 50);
    final Handler handler = ThreadUtil.getMainHandler();
    VideoInfoBean videoInfo;
    ForbidableSeekBar playSeekBar;
    VideoCutSeekBar cutSeekBar;
    ImageView statusIcon;
    TextView changeTipsText;
    FrameLayout coverContainer;
    long totalDuration;
    TextView currentTimeText;
    /**
     * startTime and endTime are the selected range in milliseconds; initUi sets 0 and the smaller
     * of the length and 300000.
     */
    long startTime;
    long endTime;
    /**
     * After loadMetadata these hold the scaled thumbnail size, not the raw video size.
     */
    int videoWidth;
    int videoHeight;
    int videoRotation;
    private List<Bitmap> thumbnails = new ArrayList<>();
    IXmVideoView videoView = null;
    /**
     * When set, tapping to play seeks back to startTime first.
     */
    boolean needSeek = false;
    /**
     * Number of thumbnail frames: 8 for videos under five minutes, otherwise one per 37.5 seconds
     * rounded up.
     */
    int segmentCount = 8;
    private IVideoFunctionAction functionAction = null;
    IMediaMetadataRetriever metadataRetriever = null;
    private FrameLayout cutContainer;
    private FrameLayout cutMask;
    private ImageView coverImage;
    private TextView cutDurationText;
    private TextView totalTimeText;
    /**
     * Set in onPause so onMyResume knows to resume the player.
     */
    private boolean wasPaused = false;
    final Runnable progressUpdater = new PlaybackProgressRunnable(this);
    IXmVideoPlayStatusListener playStatusListener = new VideoPlayStatusListener(this);
    private static JoinPoint.StaticPart staticPart;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints(){
        Factory factory = new Factory("VideoCutFragment.java",VideoCutFragment.class);
        staticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","com.ximalaya.friend.video.fragment.VideoCutFragment","android.view.View","v","","void"),449);
    }

    /**
     * Arguments are attached only when given; onCreate reads the video description from them under
     * BEAN_INFO_KEY.
     */
    public static VideoCutFragment newInstance(Bundle bundle) {
        VideoCutFragment fragment = new VideoCutFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.video_fra_cut_video;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.video_title_bar;
    }

    @Override
    protected String getPageLogicName() {
        return "视频剪辑";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("编辑视频");
        // 截取视频参数错误，直接关闭界面
        if (videoInfo == null) {
            finishFragment();
            return;
        }
        playSeekBar = (ForbidableSeekBar) findViewById(R.id.video_play_seek_bar);
        cutDurationText = (TextView) findViewById(R.id.video_tv_cut_duration);
        cutSeekBar = (VideoCutSeekBar) findViewById(R.id.video_cut_seek_bar);
        statusIcon = (ImageView) findViewById(R.id.video_iv_cut_status);
        coverImage = (ImageView) findViewById(R.id.video_iv_cut_cover);
        coverContainer = (FrameLayout) findViewById(R.id.video_fl_cut_cover_container);
        currentTimeText = (TextView) findViewById(R.id.video_tv_current_time);
        totalTimeText = (TextView) findViewById(R.id.video_tv_total_time);
        changeTipsText = (TextView) findViewById(R.id.video_tv_change_tips);
        cutContainer = (FrameLayout) findViewById(R.id.video_fl_cut_container);
        cutMask = (FrameLayout) findViewById(R.id.video_fl_cut_mask);
        // The mask over the player takes the taps that toggle playback, handled by the static
        // onClick.
        cutMask.setOnClickListener(this);
        AutoTraceHelper.bindData(cutMask, (Object) "");
        // Without a path, or with a zero duration, the views are found but no player, range
        // listener or duration text is set up.
        if (videoInfo != null
                && !TextUtils.isEmpty(videoInfo.getPath())
                && videoInfo.getDuration() != 0) {
            this.totalDuration = videoInfo.getDuration();
            cutSeekBar.setVideoTotalDuration(this.totalDuration);
            // 视频上限为5分钟
            if (totalDuration < 300000L) {
                // The minimum range is 5 seconds as a fraction of the length, e.g. 60000 ms gives
                // 5000/60000 ≈ 0.083.
                cutSeekBar.setMinDurationPercent((float) 5000 / totalDuration);
            } else {
                // For five minutes or more the minimum is a sixtieth of the length and thumbnails
                // come every 37.5 s: 600000 ms gives a 10000 ms minimum and ceil(16.0) = 16
                // segments.
                cutSeekBar.setMinDurationPercent(1f / 60f);
                this.segmentCount = (int) Math.ceil((float) this.totalDuration / 37500.0F);
                changeTipsText.setText("视频上限为5分钟，左右拖动画面可调整选择范围");
            }
            startTime = 0;
            // The range starts as the whole video capped at 300000 ms; 450000 ms gives 0 to
            // 300000.
            endTime = totalDuration < 300000L ? (int) totalDuration : 300000L;
            // The player is created before the range listener is bound and before the duration
            // text is first drawn from startTime and endTime.
            initVideoView();
            bindRangeListener();
            updateDurationText();
        }
    }

    @Override
    protected void loadData() {
        // Relies on initUi having set totalDuration and segmentCount; if they are still 0 and 8,
        // the frame interval comes out as 0.
        loadMetadata();
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            // Reports the click to the tracing agent, then packs this, the view and the join point
            // into a closure for the click aspect; the static onClick below takes those same three
            // values as its parameters.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new VideoCutClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }
    static final  void onClick(VideoCutFragment fragment, View v, JoinPoint joinPoint) {
        // Only the mask is handled; any other view is ignored, as is a tap before the player
        // exists or after onDestroy clears it.
        if (v.getId() == R.id.video_fl_cut_mask) {
            if (fragment.videoView == null) {
                return;
            }
            // A playing video pauses; otherwise playback starts, from startTime if needSeek is
            // set.
            if (fragment.videoView.isPlaying()) {
                fragment.videoView.pause();
            } else if (fragment.needSeek) {
                fragment.videoView.seekTo(fragment.startTime);
                fragment.videoView.start();
            } else {
                fragment.videoView.start();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // videoInfo stays null without arguments, and initUi then closes the fragment.
            videoInfo = (VideoInfoBean) bundle.getSerializable(BEAN_INFO_KEY);
        }
    }

    @Override
    public void onDestroy() {
        if (this.videoView != null) {
            // The listener is detached before the player is released, and the field is cleared so
            // the null checks in onClick, onPause and onMyResume skip it.
            this.videoView.removeXmVideoStatusListener(playStatusListener);
            this.videoView.release(true);
            this.videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Only a return after onPause posts VideoResumeRunnable, with a 100 ms delay; the first
        // resume does not.
        if (wasPaused && videoView != null) {
            ThreadUtil.getMainHandler().postDelayed(new VideoResumeRunnable(this), 100);
        }
        startProgressUpdates();
        wasPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
        if (videoView != null) {
            videoView.pause();
        }
        stopProgressUpdates();
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        // Replaces the back button with a cancel action and a next-step action, each with its own
        // click listener; update applies the changes.
        titleBar.removeView("back");
        TitleBar.ActionType mCancelAction = new TitleBar.ActionType("videoCutCancel", -1, R.string.feed_video_cut_cancel,
                0, R.color.feed_color_333333, TextView.class);
        mCancelAction.setFontSize(13);
        titleBar.addAction(mCancelAction, new CancelClickListener(this));
        TitleBar.ActionType mConfirmAction = new TitleBar.ActionType("viedoCutNextStep", 1, R.string.feed_video_cut_next,
                0, R.color.feed_color_333333, TextView.class);
        mConfirmAction.setFontSize(13);
        titleBar.addAction(mConfirmAction, new ConfirmClickListener(this));
        titleBar.update();
    }

    private void loadMetadata() {
        // Frame spacing in milliseconds, e.g. 40000 ms over 8 segments gives 5000.
        long intervalMs = (long) ((float) this.totalDuration / segmentCount);
        String rotate = null, w = null, h = null;
        long startTimeT = System.currentTimeMillis();
        try {
            // Any failure getting the retriever or reading metadata is printed and leaves the
            // strings null, which become 0 below.
            this.functionAction = Router.getVideoActionRouter().getFunctionAction();
            this.metadataRetriever = functionAction.getMediaMetaRetriever();
            metadataRetriever.setDataSource(videoInfo.getPath());
            rotate = metadataRetriever.extractMetadata("rotate");
            w = metadataRetriever.extractMetadata("video_width");
            h = metadataRetriever.extractMetadata("video_height");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.videoRotation = TextUtils.isEmpty(rotate) ? 0 : Integer.parseInt(rotate);
        this.videoWidth = TextUtils.isEmpty(w) ? 0 : Integer.parseInt(w);
        this.videoHeight = TextUtils.isEmpty(h) ? 0 : Integer.parseInt(h);
        // Scales the frame so its shorter side equals thumbSize and keeps the aspect ratio: with
        // thumbSize 150, a 1080x1920 video becomes 150x266 and a 1920x1080 one becomes 266x150.
        if (this.videoHeight >= this.videoWidth) {
            int ratio = this.videoHeight;
            this.videoHeight = (int) ((float) (thumbSize * ratio) / videoWidth);
            this.videoWidth = thumbSize;
        } else if (videoWidth > videoHeight) {
            int ratio = this.videoWidth;
            this.videoWidth = (int) ((float) (thumbSize * ratio) / videoHeight);
            this.videoHeight = thumbSize;
        }
        XmLogger2.log((Object) ("video>>>mmr Init Time  " + (System.currentTimeMillis() - startTimeT)));
        // Runs FrameExtractRunnable on the async executor with intervalMs, keeping extraction off
        // the calling thread.
        MyAsyncTask.execute(new FrameExtractRunnable(this, intervalMs));
    }

    private void bindRangeListener() {
        cutSeekBar.setOnRangeListener(new CutSeekBarListener(this));
    }

    private void initVideoView() {
        try {
            this.functionAction = Router.getVideoActionRouter().getFunctionAction();
            videoView = functionAction.newXmVideoView(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned player is used only if it is an Android View; it is added to the layout,
        // gets the status listener, the cover image from the video's thumbnail path and size, and
        // the file path before playback starts.
        if (this.videoView != null && this.videoView instanceof View) {
            cutContainer.addView((View) videoView);
            videoView.addXmVideoStatusListener(playStatusListener);
            ImageManager.from(mContext).displayImage(this.coverImage, videoInfo.getVideoThumPath(), -1, videoInfo.getWidth(), videoInfo.getHeight());
            videoView.setVideoPath(videoInfo.getPath());
            videoView.start();
        }
    }

    private void startProgressUpdates() {
        // Removing first keeps at most one copy of the updater queued from here; it is posted to
        // run at once.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 0);
    }

    private void stopProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onFinishCallback(Class<?> cls, int requestCode, Object... data) {
    }

    final void updateDurationText() {
        // Both labels show the selected length, endTime minus startTime; for a range of 0 to
        // 300000 that is five minutes.
        long duration = endTime - startTime;
        cutDurationText.setText("时长剪辑  " + ViewStatusUtil.formatDuration(duration));
        totalTimeText.setText(ViewStatusUtil.formatDuration(duration));
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
     * RuntimeException return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
