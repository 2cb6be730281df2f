/*
 * Plays a one-shot SVGA gift effect over a single seat, for gifts addressed to that seat's current
 * user. Once attached to a window, the view subscribes to SeatGiftManager. Each incoming task is
 * matched by receiver uid against the seat, then played at once or queued while a decode or
 * playback is in progress. Decoding runs asynchronously through SVGAParser, and the library's
 * onStart/onFinished callbacks flip playingAnimation, with onFinished pulling the next queued
 * task. Switching the seat to another user, or detaching, stops playback and drops the queue.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 麦上礼物效果的播放动画
 */
public class SeatGiftSvgView extends SVGAImageView implements SVGACallback, SeatGiftManager.IOnReceiveGiftListener {

    public final String TAG = "SeatGiftSvgView";

    private SVGAParser mParser;
    /**
     * Pending tasks in arrival order, created lazily on first enqueue; only the head is ever
     * removed.
     */
    private List<IGiftShowTask> mGiftTaskQueue;

    private EntSeatInfo mSeat;
    /**
     * Set by onStart and cleared by onFinished or setSeat; it is combined with isAnimating() in
     * isPlayingAnimation.
     */
    private boolean playingAnimation = false;
    /**
     * True from handing a task to the parser until its callback runs, so gifts arriving during the
     * asynchronous decode are queued instead of starting a second decode.
     */
    private boolean mDecoding = false;

    /**
     * While false, incoming gifts are ignored and tryPlayNextGift plays nothing from the queue.
     */
    private boolean mAttachToWindow = false;

    public SeatGiftSvgView(@Nullable Context context) {
        this(context, null);
    }

    public SeatGiftSvgView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatGiftSvgView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void addTaskToQueue(IGiftShowTask task) {
        if (mGiftTaskQueue == null) {
            mGiftTaskQueue = new CopyOnWriteArrayList<>();
        }
        mGiftTaskQueue.add(task);
        log(" size: " + mGiftTaskQueue.size());
    }

    private void clearAnimationQueue() {
        if (mGiftTaskQueue != null) {
            mGiftTaskQueue.clear();
        }
    }

    /**
     * Used only in log lines; falls back to the seat uid as text when no user is seated, and to
     * null when there is no seat.
     */
    private String getUserName() {
        if (mSeat != null) {
            if (mSeat.mSeatUser != null) {
                return mSeat.mSeatUser.mNickname;
            } else {
                return mSeat.mUid + "";
            }
        }

        return null;
    }

    private void init() {
        setCallback(this);

        mParser = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());

