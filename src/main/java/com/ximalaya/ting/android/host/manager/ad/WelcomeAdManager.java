/*
 * Runs the splash-screen ads shown by WelComeActivity and the hand-off to the main activity
 * afterwards. init wires the click listeners and then either plays a bundled video or calls
 * requestAd, which arms a 3000 ms Timer task and starts loading on a worker thread or on the main
 * thread. Cached ads parsed from shared preferences are picked by selectAd or loadAndShowAd and
 * shown as a bitmap, GIF or video, or handed to third-party splash and native SDK classes. Once an
 * ad is on screen, onAdReady and finishAfterAdLoad start a countdown, and skipToMain or
 * gotoNextActivity end the flow through openMainActivity or handleAdClickJump. These paths share
 * the instance fields adLoaded, currentAd, the Timer and the countdown Runnable. Static fields
 * together with onActivityResumed relaunch the splash page when the main activity comes back to
 * the foreground after the configured interval.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.WelComeActivity;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.model.setting.AppConfig;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.perf.PerfTracer;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.view.ad.AdClickPercentView;
import com.ximalaya.ting.android.host.view.ad.PlayVideoView;
import com.ximalaya.ting.android.host.view.other.GifView;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.routeservice.service.storage.IStoragePathManager;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.thirdsdk.gdt.GdtSplashAd;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeAD;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeADDataRef;
import com.ximalaya.ting.android.thirdsdk.gdt.NativeAdMode;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Welcome load ad.
 */
public class WelcomeAdManager {

    private static final String VIDEO_BG_COLOR = "#FF4E61";
    private static final int GIF_CACHE_MAX_MB = 25;

    /**
     * 启动页上面的Ad图片。
     */
    @Nullable
    ImageView adImage;
    /**
     * 广告需要点击的区域
     */
    @Nullable
    private View countDownClickView;
    @Nullable
    private GifView gifAdView;
    @Nullable
    PlayVideoView videoAdView;
    @Nullable
    TextView countDownText;

    /**
     * 开屏SDK广告需要用到的容器
     */
    @Nullable
    ViewGroup splashContainer;
    /**
     * WiFi已加载标识
     */
    @Nullable
    View wifiLoadedTag;
    /**
     * ad描述TextView
     */
    @Nullable
    TextView adImgHintView;
    /**
     * 广告图片下方的补白图片
     */
    @Nullable
    ImageView bottomAdImage;
    /**
     * ad的点击率view
     */
    @Nullable
    private AdClickPercentView clickPercentView;
    /**
     * 广告的投放信息
     */
    Advertis currentAd;
    NativeADDataRef nativeAdData;
    /**
     * 广告Logo
     */
    @Nullable
    private View adLogoView;
    @Nullable
    private View videoBgView;
    @Nullable
    ImageView soundControlView;
    /**
     * Memo for loadCachedAds; it stays null until a parse succeeds, so a failed read is tried
     * again on the next call.
     */
    private List<Advertis> cachedAds;
    /**
     * List handed over by syncAdCache; preloadAdImages downloads its media and then clears it.
     */
    private List<Advertis> pendingAds;
    /**
     * Single-shot Timer created by startTimer; cancelTimer cancels it and sets it back to null.
     */
    private Timer countDownTimer;
    /**
     * Weak, so get() can return null at any time; most methods stop early when it does.
     */
    WeakReference<WelComeActivity> activityRef;
    /**
     * Step flag for onAdTimeout: the first call sets it and the next call leaves the splash.
     * selectAd sets it directly for adtypes 8 and 4, onAdPaused sets it, and resetNativeAdFlag
     * clears it for adtype 8.
     */
    public boolean adLoaded = false;
    // 广告是否被暂停
    private boolean adPaused;
    // 广告的默认显示时间
    private int defaultShowTime = 3000;
    // 广告开始展示的时间
    private long startLoadTime = 0;
    /**
     * Main-looper handler, created lazily by the first startCountDown.
     */
    Handler mainHandler;
    /**
     * Seconds left in the skip countdown; it starts at round(3000 / 1000f) = 3 and startCountDown
     * overwrites it.
     */
    int countDownSeconds = Math.round(defaultShowTime / 1000f);
    /**
     * A single WelComeAdCountdownTask instance is reused so that removeCountDownCallbacks removes
     * exactly the object that was posted.
     */
    private Runnable countDownRunnable;
    boolean videoHintShown = false;
    /**
     * Static and shared by all instances: recordAdStartTime sets it, and onActivityResumed
     * compares it against adLoadingIntervalTime.
     */
    public static long lastAdShowTime;// 最后一次展示广告的时间戳
    /**
     * Set by recordResumeTime; onActivityResumed requires more than 500 ms to have passed since
     * this value.
     */
    public static long lastActivityResumeTime;// 最后一次记录Activity切换的时间戳


    private static final float scaleRatio = 360 * 1.0f / 432;
    /**
     * Height in dp kept free at the bottom of the screen; getAdAreaHeight subtracts it, and
     * layouts that are not full screen use it as their bottom margin.
     */
    private static final int bottomOffsetDp = 120;
    /**
     * 是否允许回到前台时展示闪屏广告
     */
    public static boolean adAllowed = true;
    /**
     * Set to true after onActivityResumed launches the splash, and by recordResumeTime while the
     * welcome activity is the resumed one; any other resumed activity sets it to false.
     */
    public static boolean mainStarted = false;
    /**
     * 回到前台时展示闪屏广告的控制开关
     */
    public static boolean resumeAdAllowed = true;
    /**
     * When false, showVideoAd returns immediately.
     */
    boolean videoEnabled = true;//是否显示新视频
    /**
     * Raw resource id of the bundled video that showVideoAd plays through an android.resource URI.
     */
    public static int videoResId = 0;

    // 广告点击的位置
    float clickX;
    /**
     * Paired with clickX; both are sent as the click position in the click reports built by
     * openMainActivity and handleAdClickJump.
     */
    float clickY;


    /**
     * Looks up every ad view from the activity's layout once. With a null activity, all view
     * fields and activityRef stay null. Only a WeakReference is kept, so Timer tasks and posted
     * tasks that hold this manager do not keep a finished activity reachable.
     */
    public WelcomeAdManager(@Nullable WelComeActivity activity) {
        if (activity != null) {
            bottomAdImage = activity.findViewById(R.id.host_bottom_ad);
            activityRef = new WeakReference<>(activity);
            adImage = activity.findViewById(R.id.host_ad_img);
            splashContainer = activity.findViewById(R.id.main_splash_container);
            countDownText = activity.findViewById(R.id.main_count_down_text);
            countDownClickView = activity.findViewById(R.id.main_count_down_click_view);
            gifAdView = activity.findViewById(R.id.host_ad_gif);
            videoAdView = activity.findViewById(R.id.main_ad_video);
            wifiLoadedTag = activity.findViewById(R.id.main_wifi_loaded_tag);
            adLogoView = activity.findViewById(R.id.main_ad_logo);
            videoBgView = activity.findViewById(R.id.host_video_bg);
            soundControlView = activity.findViewById(R.id.host_video_sound_control);
            clickPercentView = activity.findViewById(R.id.host_ad_click_percent_view);
            adImgHintView = activity.findViewById(R.id.host_ad_img_hint);
        }
    }


