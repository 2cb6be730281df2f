/*
 * Plays gift animations on one seat, for the user currently sitting there. While attached to a
 * window it listens to SeatGiftManager and accepts only tasks whose receiver uid matches the
 * seat's user. It plays one task at a time and queues the rest; onFinished or a decode error moves
 * on to the next queued task. The queue is dropped when the seat's user changes, when the view
 * detaches, or when a queued task belongs to someone else. playingAnimation is set in onStart and
 * cleared in onFinished or setSeat, and together with isAnimating it decides whether a new gift is
 * queued.
 */
package com.ximalaya.ting.android.live.hall.view.gift;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.IGiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SeatGiftSvgView extends SVGAImageView implements SVGACallback, SeatGiftManager.IOnReceiveGiftListener {

    public final String TAG = "SeatGiftSvgView";

    /**
     * Set true in onStart and false in onFinished and setSeat.
     */
    private boolean playingAnimation = false;

    /**
     * Created on first enqueue; remove(0) in tryPlayNextGift makes it first-in, first-out.
     */
    private List<IGiftShowTask> mGiftTaskQueue;
    private SVGAParser mParser;
    /**
     * Gates both accepting gifts and advancing the queue.
     */
    private boolean mAttachToWindow = false;
    private EntSeatInfo mSeat;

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

    private void addTaskToQueue(IGiftShowTask giftShowTask) {

        if (mGiftTaskQueue == null) {
            mGiftTaskQueue = new CopyOnWriteArrayList<>();
        }
        mGiftTaskQueue.add(giftShowTask);

        log(" size: " + mGiftTaskQueue.size());
    }

    private void clearAnimationQueue() {
        if (mGiftTaskQueue != null) {
            mGiftTaskQueue.clear();
        }
    }

    /**
     * Used only for logging: the nickname if a user is seated, otherwise the uid as text, or null
     * with no seat.
     */
    private String getUserName() {
        if (mSeat != null) {
            if (mSeat.mSeatUser != null) {
                return mSeat.mSeatUser.mNickname;
            } else {
                return "" + mSeat.mUid;
            }
        }
        return null;
    }

    /**
     * With one loop, each gift plays once and then triggers onFinished, which drives the queue.
     * Clearing after stop blanks the view between gifts.
     */
    private void init() {
        this.setCallback(this);
        mParser = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());

        setLoops(1);
        setClearsAfterStop(true);
    }

    private void log(String string) {
        LiveHelper.Logger2.log(TAG + string + ", " + getUserName() + "\n" +
                ", isAnimating? " + isPlayingAnimation());
    }

    /**
     * False when there is no seat or no task, so every callback checked with it is ignored after
     * detach.
     */
    private boolean sameUser(IGiftShowTask task) {
        return mSeat != null && task != null && task.getReceiverUid() == mSeat.getSeatUserId();
    }

    /**
     * A head task for a different user clears the whole queue and hides the view, rather than
     * skipping to the next task.
     */
    private void tryPlayNextGift() {
        if (mAttachToWindow && mGiftTaskQueue != null && mGiftTaskQueue.size() > 0) {
            IGiftShowTask task = mGiftTaskQueue.remove(0);
            if (sameUser(task)) {
                log(" 还有动画，继续播放" + ", size: " +mGiftTaskQueue.size());
                setVisibility(VISIBLE);
                playFriendAnimation(task);
            } else {
                log(" 还有动画，不是一个人了，清空队列 " + task);
                clearAnimationQueue();
                log(" 没有动画了，停止播放");
                stopAnimation();
                setVisibility(INVISIBLE);
            }
        } else {
            log(" 没有动画了，停止播放");
            stopAnimation();
            setVisibility(INVISIBLE);
        }
    }

    /**
     * Both the library's isAnimating and the flag must be true.
     */
    public boolean isPlayingAnimation() {
        return isAnimating() && playingAnimation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachToWindow = true;
        // Registration lasts as long as the attachment; onDetachedFromWindow removes it.
        SeatGiftManager.getSeatGiftManager().addReceiveGiftListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttachToWindow = false;
        // Clearing the seat makes sameUser false, so decodes still in progress are discarded when
        // they finish.
        mSeat = null;
        SeatGiftManager.getSeatGiftManager().removeReceiveGiftListener(this);
        stopAnimation();
        clearAnimationQueue();
    }

    @Override
    public void onFinished() {
        // 如果有新的动画队列，继续播放
        playingAnimation = false;
        // Advances to the next queued gift or hides the view.
        tryPlayNextGift();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReceiveGift(IGiftShowTask task) {
        // Gifts are ignored while detached or when they are for another user.
        if (task != null && mAttachToWindow && sameUser(task)) {
            if (isPlayingAnimation()) {
                log(" 正在播放，入队");
                addTaskToQueue(task);
            } else {
                // isPlayingAnimation stays false until onStart, so a second gift that arrives
                // during the first one's decode also comes here rather than to the queue.
                playFriendAnimation(task);
            }
        }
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
     * A URL path takes priority over an asset name. If both are empty, nothing plays and no
     * callback fires, so the queue is not advanced. A malformed URL is caught and printed, also
     * without advancing.
     */
    public void playFriendAnimation(IGiftShowTask task) {
        try {
            if (!TextUtils.isEmpty(task.getAnimationPath())) {
                mParser.decodeFromURL(new URL(task.getAnimationPath()), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        // The seat may have changed during the decode; in that case the result is
                        // discarded.
                        if (sameUser(task)) {
                            setSVGAVideoEntity(null, svgaVideoEntity);
                            start();
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed decode skips to the next queued gift.
                        tryPlayNextGift();
                    }
                });
            } else if (!TextUtils.isEmpty(task.getAssetName())) {
                mParser.decodeFromAssets(task.getAssetName(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        if (sameUser(task)) {
                            setSVGAVideoEntity(null, svgaVideoEntity);
                            start();
                        }
                    }

                    @Override
                    public void onError() {
                        tryPlayNextGift();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null entity is ignored and the current drawable is kept.
     */
    public void setSVGAVideoEntity(SVGADynamicEntity dynamicEntity, SVGAVideoEntity videoEntity) {
        if (videoEntity != null) {
            SVGADrawable drawable = new SVGADrawable(videoEntity);
            drawable.setDynamicEntity(dynamicEntity);
            setImageDrawable(drawable);
        }
    }

    /**
     * Stops playback and clears the queue when there was no seat before, or when the new seat has
     * a different user id. Seat user 5 set again keeps the queue; user 8 clears it. Passing null
     * keeps any animation running but clears mSeat.
     */
    public void setSeat(EntSeatInfo seat) {

        boolean needStopAnimation = false;
        if (mSeat == null) {
            needStopAnimation = true;
        } else if (seat != null && seat.getSeatUserId() != mSeat.getSeatUserId()) {
            needStopAnimation = true;
        }

        if (needStopAnimation) {
            playingAnimation = false;
            stopAnimation();
            clearAnimationQueue();
        }

        mSeat = seat;
    }

    /**
     * Restarts if already playing. Alpha and visibility are reset because tryPlayNextGift may have
     * hidden the view.
     */
    public void start() {
        if (isPlayingAnimation()) {
            stopAnimation();
        }
        setAlpha(1.0f);
        setVisibility(View.VISIBLE);
        startAnimation();
    }
}