        // One loop per gift, so onFinished fires after each effect and can advance the queue;
        // clearsAfterStop blanks the last frame when playback ends.
        setLoops(1);
        setClearsAfterStop(true);
    }

    private void log(String log) {
        LiveHelper.Logger2.log(TAG + log + ", " + getUserName() + "\n" + ", isAnimating? " + isPlayingAnimation());
    }

    /**
     * Compares the task's receiver with the seat's current user, so with no seat set every task is
     * rejected.
     */
    private boolean sameUser(IGiftShowTask task) {
        return mSeat != null && task != null && (task.getReceiverUid() == mSeat.getSeatUserId());
    }

    /**
     * Takes the head of the queue; if it targets a different user, the whole queue is discarded.
     * For example, with queue [A, A, B] and the seat now held by B, head A fails, all three tasks
     * are dropped, and the view stops and hides.
     */
    private void tryPlayNextGift() {
        if (mAttachToWindow && mGiftTaskQueue != null && mGiftTaskQueue.size() > 0) {
            IGiftShowTask task = mGiftTaskQueue.remove(0);
            if (sameUser(task)) {
                log(" 还有动画，继续播放, size: " + mGiftTaskQueue.size());

                setVisibility(View.VISIBLE);
                playFriendAnimation(task);
                return;
            } else {
                log(" 还有动画，不是一个人了，清空队列 " + task);
                clearAnimationQueue();
            }
        }

        // 没有队列了
        log(" 没有动画了，停止播放");

        stopAnimation();
        setVisibility(View.INVISIBLE);
    }

    public boolean isPlayingAnimation() {
        return isAnimating() && playingAnimation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachToWindow = true;
        // Subscribes only while attached; detaching unsubscribes and clears the seat, so a
        // reattached view needs setSeat again before it plays anything.
        SeatGiftManager.getSeatGiftManager().addReceiveGiftListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttachToWindow = false;
        mSeat = null;
        SeatGiftManager.getSeatGiftManager().removeReceiveGiftListener(this);
        stopAnimation();
        clearAnimationQueue();
    }

    @Override
    public void onFinished() {
        playingAnimation = false;
        tryPlayNextGift();
    }

    @Override
    public void onReceiveGift(IGiftShowTask task) {
        if (task == null) {
            return;
        }

        // Plays immediately only when idle; during decoding or playback the task waits, so effects
        // play one after another.
        if (mAttachToWindow && sameUser(task)) {
            if (isPlayingAnimation() || mDecoding) {
                log(" 正在播放，入队");
                addTaskToQueue(task);
            } else {
                playFriendAnimation(task);
            }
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
        playingAnimation = true;
    }

    @Override
    public void onStep(int frame, double percentage) {
    }

    /**
     * Prefers a remote URL over a bundled asset name; if neither is set, nothing is decoded. Both
     * callbacks recheck the receiver because the seat may change while decoding runs; a mismatch
     * or a decode error moves on to the next queued task.
     */
    public void playFriendAnimation(IGiftShowTask task) {
        try {
            if (!TextUtils.isEmpty(task.getAnimationPath())) {
                URL url = new URL(task.getAnimationPath());
                mDecoding = true;
                mParser.decodeFromURL(url, new SVGAParser.ParseCallback() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        mDecoding = false;
                        if (sameUser(task)) {
                            setSVGAVideoEntity(null, videoItem);
                            SeatGiftSvgView.this.start();
                        } else {
                            tryPlayNextGift();
                        }
                    }

                    @Override
                    public void onError() {
                        mDecoding = false;
                        tryPlayNextGift();
                    }
                });
            } else if (!TextUtils.isEmpty(task.getAssetName())) {
                mDecoding = true;
                mParser.decodeFromAssets(task.getAssetName(), new SVGAParser.ParseCallback() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        mDecoding = false;
                        if (sameUser(task)) {
                            setSVGAVideoEntity(null, videoItem);
                            SeatGiftSvgView.this.start();
                        } else {
                            tryPlayNextGift();
                        }
                    }

                    @Override
                    public void onError() {
                        mDecoding = false;
                        tryPlayNextGift();
                    }
                });
            }
        } catch (Exception e) {
            // new URL throws for a malformed path; the flag is reset so later gifts are not held
            // back as if a decode were still running.
            mDecoding = false;
            e.printStackTrace();
        }
    }

    /**
     * Wraps the decoded movie in a fresh SVGADrawable; a null movie leaves the current drawable in
     * place.
     */
    public void setSVGAVideoEntity(SVGADynamicEntity dynamicItem, SVGAVideoEntity videoItem) {
        if (videoItem != null) {
            SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
            svgaDrawable.setDynamicEntity(dynamicItem);
            setImageDrawable(svgaDrawable);
        }
    }

    public void setSeat(EntSeatInfo seat) {
        // 之前没有座位，或换成了另一个用户时重置
        boolean other = !(mSeat != null && (seat == null || seat.getSeatUserId() == mSeat.getSeatUserId()));

        if (other) {
            playingAnimation = false;
            stopAnimation();
            clearAnimationQueue();
        }

        mSeat = seat;
    }

    /**
     * Restarts from the first frame if an effect is already running, and forces full alpha and
     * visibility, since tryPlayNextGift hides the view when the queue runs dry.
     */
    public void start() {
        if (isPlayingAnimation()) {
            stopAnimation();
        }

        setAlpha(1);
        setVisibility(View.VISIBLE);
        startAnimation();
    }

}