    /**
     * 获取广告缓存路径
     *
     * @param url 文件的远程URL
     */
    public static String getCacheFilePath(@Nullable final String url) {
        // The shared cache directory is filled lazily from the storage path service the first time
        // it is empty; if no service is registered, the directory is left unchanged.
        if (TextUtils.isEmpty(ImageManager.DOWNLOAD_CACHE_DIR)) {
            IStoragePathManager pathManager = RouterServiceManager.getInstance().getService(IStoragePathManager.class);
            if (pathManager != null) {
                ImageManager.DOWNLOAD_CACHE_DIR = pathManager.getCurImagePath();
            }
        }
        // The file name is the MD5 of the URL, so the same URL always maps to the same path;
        // getCachedFile and clearCache both rely on this mapping.
        return ImageManager.DOWNLOAD_CACHE_DIR + File.separator + MD5.md5(url);
    }


    /**
     * Passes no completion callback; WelComeAdDisplayCallback still receives the downloaded
     * result.
     */
    private void downloadImage(final String imageUrl) {
        downloadAdImage(imageUrl, null);
    }

    /**
     * 清理广告缓存
     *
     * @param url 需要被清理缓存的资源URL
     */
    public static void clearCache(@Nullable final String url) {
        // Null or empty URLs are ignored; otherwise whatever sits at the URL's hashed cache path
        // is removed.
        if (!TextUtils.isEmpty(url)) {
            String path = getCacheFilePath(url);
            FileUtil.deleteDir(path);
        }
    }

    /**
     * @return 使用SHA1处理过的AndroidId，如果没有缓存过，生成该值并缓存
     */
    @NonNull
    private static String getAndroidIdHash(@Nullable final Context context) {
        // The SHA-1 hex of the Android ID is computed once and stored under a fixed preference
        // key; later calls return the stored value without reading the ID again.
        String hash = SharedPreferencesUtil.getInstance(context).getString("key_welcome_ad_adnroidid");
        if (!TextUtils.isEmpty(hash)) {
            return hash;
        }

        String id = SerialInfo.getAndroidId(context);
        hash = DigestUtils.sha1Hex(id);
        SharedPreferencesUtil.getInstance(context).saveString("key_welcome_ad_adnroidid", hash);
        return hash;
    }


    /**
     * 记录当前广告开始显示的时间戳
     */
    public static void recordAdStartTime() {
        lastAdShowTime = System.currentTimeMillis();
    }

    /**
     * 预加载待处理广告的图片和视频资源
     */
    private void preloadAdImages() {
        // pendingAds is set only by syncAdCache; while it is null there is nothing to preload.
        if (pendingAds != null) {
            //首先加载image
            final Set<String> imageLinks = new HashSet<>();
            //其次加载video
            final List<String> videoLinks = new ArrayList<>();

            for (Advertis advertis : pendingAds) {
                if (advertis == null) {
                    continue;
                }

                if (!StringUtil.isEmpty(advertis.getImageUrl())) {
                    imageLinks.add(advertis.getImageUrl());
                }

                if (!StringUtil.isEmpty(advertis.getBgCover())) {
                    imageLinks.add(advertis.getBgCover());
                }

                if (!TextUtils.isEmpty(advertis.getDynamicCover())) {
                    videoLinks.add(advertis.getDynamicCover());
                }

                if (!TextUtils.isEmpty(advertis.getVideoCover())) {
                    videoLinks.add(advertis.getVideoCover());
                }
            }

            // Nothing is scheduled when both collections are empty.
            if (!ToolUtil.isEmptyCollects(videoLinks) || !ToolUtil.isEmptyCollects(imageLinks)) {
                preloadAdResources(imageLinks, videoLinks);
            }

            // Clearing after scheduling means a second onDestroy does not download the same
            // resources again. Because syncAdCache stores the caller's list itself, this also
            // empties that caller's list.
            pendingAds.clear();
        }
    }


