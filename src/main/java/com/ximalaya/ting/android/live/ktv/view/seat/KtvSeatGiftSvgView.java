/*
 * Seat-bound SVGA player that shows gift animations meant for the user currently on its seat.
 * While attached to a window it is registered with KtvSeatGiftManager, and onReceiveGift keeps
 * only tasks whose receiver uid matches the seat user. It plays one task at a time and queues the
 * rest while an animation runs. Each finished run pulls the next queued task through
 * tryPlayNextGift, which hides the view once nothing is left. setSeat and window detach reset
 * playback and drop queued tasks.
 */
package com.ximalaya.ting.android.live.ktv.view.seat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * @ClassName: KtvSeatGiftSvgView
 * @Description: 麦位上显示礼物动画
 */
public class KtvSeatGiftSvgView extends SVGAImageView implements SVGACallback, KtvSeatGiftManager.IOnReceiveGiftListener {
    public final String tag = "SeatGiftSvgView";
    private SVGAParser svgaParser;

    public KtvSeatGiftSvgView(@Nullable Context context) {
        this(context, null);
    }

    public KtvSeatGiftSvgView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private KtvSeatInfo seatInfo;

    public KtvSeatGiftSvgView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * One loop per task, so onFinished fires after each gift and drives the queue; clearing after
     * stop leaves no last frame on screen.
     */
    private void init() {
        setCallback(this);
        svgaParser = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());
        setLoops(1);
        setClearsAfterStop(true);
    }


    /**
     * Own playing flag, set by onStart and onStep and cleared by onFinished or a seat change;
     * isPlayingAnimation combines it with isAnimating.
     */
    private boolean animating = false;

    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        KtvSeatGiftManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering and clearing the queue here keeps gifts from being dispatched to, or
        // replayed on, a view that is off screen.
        attached = false;
        seatInfo = null;
        KtvSeatGiftManager.getInstance().removeListener(this);
        stopAnimation();
        clearAnimationQueue();
    }


    /**
     * Created lazily on the first queued task; the head is the next gift to play.
     */
    private List<IGiftShowTask> taskQueue;

    private void addTaskToQueue(IGiftShowTask task) {
        if (taskQueue == null) {
            taskQueue = new CopyOnWriteArrayList<>();
        }
        taskQueue.add(task);
        log(" size: " + taskQueue.size());
    }

    private void clearAnimationQueue() {
        if (taskQueue != null) {
            taskQueue.clear();
        }
    }

    /**
     * Label for log lines: the nickname when a seat user is set, otherwise the seat uid as text,
     * or an empty string with no seat.
     */
    private String getUserName() {
        if (seatInfo != null) {
            if (seatInfo.mSeatUser != null) {
                return seatInfo.mSeatUser.mNickname;
            } else {
                return seatInfo.mUid + "";
            }
        } else {
            return "";
        }
    }

    private void log(String msg) {
        LiveHelper.Logger2.log(tag + msg + ", " + getUserName()
                + "\n, isAnimating? " + isPlayingAnimation());
    }

    final boolean sameUser(IGiftShowTask task) {
        return seatInfo != null && task != null
                && task.getReceiverUid() == seatInfo.getSeatUserId();
    }

    /**
     * Plays the queue head only if it is still for the current seat user; a head meant for another
     * user drops the whole queue. With nothing playable it stops and hides the view, for example
     * after the last of three queued gifts finishes.
     */
    final void tryPlayNextGift() {
        if (attached && taskQueue != null && taskQueue.size() > 0) {
            final IGiftShowTask remove = taskQueue.remove(0);
            if (sameUser(remove)) {
                log(" 还有动画，继续播放" + ", size: " + taskQueue.size());
                setVisibility(VISIBLE);
                loadAndPlay(remove);
                return;
            }
            log(" 还有动画，不是一个人了，清空队列 " + remove);
            clearAnimationQueue();
        }
        log(" 没有动画了，停止播放");
        stopAnimation();
        setVisibility(INVISIBLE);
    }

    public boolean isPlayingAnimation() {
        return isAnimating() && animating;
    }

    @Override
    public void onFinished() {
        animating = false;
        tryPlayNextGift();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStart() {
        animating = true;
    }

    @Override
    public void onStep(int frame, double percentage) {
        if (seatInfo != null && seatInfo.mUid == 12339) {
            log("onStep: " + frame + ", " + percentage);
        }
        animating = true;
    }


    @Override
    public void onReceiveGift(IGiftShowTask giftShowTask) {
        if (giftShowTask == null) {
            return;
        }
        if (!attached) {
            return;
        }
        // Gifts for other seats are ignored; while busy the task is queued, otherwise decoding
        // starts at once.
        if (sameUser(giftShowTask)) {
            if (isPlayingAnimation()) {
                log(" 正在播放，入队");
                addTaskToQueue(giftShowTask);
            } else {
                loadAndPlay(giftShowTask);
            }
        }
    }


    public void setSVGAVideoEntity(SVGADynamicEntity config, SVGAVideoEntity videoItem) {
        if (videoItem != null) {
            SVGADrawable drawable = new SVGADrawable(videoItem);
            drawable.setDynamicEntity(config);
            setImageDrawable(drawable);
        }
    }

    /**
     * Prefers the remote animation path set by KtvSeatGiftManager and falls back to a bundled
     * asset name; with neither, nothing is played. Decoding runs through the parser callbacks, and
     * a malformed URL is caught and only printed.
     */
    public void loadAndPlay(IGiftShowTask giftShowTask) {
        try {
            if (!TextUtils.isEmpty(giftShowTask.getAnimationPath())) {
                svgaParser.decodeFromURL(new URL(giftShowTask.getAnimationPath()), new GiftUrlParseCallback(this, giftShowTask));
            } else if (!TextUtils.isEmpty(giftShowTask.getAssetName())) {
                svgaParser.decodeFromAssets(giftShowTask.getAssetName(), new GiftAssetParseCallback(this, giftShowTask));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSeat(KtvSeatInfo seatInfo) {
        // Resets playback when no seat was set before or the new seat's user id differs; passing
        // null while a seat is set only clears the field and leaves playback running.
        boolean diff = this.seatInfo == null || (seatInfo != null && seatInfo.getSeatUserId() != this.seatInfo.getSeatUserId());
        if (diff) {
            animating = false;
            stopAnimation();
            clearAnimationQueue();
        }

        this.seatInfo = seatInfo;
    }

    /**
     * Restarts from the beginning: any running animation is stopped, and alpha and visibility are
     * restored in case an earlier run hid the view.
     */
    public void start() {
        // 停止已有动画
        if (isPlayingAnimation()) {
            stopAnimation();
        }
        setAlpha(1f);
        setVisibility(VISIBLE);
        startAnimation();
    }
}
