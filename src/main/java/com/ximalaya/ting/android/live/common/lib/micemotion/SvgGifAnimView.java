/*
 * Plays a mic emotion animation, either SVGA or GIF, in response to messages dispatched through
 * MicEmotionMsgManager. The view subscribes only while attached, filters each message by its
 * showType and currentUid, then either parses SVGA through SVGAParser or downloads a GIF through
 * ImageManager. On success, both paths end in callbacks that set the drawable and make the view
 * visible. isBusy() covers a running SVGA and a loaded GIF. A message arriving while busy only
 * sets pendingRestart, which the SVGA onFinished handler honours by replaying the current
 * drawable. When currentUid is the logged-in user, start and stop are announced by local
 * broadcast.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import android.content.Context;
import android.content.Intent;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.net.URL;

import org.jetbrains.annotations.Nullable;

public class SvgGifAnimView extends SVGAImageView implements SVGACallback, MicEmotionMsgManager.IMicEmotionMsgListener {

    public final String tag = "MicEmotionAnimView";

    private SVGAParser svgaParser;

    private long currentUid;

    private boolean attached;

    /**
     * With 1, only showType 1 messages whose uid equals currentUid are shown; with 2, every
     * showType 2 message is shown. It also picks the GIF finish listener.
     */
    private int showType = 1;

    /**
     * Set by GifLoadCallback and cleared by hideView(); part of isBusy().
     */
    boolean drawableLoaded;

    /**
     * Set when a message arrives while busy; the next SVGA onFinished consumes it and replays
     * instead of hiding.
     */
    private boolean pendingRestart = false;

    /**
     * Created once per view and reused for every GIF load.
     */
    FrameSequenceDrawable.OnFinishedListener hideOnFinish = new HideOnFinishListener(this);
    FrameSequenceDrawable.OnFinishedListener restartOnFinish = new RestartOnFinishListener(this);
    Runnable hideRunnable = new HideViewRunnable(this);

    public SvgGifAnimView(@Nullable Context context) {
        super(context);
        init(context);
    }

    public SvgGifAnimView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SvgGifAnimView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called before the drawable is shown. It picks the finish listener from showType: 1 hides
     * after a 500 ms delay, and any other value hides at once.
     */
    final void setGifDrawableConfig(FrameSequenceDrawable frameSequenceDrawable) {
        if (frameSequenceDrawable == null) return;
        frameSequenceDrawable.setLoopBehavior(1);
        frameSequenceDrawable.setLoopCount(1);
        frameSequenceDrawable.setHandleSetVisible(false);
        if (showType == 1) {
            frameSequenceDrawable.setOnFinishedListener(restartOnFinish);
        } else {
            frameSequenceDrawable.setOnFinishedListener(hideOnFinish);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XmLogger2.log(tag, " onAttachedToWindow ");
        // attached gates onMicEmotionMsgReceived, so messages dispatched while detached are
        // dropped.
        attached = true;
        MicEmotionMsgManager.getInstance()
                .addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XmLogger2.log(tag, " onDetachedFromWindow ");
        attached = false;
        stopAnimation();
        // With currentUid at -1, a reattached view ignores showType 1 messages until setCurrentUid
        // is called again.
        currentUid = -1;
        MicEmotionMsgManager.getInstance()
                .removeListener(this);
    }

    @Override
    public void onFinished() {
        XmLogger2.log(tag, ">>>>>>>> onFinished");
        sendAnimationStatus(false);
        // A message that arrived mid-play replays the current drawable. Otherwise the view goes
        // INVISIBLE and keeps its layout space, unlike hideView(), which uses GONE.
        if (pendingRestart) {
            pendingRestart = false;
            setVisibility(VISIBLE);
            startAnimation();
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStart() {
        XmLogger2.log(tag, " >>>>>>>> onStart");
        sendAnimationStatus(true);
    }

    @Override
    public void onStep(int frame, double percentage) {}

    public void release() {}

    @Override
    public void onMicEmotionMsgReceived(ISvgGifMsg msg) {
        if (msg == null) return;
        if (!attached) return;
        // Example: a view with showType 1 and currentUid 42 shows a message only if its showType
        // is 1 and getUid() is 42. A view with showType 2 shows every showType 2 message
        // regardless of uid, and mismatched types are ignored.
        if (showType == 2 && msg.getShowType() == 2) {
            showMsg(msg);
        } else if (showType == 1 && msg.getShowType() == 1 && msg.getUid() == currentUid) {
            showMsg(msg);
        }
    }

    public void setCurrentUid(long uid) {
        // Switching to a different uid stops playback and drops any pending replay, so the
        // previous user's emotion is not carried over. Setting the same uid leaves playback alone.
        boolean needStop = currentUid != uid;
        if (needStop) {
            stopAnimation();
            pendingRestart = false;
        }
        currentUid = uid;
    }

    public void setSVGAVideoEntity(SVGADynamicEntity VideoItem, SVGAVideoEntity videoEntity) {
        if (videoEntity != null) {
            SVGADrawable svgaDrawable = new SVGADrawable(videoEntity);
            svgaDrawable.setDynamicEntity(VideoItem);
            setImageDrawable(svgaDrawable);
        }
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void start() {
        // Stops any running animation before restarting with the drawable just set, and restores
        // full alpha and visibility.
        if (isBusy()) {
            stopAnimation();
        }
        setAlpha(1.0f);
        setVisibility(VISIBLE);
        startAnimation();
    }

    private void showMsg(ISvgGifMsg msg) {
        // Raised before the busy check so a message arriving during playback is remembered. When
        // idle, it is cleared and the message is loaded; while busy, the new message itself is not
        // loaded.
        pendingRestart = true;
        if (isBusy()) return;
        pendingRestart = false;
        if (msg.isSvgAnimation()) {
            loadSvga(msg);
        } else {
            loadGifFromUrl(msg);
        }
    }

    private void init(Context context) {
        setCallback(this);
        svgaParser = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());
        // One loop and clearing after stop make each SVGA play once and leave no last frame on
        // screen.
        setLoops(1);
        setClearsAfterStop(true);
    }

    final void hideView() {
        // Always reports stopped and clears drawableLoaded. If an SVGA is still animating, the
        // drawable and visibility are kept; otherwise the drawable and background are removed and
        // the view becomes GONE.
        sendAnimationStatus(false);
        drawableLoaded = false;
        if (isBusy()) return;
        setImageDrawable(null);
        setBackground(null);
        setVisibility(GONE);
    }

    public boolean isBusy() {
        // Busy means the SVGA player is animating or a GIF drawable is still loaded.
        return isAnimating() || drawableLoaded;
    }

    public void loadSvga(ISvgGifMsg msg) {
        try {
            // A non-empty URL takes precedence over the asset name, and with neither nothing
            // loads. A malformed URL throws inside the try and is only printed.
            if (!TextUtils.isEmpty(msg.getAnimationUrl())) {
                svgaParser.decodeFromURL(new URL(msg.getAnimationUrl()), new SvgaUrlLoadCallback(this));
            } else if (!TextUtils.isEmpty(msg.getAssetsName())) {
                svgaParser.decodeFromAssets(msg.getAssetsName(), new SvgaAssetLoadCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadGifFromUrl(ISvgGifMsg msg) {
        if (msg == null) return;
        String url = msg.getAnimationUrl();
        // Decoding continues in ImageDisplayCallback2 and then GifLoadCallback.
        ImageManager.from(BaseApplication.getMyApplicationContext())
                .downloadBitmap(url, new ImageDisplayCallback2(this));
    }

    void sendAnimationStatus(boolean status) {
        // Broadcasts only when this view shows the logged-in user. The extra is true on start and
        // false on stop.
        if (UserInfoMannage.getUid() == currentUid) {
            Intent intent = new Intent("com.ximalaya.ting.android.action.ACTION_EMOJI_ANIMATION_STATUS");
            intent.putExtra("mic_emotion_key_animation_status", status);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}