    /**
     * 取消定时任务
     */
    final void cancelTimer() {
        PerfTracer.mark("WelComeAdManager_cancelTimer");
        // Logs the current call stack on every cancel, which records which caller stopped the
        // timer.
        XmLogger2.log("cf_test", Log.getStackTraceString(new Throwable()));
        // A cancelled java.util.Timer cannot schedule new tasks, so the reference is dropped and
        // startTimer builds a fresh one; purge removes cancelled tasks from its queue.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.purge();
            countDownTimer = null;
        }
    }

    final void finishAfterAdLoad() {
        // startLoadTime is set only by onAdReady. Without it, or without a current ad, there is
        // nothing to time, so the flow goes straight on.
        if (startLoadTime == 0 || currentAd == null) {
            skipToMain();
            return;
        }

        long showTime = defaultShowTime;
        // Server show times under one second are ignored in favour of the 3000 ms default.
        if (currentAd.getLoadingShowTime() >= 1000) {
            showTime = currentAd.getLoadingShowTime();
        }

        // Subtracts the time already spent since onAdReady. Example: a loadingShowTime of 5000
        // with 1200 ms elapsed leaves 3800 ms, which is over 500 and becomes a 4-second countdown
        // through round(3.8).
        showTime -= System.currentTimeMillis() - startLoadTime;

        if (showTime > 500 && adImage != null) {
            // A countdown starts only if something is visible: a drawable is set, a GIF is
            // playing, or a video view exists at all. Otherwise the splash is left at once.
            if (adImage.getDrawable() != null || (gifAdView != null && gifAdView.isPlaying())
                    || videoAdView != null) {
                startCountDown(Math.round(showTime / 1000f));
            } else {
                skipToMain();
            }

            Log.e("load", "finishAfterNetwork");
            // The show report is sent whenever more than 500 ms remained, even when the branch
            // above went to skipToMain.
            AdManager.adRecord(BaseApplication.getMyApplicationContext(), currentAd,
                    AdReportModel.newBuilder("tingShow", "loading")
                            .showType(getShowType()).build());
        } else {
            skipToMain();
        }
    }


    /**
     * 加载缓存中的广告对象集合
     */
    @Nullable
    final synchronized List<Advertis> loadCachedAds() {
        // Memoized: once a list is parsed, every later call returns the same object, so edits made
        // through that reference are seen by all callers. A null result is not memoized.
        // synchronized lets preloadCachedAds fill the memo on a worker thread while a main-thread
        // call waits for it instead of parsing a second time.
        if (cachedAds != null) {
            return cachedAds;
        }

        String json = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                .getString("loadingAd_list");
        List<Advertis> param = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The Type from AdvertisListType tells Gson the list's element type; any parse
                // failure leaves the result null.
                final Type type = new AdvertisListType(this).getType();
                param = new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                param = null;
            }

        }
        cachedAds = param;
        return cachedAds;
    }

    /**
     * 广告的展示区域高度
     *
     * @return 屏幕高度减去底部bottomOffsetDp的高度
     */
    private int getAdAreaHeight() {
        // Example: a 2000 px screen at density 3 loses 360 px to the 120 dp strip, leaving 1640
        // px.
        return BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) -
                BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), bottomOffsetDp);
    }


    /**
     * 动图和广告获取展示类型
     *
     * @return 1 动图，2 视频，0 图片
     */
    @AdManager.ShowType
    final int getShowType() {
        // A playing GIF takes priority over a video with a source; anything else counts as a still
        // image. The value goes into the show report built by finishAfterAdLoad.
        if (gifAdView != null && gifAdView.isPlaying()) {
            return 1;
        } else if (videoAdView != null && videoAdView.hasSource()) {
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * skip to main activity
     */
    final void skipToMain() {
        // Playback, the countdown and the Timer are torn down before the guards below, so they
        // stop even when no navigation follows.
        if (videoAdView != null) {
            videoAdView.release();
        }
        removeCountDownCallbacks();
        cancelTimer();
        // Navigation happens only while the activity still exists, reports isGoHere as false and
        // is not finishing. gotoNextActivity(false) means no click is reported.
        WelComeActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        if (activity.isGoHere()) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        gotoNextActivity(false);
    }

    /**
     * Called once the ad content is on screen. Cancelling the Timer stops the 3000 ms task
     * scheduled by startTimer. The timestamp recorded here is the base that finishAfterAdLoad
     * subtracts from the show time.
     */
    final void onAdReady() {
        cancelTimer();
        startLoadTime = System.currentTimeMillis();
        WelComeActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        finishAfterAdLoad();
    }

    /**
     * Shows an ad only from local caches, without any request: the parsed list, then the first ad
     * accepted by pickFirstValidAd.
     */
    final void loadAndShowAd() {
        List<Advertis> ads = loadCachedAds();
        if (ads == null) {
            skipToMain();
            return;
        }

        // get first ad
        currentAd = pickFirstValidAd(ads);
        if (currentAd == null) {
            skipToMain();
            return;
        }

        // Show styles 5 and 6 use the dynamic cover and the other styles use the video cover. A
        // downloaded file takes priority, and showLocalAd then handles readiness itself (onAdReady
        // directly for GIFs, a play-start callback for videos), which is why this branch returns
        // early.
        File file = getCachedFile((currentAd.getShowstyle() == 5 || currentAd.getShowstyle() == 6)
                ? currentAd.getDynamicCover() : currentAd.getVideoCover());
        if (file != null) {
            showLocalAd(file);
            return;
        } else {
            // Falls back to a bitmap already in ImageManager's download cache; when there is none,
            // the splash is skipped rather than waiting for a download.
            Bitmap bitmap = ImageManager.from(BaseApplication.getMyApplicationContext())
                    .getBitmapFromDownLoaded(currentAd.getImageUrl());
            if (bitmap != null) {
                showBitmapAd(bitmap, currentAd);
            } else {
                skipToMain();
                return;
            }
        }

        onAdReady();
    }

    /**
     * Two-step handshake on adLoaded: a call while the flag is false only sets it, and any call
     * while it is true goes to skipToMain. onAdPaused, selectAd and resetNativeAdFlag also change
     * this flag.
     */
    final void onAdTimeout() {
        if (adLoaded) {
            skipToMain();
        } else {
            adLoaded = true;
        }
    }


    /**
     * 展示样式为9或5时全屏展示
     */
    private void setFullScreenImage() {
        // Requires a non-null currentAd. Styles 9 and 5 stretch the image view to its whole parent
        // with no bottom margin; every style then gets a white background and FIT_XY scaling.
        if (adImage == null) {
            return;
        }
        if (currentAd.getShowstyle() == 9 || currentAd.getShowstyle() == 5) {
            ViewGroup.LayoutParams lp = adImage.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = 0;
            }
            adImage.setLayoutParams(lp);
        }
        adImage.setBackgroundColor(ContextCompat.getColor(BaseApplication.getMyApplicationContext(), R.color.host_white));
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Removes only a pending post; a tick that is already running is not interrupted.
     */
    final void removeCountDownCallbacks() {
        if (mainHandler != null && countDownRunnable != null) {
            mainHandler.removeCallbacks(countDownRunnable);
        }
    }

    /**
     * 在工作线程中预先读取缓存的广告列表
     */
    @WorkerThread
    final void preloadCachedAds() {
        // Warms the loadCachedAds memo off the main thread, so the later main-thread call returns
        // the parsed list right away.
        loadCachedAds();
    }

    /**
     * The Timer is armed before loading starts, so WelComeAdMainPostTask runs 3000 ms later even
     * if loading stalls. With a connection, the work goes to a new named thread; without one,
     * WelComeAdSecondRunnable runs on the main thread, either directly or posted.
     */
    private void requestAd() {
        startTimer();
        if (NetworkType.isNetworkConnected(BaseApplication.getMyApplicationContext())) {
            new Thread(new WelComeAdFirstRunnable(this), "welcomeLoadAd").start();
        } else {
            ThreadUtil.runOrPostToMain(new WelComeAdSecondRunnable(this));
        }

    }

    final void showVideoAd() {
        if (!videoEnabled) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            // Stores the activity's version name followed by "true" under has_show_hint_video,
            // which ties the flag to the current app version.
            SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("has_show_hint_video", activityRef.get().currVersionName + "true");
        }
        // Cancelled so that neither the countdown nor the Timer task ends the splash while the
        // video plays.
        removeCountDownCallbacks();
        cancelTimer();
        //显示视频，不显示logo标识
        if (videoAdView != null) {
            videoAdView.setVisibility(View.VISIBLE);
        }
        if (adImage != null) {
            ViewGroup.LayoutParams imgLayout = adImage.getLayoutParams();
            if (imgLayout instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) imgLayout).bottomMargin = 0;
            }
            adImage.setLayoutParams(imgLayout);
            adImage.setBackgroundColor(ContextCompat.getColor(BaseApplication.getMyApplicationContext(), R.color.host_white));
            adImage.setVisibility(View.VISIBLE);
        }

        // Style 9 is the full-screen layout: the bottom margin becomes zero and the ad logo is
        // made visible, which the adLogoView step below hides again.
        setAdViewLayout(9, videoAdView);

        if (videoBgView != null) {
            videoBgView.setBackgroundColor(Color.parseColor("#FF4E61"));
            videoBgView.setVisibility(View.VISIBLE);
        }

        if (videoAdView != null) {
            videoAdView.setVideoUri(Uri.parse("android" + ".resource://" + videoAdView.getContext().getPackageName() + "/" + videoResId), 0);

            ViewGroup.LayoutParams videoParam = videoAdView.getLayoutParams();
            // CENTER_IN_PARENT is added only when the video view sits in a RelativeLayout, and it
            // is added to the params object the view already holds.
            if (videoParam instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) videoParam).addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            videoAdView.setVideoSizeChange(new VideoSizeChangeListener(this));

            videoAdView.setOnCompletionListener(new WelComeAdReadyHandler(this));

            if (soundControlView != null) {
                soundControlView.setVisibility(View.VISIBLE);
                soundControlView.setOnClickListener(new SoundIconClickListener(this));
            }
        }

        if (wifiLoadedTag != null) {
            wifiLoadedTag.setVisibility(View.GONE);
        }

        if (adLogoView != null) {
            adLogoView.setVisibility(View.GONE);
        }

        // The countdown label shows the skip text instead of a number of seconds.
        if (countDownText != null) {
            countDownText.setVisibility(View.VISIBLE);
            countDownText.setText("跳过");
        }
    }

    /**
     * cancelTimer always sets the field to null, so a new Timer is created each time. The task
     * runs once after 3000 ms on the Timer's own background thread, not on the main thread.
     */
    private void startTimer() {
        cancelTimer();
        if (countDownTimer == null) {
            countDownTimer = new Timer();
        }
        PerfTracer.mark("WelComeAdManager_startTimeBegin");
        countDownTimer.schedule(new WelComeAdMainPostTask(this), 3000);
    }

    /**
     * 广告被暂停
     */
    public void onAdPaused() {
        // adPaused later stops startMainActivity from recording lastAdShowTime. For adtypes 4 and
        // 8, a pause counts as one step of the onAdTimeout handshake: if adLoaded was already
        // true, the splash is left through skipToMain; otherwise the flag is only set.
        adPaused = true;
        if (currentAd != null && (currentAd.getAdtype() == 4 || currentAd.getAdtype() == 8)) {
            if (adLoaded) {
                onAdTimeout();
            }
            adLoaded = true;
        }
    }

    /**
     * 获取缓存的文件的路径
     *
     * @param location 文件的远程URL
     */
    @Nullable
    public static File getCachedFile(@Nullable final String location) {
        // Returns the file only if it already exists at the URL's hashed path; a null or empty URL
        // and a missing file both give null.
        if (TextUtils.isEmpty(location)) {
            return null;
        }

        String path = getCacheFilePath(location);
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * @param advertis 广告I对象
     * @return true if could be shown
     */
    private boolean isAdShowable(final Advertis advertis) {
        // Showable means inside the ad's window, startAt <= now <= endAt, all in epoch
        // milliseconds. Example: with startAt 1000, endAt 5000 and now 3000 the result is true;
        // with now 6000 the ad is expired.
        return !isAdExpired(advertis) && advertis.getStartAt() <= System.currentTimeMillis();
    }


    /**
     * 启动跳过的计时器
     *
     * @param durationSecond 总时长
     */
    private void startCountDown(final int durationSecond) {
        // Any queued tick is removed first, so restarting does not leave an older tick pending.
        // The handler and the task are created once and reused, and the first tick is posted
        // immediately.
        removeCountDownCallbacks();
        countDownSeconds = durationSecond;
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (countDownRunnable == null) {
            countDownRunnable = new WelComeAdCountdownTask(this);
        }
        mainHandler.post(countDownRunnable);
    }

    /**
     * 打开首页，点击广告时同时处理广告跳转
     *
     * @param insideJump true if clicked
     */
    private void openMainActivity(final boolean insideJump) {
        // Builds the main activity intent from the splash activity's own intent. Deep-link data is
        // copied, CLEAR_TOP clears anything above an existing main activity, a widget launch adds
        // show_recommend_sound, and a notification play action is carried over.
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            final Intent intent = new Intent();
            if (activity.getIntent() != null && activity.getIntent().getData() != null) {
                intent.setData(activity.getIntent().getData());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (activity.getIntent() != null && "com.ximalaya.ting.android.launch_from_widget".equals(activity.getIntent().getAction())) {
                intent.putExtra("show_recommend_sound", true);
            }

            if (activity.getIntent() != null && activity.getIntent().getAction() != null &&
                    activity.getIntent().getAction().contains("com.ximalaya.ting.android.action.ACTION_NOTIFICATION_START_PLAY")) {
                intent.setAction("com.ximalaya.ting.android.action.ACTION_NOTIFICATION_START_PLAY");
            }

            // On a click, the ad is reported and handled with an AdWebJumpCallback that receives
            // this same intent before startMainActivity launches it.
            if (insideJump) {
                if (currentAd != null) {
                    AdManager.handlerAdClick(BaseApplication.getMyApplicationContext(), currentAd,
                            new AdWebJumpCallback(this, intent),
                            AdReportModel.newBuilder("tingClick", "loading")
                                    .xy(clickX, clickY).build());
                }

            }
            startMainActivity(intent);
        }
    }

    /**
     * 设置点击监听，并根据配置播放新视频或请求广告
     */
    public void init() {
        // The click-percent view reports to ClickPercentListener, and the countdown view closes
        // the ad through CloseAdClickListener.
        if (clickPercentView != null) {
            clickPercentView.setClickPercentCallBack(new ClickPercentListener(this));
        }
        if (countDownClickView != null) {
            countDownClickView.setOnClickListener(new CloseAdClickListener(this));
            AutoTraceHelper.bindData(countDownClickView, (Object) "");
        }
        // Video decision: once the configuration has been fetched, showNewVideo decides.
        // Otherwise, a first install registers for the configuration callback, arms the Timer and
        // makes no ad request, while later installs read the homepage_ab switch directly.
        if (activityRef != null && activityRef.get() != null && activityRef.get().willShowNewVideo) {
            if (WelComeActivity.configureCenterIsBack) {
                if (WelComeActivity.showNewVideo) {
                    showVideoAd();
                    return;
                }
            } else {
                if (ToolUtil.isFirstInstallApp(BaseApplication.getMyApplicationContext())) {
                    ConfigureCenter.getInstance().registerConfigFetchCallback(new WelComeAdConfigCallback(this));
                    startTimer();
                    return;
                }
                if (ConfigureCenter.getInstance().getBool("toc", "homepage_ab", false)) {
                    showVideoAd();
                    return;
                }
            }
        }
        // Only the ad path gets the image click listener; the video branches above return before
        // reaching it.
        if (adImage != null) {
            adImage.setOnClickListener(new WelComeAdClickListener(this));
            AutoTraceHelper.bindData(adImage, currentAd);
        }
        requestAd();
    }

    private void downloadAdImage(String imageUrl, IHandleOk callback) {
        // && binds tighter than ||, so this reads as: there is no current ad, or its adtype is
        // neither 8 nor 4. The flag is passed to ImageManager.downloadBitmap.
        boolean isOwnAd = currentAd == null || currentAd.getAdtype() != 8 && currentAd.getAdtype() != 4;
        ImageManager.from(BaseApplication.getMyApplicationContext()).downloadBitmap(imageUrl,
                new WelComeAdDisplayCallback(this, callback), isOwnAd);
    }

    /**
     * 判断之前的activity中是否包含指定key的数据
     *
     * @param act 之前的activity引用
     * @return 如果有相应数据，返回ture，如果没有，false
     */
    private static boolean hasLoginExtra(final Activity act) {
        // intentGame is checked first. login_from_oauth_sdk is read only when intentGame is
        // absent. Each result is the extra's boolean value, defaulting to false.
        boolean hasExtra = false;
        final Intent intentfromlogin = act.getIntent();
        if (intentfromlogin != null) {
            if (intentfromlogin.hasExtra("intentGame")) {
                hasExtra = intentfromlogin.getBooleanExtra("intentGame", false);
            } else if (intentfromlogin.hasExtra("login_from_oauth_sdk")) {
                hasExtra = intentfromlogin.getBooleanExtra("login_from_oauth_sdk", false);
            }
        }
        return hasExtra;
    }

    /**
     * 非初始化启动时，处理广告点击并关闭闪屏页
     *
     * @param insideJump true if clicked
     */
    private void handleAdClickJump(final boolean insideJump) {
        // Used when mIsInit is false. No main activity is started here: a click is reported, and
        // the splash is finished through a posted FinishWelcomeActivityNowTask.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (insideJump) {
            AdManager.handlerAdClick(BaseApplication.getMyApplicationContext(), currentAd,
                    AdReportModel.newBuilder("tingClick", "loading")
                            .xy(clickX, clickY).build());
        }
        ThreadUtil.getMainHandler().post(new FinishWelcomeActivityNowTask(this));
    }

    /**
     * Skips adtypes 4, 8 and 6, which selectAd routes to SDK or remote loaders. Returns the first
     * remaining ad in list order whose time window is open, or null when there is none.
     */
    private Advertis pickFirstValidAd(List<Advertis> cachedAds) {
        if (cachedAds == null || cachedAds.isEmpty()) {
            return null;
        }

        List<Advertis> availableAds = new ArrayList<>();

        for (Advertis advertis : cachedAds) {
            if (advertis.getAdtype() != 4 && advertis.getAdtype() != 8 && advertis.getAdtype() != 6
                    && isAdShowable(advertis)) {
                availableAds.add(advertis);
            }
        }

        return availableAds.isEmpty() ? null : availableAds.get(0);
    }

    /**
     * 类型为8的广告重置加载标记
     */
    public void resetNativeAdFlag() {
        // Only adtype 8 reopens the onAdTimeout handshake; for other types adLoaded keeps its
        // value.
        if (currentAd != null && currentAd.getAdtype() == 8) {
            adLoaded = false;
        }
    }


    String getStringById(int iResId) {
        // Returns an empty string when the activity is gone or the lookup throws, so callers never
        // receive null.
        try {
            Activity activity = activityRef.get();
            if (activity == null) {
                return "";
            }
            return activity.getString(iResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 上报广告的曝光链接
     */
    private void pingLoadedUrls(@Nullable List<Advertis> cachedAds) {
        // Reads the WebView user agent once and reuses it for every tracking ping that follows.
        final String userAgent = DeviceUtil.getUserAgentByWebView(BaseApplication.getMyApplicationContext());

        for (Advertis ad : cachedAds) {
            if (ad.getLoadedUrls() == null) {
                return;
            }

            for (String itemUrl : ad.getLoadedUrls()) {
                CommonRequestM.pingInmobi(itemUrl, userAgent);
            }
        }
    }


    /**
     * load ad
     */
    private void loadMadAd(final Advertis advertis) {
        // The request result goes to an AdListCallback that holds both this manager and the given
        // ad.
        AdManager.getWelcomeMadAd("YOUR_MAD_AD_SLOT_ID", 720, 1014, "2", new AdListCallback(this, advertis));
    }


    public void onDestroy() {
        // 预加载待处理广告的资源，并释放计时器和播放器
        preloadAdImages();
        removeCountDownCallbacks();
        if (gifAdView != null) {
            gifAdView.stop();
        }
        if (videoAdView != null) {
            videoAdView.release();
        }
        cancelTimer();
    }

    /**
     * 和广告缓存的内容进行匹配更新
     */
    void syncAdCache(final @Nullable List<Advertis> cachedAds, final @Nullable List<Advertis> freshAds) {
        // Merges freshAds into cachedAds in place. A fresh ad is kept when its non-empty image URL
        // already appears in the cache or its time window is open, and it is appended only if
        // isSameAd finds no match. For any other fresh ad, the image, background, dynamic and
        // video files are removed from the caches. Example: an expired fresh ad with a new image
        // URL loses its downloaded files.
        if (freshAds != null && cachedAds != null) {
            for (Advertis fresh : freshAds) {
                if (fresh == null) {
                    continue;
                }

                boolean alreadyHasIn = false;
                for (Advertis cached : cachedAds) {
                    if (cached == null) {
                        continue;
                    }

                    // alreadyHasIn turns true only on a non-empty URL, so two ads that both lack
                    // an image do not count as a match.
                    boolean equals = TextUtils.equals(cached.getImageUrl(), fresh.getImageUrl());
                    if (equals && !StringUtil.isEmpty(fresh.getImageUrl())) {
                        alreadyHasIn = true;
                    }
                }

                // 已存在或仍可展示时，不重复时添加进去
                if (alreadyHasIn || isAdShowable(fresh)) {
                    boolean isSame = false;
                    for (Advertis cached : cachedAds) {
                        isSame = isSameAd(cached, fresh);
                        if (isSame) {
                            break;
                        }
                    }

                    if (!isSame) {
                        cachedAds.add(fresh);
                    }
                    continue;
                }

                if (fresh.getImageUrl() != null) {
                    ImageManager.from(BaseApplication.getMyApplicationContext()).deleteBitmapFromDownloadCache(fresh.getImageUrl());
                }
                String bgCover = fresh.getBgCover();
                if (bgCover != null) {
                    ImageManager.from(BaseApplication.getMyApplicationContext()).deleteBitmapFromDownloadCache(bgCover);
                }
                String dynamicCover = fresh.getDynamicCover();
                if (dynamicCover != null) {
                    clearCache(dynamicCover);
                }
                String videoCover = fresh.getVideoCover();
                if (videoCover != null) {
                    clearCache(videoCover);
                }
            }
        }

        // Set even when either list is null, and it points at the caller's list, which
        // preloadAdImages reads and clears in onDestroy.
        this.pendingAds = cachedAds;
    }

    /**
     * Sums the file sizes of the listed GIF paths. Above 25 MB with more than one file, every file
     * after the first is deleted and only the first stays listed. Example: 12, 10 and 8 MB total
     * 30 MB, so the last two files are deleted. The list is saved under gif_imgs whenever it is
     * non-empty; copying it into a new ArrayList detaches it from the subList view.
     */
    static void trimGifCache(Context context, List<String> gifs) {
        if (ToolUtil.isEmptyCollects(gifs)) {
            return;
        }
        long memoryCost = 0;
        for (String path : gifs) {
            long fileSize = FileUtil.getFileSize(path);
            memoryCost += fileSize;
        }
        float memoryCostMegaBytes = memoryCost * 1.0f / 1024 / 1024;
        if (memoryCostMegaBytes > 25 && gifs.size() > 1) {
            for (int i = gifs.size() - 1; i > 0; i--) {
                FileUtil.deleteDir(gifs.get(i));
            }
            gifs = gifs.subList(0, 1);
        }
        SharedPreferencesUtil.getInstance(context).saveArrayList("gif_imgs", new ArrayList<>(gifs));
    }

    /**
     * Relaunches the splash when the main activity resumes, but only if all of these hold: more
     * than 500 ms since the last recorded resume; more than adLoadingIntervalTime seconds since
     * the last ad (600 means 600000 ms); a network type other than -1; no game or OAuth login
     * extra; and both allow flags set.
     */
    public static void onActivityResumed(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.getClass() == ActivityStarter.getMainActivity()
                && System.currentTimeMillis() - WelcomeAdManager.lastActivityResumeTime > 500) {
            if (System.currentTimeMillis() - lastAdShowTime > AppConfig.getInstance().adLoadingIntervalTime * 1000L) {
                if (NetworkUtils.getNetType(BaseApplication.getMyApplicationContext()) != -1) {
                    if (!hasLoginExtra(activity)) {
                        if (adAllowed && resumeAdAllowed) {
                            if (UserInfoMannage.hasLogined()) {
                                CommonRequestM.mobileResume(null, null);
                            }
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            // Either the deep link containing iting is forwarded, or the
                            // isInit=false extra is set, never both.
                            if (activity.getIntent() != null && activity.getIntent().getData() != null
                                    && activity.getIntent().getData().toString().contains("iting")) {
                                intent.setData(activity.getIntent().getData());
                            } else {
                                intent.putExtra("isInit", false);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                            intent.setComponent(new ComponentName(BaseApplication.getMyApplicationContext(), ActivityStarter.getWelcomeActivity()));
                            try {
                                // The launch goes through the top activity rather than the
                                // application context, so no NEW_TASK flag is needed; any failure
                                // is only logged.
                                Activity topActivity = BaseApplication.getTopActivity();
                                if (topActivity != null && !topActivity.isFinishing()) {
                                    topActivity.startActivity(intent);
                                    mainStarted = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Both allow flags are reset on every call with a non-null activity, so clearing either
        // flag suppresses only the next resume.
        adAllowed = true;
        resumeAdAllowed = true;
    }


    /**
     * 判断两个广告对象是否相同
     */
    private boolean isSameAd(@Nullable Advertis cached, @Nullable Advertis replacement) {
        // The same reference, including two nulls, counts as the same ad. Otherwise the id, the
        // type and all four media URLs must match, so a changed creative under the same id is
        // treated as a new ad.
        if (cached == replacement) {
            return true;
        }

        if (cached == null || replacement == null) {
            return false;
        }

        return (
                cached.getAdid() == replacement.getAdid()
                        && cached.getAdtype() == replacement.getAdtype()
                        && StringUtil.equals(cached.getImageUrl(), replacement.getImageUrl())
                        && TextUtils.equals(cached.getBgCover(), replacement.getBgCover())
                        && TextUtils.equals(cached.getVideoCover(), replacement.getVideoCover())
                        && TextUtils.equals(cached.getDynamicCover(), replacement.getDynamicCover())
        );
    }


    /**
     * 找到合适的并展示
     */
    void selectAd(@Nullable final List<Advertis> cachedAds, boolean needCleanCaches) {
        // Takes the first entry whose window is open, or the first adtype 6 entry even when its
        // window is closed. If no entry matches, the loop leaves currentAd unchanged.
        for (int i = 0; i != cachedAds.size(); i++) {
            final Advertis advertis = cachedAds.get(i);

            if (isAdShowable(advertis)) {
                currentAd = cachedAds.get(i);
                break;
            } else {
                if (cachedAds.get(i).getAdtype() == 6) {
                    currentAd = cachedAds.get(i);
                    break;
                }
            }
        }

        if (currentAd == null) {
            return;
        }

        // Dispatch by adtype: 6 goes to loadMadAd unless needCleanCaches is set, and currentAd is
        // then cleared; 8 opens the GdtSplashAd splash; 4 loads native ads. All other cases,
        // including 6 with needCleanCaches set, use local files or a download.
        if (currentAd.getAdtype() == 6 && !needCleanCaches) {
            loadMadAd(currentAd);
            currentAd = null;
        } else if (currentAd.getAdtype() == 8) {
            //gdt sdk loading下使用
            adLoaded = true;
            // The Timer task is cancelled and the skip view's listener removed, because the skip
            // view is handed to GdtSplashAd together with WelComeAdSplashListener and a 3000
            // argument.
            cancelTimer();
            if (countDownClickView != null) {
                countDownClickView.setOnClickListener(null);
                AutoTraceHelper.bindData(countDownClickView, (Object) "");

            }
            final WelComeActivity welComeActivity = activityRef.get();
            if (welComeActivity != null && !welComeActivity.isFinishing()) {
                GdtSplashAd splash = new GdtSplashAd(welComeActivity,
                        splashContainer, countDownClickView, "YOUR_GDT_APP_ID",
                        "YOUR_GDT_SPLASH_PLACEMENT_ID",
                        new WelComeAdSplashListener(this), 3000);
            }

        } else if (currentAd.getAdtype() == 4) {
            // adLoaded is set before the request, so the onAdTimeout handshake treats any later
            // call as its second step.
            adLoaded = true;
            cancelTimer();
            NativeAD nativeAD = new NativeAD(BaseApplication.getMyApplicationContext(),
                    "YOUR_GDT_APP_ID",
                    "YOUR_GDT_NATIVE_PLACEMENT_ID", new NativeAdLoadListener(this));
            nativeAD.setMode(NativeAdMode.Inner);
            // Asks for 10 ads in Inner mode; the results are delivered to NativeAdLoadListener.
            nativeAD.setAdCount(10);
        } else {
            // Same media choice as loadAndShowAd: the dynamic cover for styles 5 and 6, the video
            // cover otherwise. Without a local file, the image URL is downloaded and shown through
            // WelComeAdDisplayCallback.
            File image = getCachedFile((currentAd.getShowstyle() == 5 || currentAd.getShowstyle() == 6)
                    ? currentAd.getDynamicCover() : currentAd.getVideoCover());
            if (image != null) {
                showLocalAd(image);
                return;
            }

            downloadImage(currentAd.getImageUrl());
        }
    }


    private void alignClickPercentView(View topAlignView) {
        // The four ALIGN rules make the click-percent view cover the same bounds as the given
        // view; they apply only when its params are RelativeLayout params.
        if (topAlignView != null && clickPercentView != null) {
            if (clickPercentView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) clickPercentView.getLayoutParams()).addRule(RelativeLayout.ALIGN_TOP, topAlignView.getId());
                ((RelativeLayout.LayoutParams) clickPercentView.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, topAlignView.getId());
                ((RelativeLayout.LayoutParams) clickPercentView.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT, topAlignView.getId());
                ((RelativeLayout.LayoutParams) clickPercentView.getLayoutParams()).addRule(RelativeLayout.ALIGN_RIGHT, topAlignView.getId());
            }
        }
    }

    /**
     * 显示本地已经下载好的动图或视频广告
     */
    private void showLocalAd(File localFile) {
        // Styles 5 and 6 show a GIF in gifAdView and report ready at once. Styles 9 and 10 are
        // videos, whose readiness comes from the play-start callback. Any other style shows
        // nothing here.
        if (currentAd == null) {
            return;
        }

        if (currentAd.getShowstyle() == 5 || currentAd.getShowstyle() == 6) {
            //设置gif容器的样式
            setAdViewLayout(currentAd.getShowstyle(), gifAdView);

            if (gifAdView != null) {
                // A cmpType of 1 switches the GIF view to its old strategy.
                gifAdView.setOldStrategy(currentAd.getCmpType() == 1);
                gifAdView.setGifSource(localFile);
                gifAdView.setVisibility(View.VISIBLE);
            }

            if (wifiLoadedTag != null) {
                wifiLoadedTag.setVisibility(View.VISIBLE);
            }
            // Style 5 pins the WiFi tag to the GIF's bottom edge; the cast expects the tag's
            // params to be RelativeLayout params.
            if (currentAd.getShowstyle() == 5) {
                if (wifiLoadedTag != null) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wifiLoadedTag.getLayoutParams();
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.host_ad_gif);
                    wifiLoadedTag.setLayoutParams(lp);
                }
            }
            //设置点击百分比属性
            alignClickPercentView(gifAdView);
            //设置全屏属性
            if (currentAd.getShowstyle() == 5) {
                setFullScreenImage();
            }
            onAdReady();
        } else if (currentAd.getShowstyle() == 9 || currentAd.getShowstyle() == 10) {
            if (videoAdView != null) {
                videoAdView.setVisibility(View.VISIBLE);
            }

            if (adImage != null) {
                adImage.setBackgroundColor(ContextCompat.getColor(BaseApplication.getMyApplicationContext(), R.color.host_white));
            }

            setAdViewLayout(currentAd.getShowstyle(), videoAdView);
            // Style 10 shows the video in the middle band of the ad area, with bgCover loaded into
            // adImage; style 9 is full screen.
            if (currentAd.getShowstyle() == 10) {
                ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(adImage, currentAd.getBgCover(), -1, new AdImageDisplayCallback(this));
            }
            if (videoAdView != null) {
                // Volume is a percentage: 80 becomes 0.8f.
                videoAdView.setVideoPath(localFile.getAbsolutePath(), currentAd.getVolume() * 1.0f / 100);
                videoAdView.setPlayStartCallBack(new AdViewReadyHandler(this));
            }
            if (currentAd.getShowstyle() == 9) {
                alignClickPercentView(videoAdView);
            } else if (currentAd.getShowstyle() == 10) {
                alignClickPercentView(adImage);
            }
            //设置全屏属性
            if (currentAd.getShowstyle() == 9) {
                setFullScreenImage();
            }
        }
    }

    /**
     * 广告是否已经过期
     *
     * @return true if expired
     */
    private boolean isAdExpired(final Advertis advertis) {
        // Only an endAt strictly before now counts as expired, so an ad whose endAt equals the
        // current millisecond is still shown.
        return advertis.getEndAt() < System.currentTimeMillis();
    }

    /**
     * splash ad end.
     *
     * @param needCleanCaches true if clicked
     */
    public void gotoNextActivity(final boolean needCleanCaches) {
        // needCleanCaches is passed on as the click flag: true reports and handles an ad click.
        PerfTracer.mark("WelComeAdManager_gotoNextActivity");
        XmLogger2.log("WelComeActivity", "app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = WelComeActivity start MainActivity");
        final WelComeActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // With mIsInit true, the main activity is started; otherwise handleAdClickJump only
        // reports a click and finishes the splash.
        if (activity.mIsInit) {
            openMainActivity(needCleanCaches);
        } else {
            handleAdClickJump(needCleanCaches);
        }
    }

    private void startMainActivity(final Intent inputIntent) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        try {
            ActivityStarter.startMain(activity, inputIntent);
            PerfTracer.markEnd("WelComeActivity_doFinish_startMainActivity", true);
            // A paused ad does not update lastAdShowTime, so onActivityResumed's interval check
            // still measures from the previously shown ad.
            if (!adPaused) {
                recordAdStartTime();
            }
        } catch (Exception e) {
            Intent intent2 = new Intent();
            intent2.setAction(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse("iting://open"));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                BaseApplication.getMyApplicationContext().startActivity(intent2);
                PerfTracer.markEnd("WelComeActivity_doFinish_startMainActivity", true);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
        }

        // The finish task is posted whether or not a launch succeeded.
        ThreadUtil.getMainHandler().post(new FinishWelcomeActivityTask(this));
    }

    /**
     * The single URL is placed in the video list, so GifImageDownloadTask fetches it, and only on
     * WiFi; the callback is handed to that task.
     */
    public static void preloadAdImage(String imageUrl, IHandleOk imageLoadedCallback) {
        SingleStringList videoLinks = new SingleStringList(imageUrl);
        preloadAdResourcesWithCallback(null, videoLinks, imageLoadedCallback);
    }


    /**
     * 预加载图片和视频资源
     */
    private static void preloadAdResources(Set<String> imageLinks, List<String> videoLinks) {
        preloadAdResourcesWithCallback(imageLinks, videoLinks, null);
    }

    /**
     * Images are requested on any network. Dynamic and video files are downloaded only on WiFi, in
     * a GifImageDownloadTask that also receives the callback.
     */
    private static void preloadAdResourcesWithCallback(Set<String> imageLinks, List<String> videoLinks,
                                                       IHandleOk imageLoadedCallback) {
        Context context = BaseApplication.getMyApplicationContext();
        if (!ToolUtil.isEmptyCollects(imageLinks)) {
            for (String url : imageLinks) {
                ImageManager.from(context).downLoadBitmap(url);
            }
        }
        //只有是wifi的情况下才走下载的逻辑
        boolean shouldLoadVideoAds = NetworkType.isWifi(context) && !ToolUtil.isEmptyCollects(videoLinks);

        if (shouldLoadVideoAds) {
            new GifImageDownloadTask(context, videoLinks, imageLoadedCallback).execute();
        }
    }

    /**
     * Styles 5 and 9 fill the screen and show the ad logo. Style 10 applies only to a
     * PlayVideoView: new params with half the ad area's height and a top margin of half that.
     * Example: a 1640 px area gives an 820 px video starting 410 px down. All other cases keep a
     * bottom margin of screen height minus ad area, which equals the 120 dp strip.
     */
    void setAdViewLayout(int showStyle, View adView) {
        if (adView == null) {
            return;
        }

        if (showStyle == 5 || showStyle == 9) {//全屏，不需要偏移
            if (adView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) adView.getLayoutParams()).bottomMargin = 0;
                adView.setLayoutParams(adView.getLayoutParams());
            }
            if (adLogoView != null) {
                adLogoView.setVisibility(View.VISIBLE);
            }
        } else if (showStyle == 10 && adView instanceof PlayVideoView) {//视频高度为广告区域高度的一半，上边距为视频高度的一半
            int videoHeight = getAdAreaHeight() / 2;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    videoHeight);

            params.topMargin = videoHeight / 2;
            adView.setLayoutParams(params);
        } else {
            if (adView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) adView.getLayoutParams()).bottomMargin = BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) - getAdAreaHeight();
                adView.setLayoutParams(adView.getLayoutParams());
            }
        }
    }

    /**
     * 显示广告位图片
     *
     * @param imgBitmap 图片对应的Java对象
     */
    void showBitmapAd(Bitmap imgBitmap,
                              Advertis showingAd) {
        // Nothing happens for a missing bitmap, image view or ad, or for a zero-height bitmap.
        if (imgBitmap == null || adImage == null || imgBitmap.getHeight() == 0 || showingAd == null) {
            return;
        }

        // 是否全屏
        int isGDT = 0;
        // The full-screen flag is read from currentAd: adtypes 8 and 4, and show styles 9 and 5.
        if (currentAd.getAdtype() == 8 || currentAd.getAdtype() == 4 || currentAd.getShowstyle() == 9 || currentAd.getShowstyle() == 5) {
            isGDT = 1;
        }

        // cmpType picks the fit: -1 caps the height at the ad area, -2 also caps it and uses a
        // top-aligned matrix, and any other value keeps the full scaled height.
        int style = showingAd.getCmpType();
        if (style != -1 && style != -2) {

            if (isGDT != 0) {
                setFullScreenImage();
            } else {
                int designWidth = BaseUtil.getScreenWidth(BaseApplication.getMyApplicationContext());

                ViewGroup.LayoutParams lp = adImage.getLayoutParams();
                lp.width = designWidth;
                // The height follows the bitmap's aspect ratio at screen width. Example: a
                // 720x1280 bitmap on a 1080 px wide screen gives 1080 / 720 * 1280 = 1920 px.
                lp.height = (int) (designWidth * 1.0f / imgBitmap.getWidth() * imgBitmap.getHeight());

                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = 0;
                }

                adImage.setLayoutParams(lp);
                adImage.setScaleType(ImageView.ScaleType.FIT_XY);

                // The filler image is placed below the ad image and stretched over the remaining
                // height.
                if (bottomAdImage != null) {
                    ViewGroup.LayoutParams bottomLp = bottomAdImage.getLayoutParams();
                    if (bottomLp instanceof RelativeLayout.LayoutParams) {
                        bottomLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        ((RelativeLayout.LayoutParams) bottomLp).addRule(RelativeLayout.BELOW, R.id.host_ad_img);
                        bottomAdImage.setLayoutParams(bottomLp);
                        bottomAdImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (style == -1) {// 适度的
            if (isGDT != 0) {
                setFullScreenImage();
            } else {
                int designWidth = BaseUtil.getScreenWidth(BaseApplication.getMyApplicationContext());
                ViewGroup.LayoutParams lp = adImage.getLayoutParams();
                lp.width = designWidth;

                int designHeight = (int) (designWidth * 1.0f / imgBitmap.getWidth() * imgBitmap.getHeight());
                int adAreaHeight = getAdAreaHeight();
                if (designHeight > adAreaHeight) {//高度不超过展示区域
                    designHeight = adAreaHeight;
                }

                // The bottom margin is the screen height minus the capped image height, which
                // keeps the image at the top. Example: a 2000 px screen and a 1640 px image leave
                // a 360 px margin.
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) - designHeight;
                }

                adImage.setLayoutParams(lp);
                adImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }

        } else {
            if (isGDT != 0) {
                setFullScreenImage();
            } else {
                int designWidth = BaseUtil.getScreenWidth(BaseApplication.getMyApplicationContext());

                ViewGroup.LayoutParams lp = adImage.getLayoutParams();
                lp.width = designWidth;

                int designHeight = (int) (designWidth * 1.0f / imgBitmap.getWidth() * imgBitmap.getHeight());
                int realHeight = getAdAreaHeight();
                if (designHeight > realHeight) {
                    designHeight = realHeight;
                }

                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) - designHeight;
                }

                adImage.setLayoutParams(lp);
                // MATRIX scaling by width only, with no translation: the bitmap keeps its ratio,
                // sits at the top, and anything taller than the capped view is cut off at the
                // bottom. Example: a 1080 px wide view and a 720 px wide bitmap give a scale of
                // 1.5.
                adImage.setScaleType(ImageView.ScaleType.MATRIX);

                float scale = lp.width * 1.0f / imgBitmap.getWidth();

                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate(0, 0);

                adImage.setImageMatrix(matrix);
            }
        }

        adImage.setImageBitmap(imgBitmap);

        // 在下面补一个白的
        if (style == -1 || style == -2) {
            ViewGroup.LayoutParams lp = adImage.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams && bottomAdImage != null) {
                int bottomMargin = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
                // For the capped fits, the filler covers exactly the bottom margin left under the
                // image; with no margin it is made invisible but still keeps its space.
                if (bottomMargin > 0) {
                    RelativeLayout.LayoutParams lpxx = (RelativeLayout.LayoutParams) bottomAdImage.getLayoutParams();
                    lpxx.height = bottomMargin;
                    bottomAdImage.setLayoutParams(lpxx);

                    bottomAdImage.setVisibility(View.VISIBLE);
                } else {
                    bottomAdImage.setVisibility(View.INVISIBLE);
                }

            }
        }

        // Show style 25 with a hint view starts FloatingGuideAnimTask on the main thread after 120
        // ms.
        if (showingAd.getShowstyle() == 25 && adImgHintView != null) {
            ThreadUtil.postMainDelayed(new FloatingGuideAnimTask(this, showingAd), 120);
        }
    }

    /**
     * Every resumed activity updates the timestamp that onActivityResumed uses for its 500 ms
     * guard; mainStarted is true only while the welcome activity is the one resumed.
     */
    public static void recordResumeTime(Activity activity) {
        lastActivityResumeTime = System.currentTimeMillis();
        if (activity != null && activity.getClass() == ActivityStarter.getWelcomeActivity()) {
            mainStarted = true;
        } else {
            mainStarted = false;
        }
    }

    /**
     * Keyed by app version code, so it returns true once per version and false afterwards, because
     * the first call writes false. Example: the first call after updating to a new version code
     * returns true, and every later call returns false. If getSharedPreferences gave null, it
     * would return true without writing anything.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("record_if_first_start_sp", Context.MODE_PRIVATE);
        boolean main_start = true;
        if (preferences != null) {
            main_start = preferences.getBoolean("record_if_first_start_key_" + DeviceUtil.getAppVersionCode(context), true);
        }

        if (main_start && preferences != null) {
            preferences.edit().putBoolean("record_if_first_start_key_" + DeviceUtil.getAppVersionCode(context), false).apply();
        }
        return main_start;
    }

}
