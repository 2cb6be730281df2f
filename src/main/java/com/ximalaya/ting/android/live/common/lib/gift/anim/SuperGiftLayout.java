/*
 * Plays full-screen gift animations for tasks handed over by an animation queue, repeating each
 * task's animation once per gift unit. setGiftTask stores the task and its play count, then
 * scheduleNextAnimation picks an MP4 or SVGA view and starts it with a GiftProcessCallback. The
 * views report start, stop, error and fade-in through the frame callback methods, which post
 * messages to InnerHandler. The header updates, listener calls and next scheduling step then run
 * on the handler's thread. The taskProcessing flag keeps one play running at a time, the counters
 * decide when the queue is told onAnimEnd, and window attach state plus the destroyed flag gate
 * the UI work.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.gift.cache.GiftAnimationSourceCache;
import com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation;
import com.ximalaya.ting.android.live.common.lib.gift.anim.mp4.Mp4GiftView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftAnimate;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.manager.AnimQueueManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.live.common.view.widget.RelativeLayoutEx;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Locale;

public class SuperGiftLayout extends RelativeLayoutEx implements AnimQueueManager.IResolveTaskView, FrameAnimation.IFrameCallback {
    public static final String BIG_GIFT_LOG_TAG = "BigGift";

    private static final String TAG = "SuperGiftLayout";
    public static final int MSG_ON_START = 0;
    public static final int MSG_ON_STOP = 1;
    public static final int MSG_ON_ERROR = 2;
    public static final int MSG_ON_DESTROY = 3;
    public static final int MSG_ON_ANIMATION_START = 4;
    public static final java.lang.String SEND_OUT_PREFIX = "送出";
    public static final java.lang.String NUM_PREFIX = "X";
    /**
     * Set once inflateHeader has bound the views; the frame callbacks and destroy return early
     * until then.
     */
    boolean initialized = false;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; together with destroyed it
     * forms canUpdateUi.
     */
    private boolean attached2 = false;

    private boolean destroyed = false;

    /**
     * Prevents a second play from starting while one runs. It is set before preparePackAndStart
     * and cleared on stop, error, failure or teardown. The frame callbacks read the field
     * directly; other code goes through the synchronized accessors.
     */
    private volatile boolean taskProcessing = false;

    // Number of plays already started and number of plays required for the current task
    protected long currentCount = 0;
    protected long totalCount = 0;
    /**
     * Written by pause and resume, and read by the views through GiftProcessCallback.isPause.
     */
    volatile boolean paused = false;

    private SVGAView svgView;
    /**
     * Recreated by showMp4Gift for every MP4 play, then released and nulled after each stop or
     * error.
     */
    private Mp4GiftView mp4View;
    private FrameLayout mp4Container;
    private InnerHandler handler;

    protected RoundImageView avatarView;
    protected TextView nameView;
    public TextView sendTipView;
    protected TextView sendNumView;
    private RelativeLayout headerView;

    /**
     * The task being played. resetState clears it, after which getProcessView returns null.
     */
    protected GiftShowTask giftTask;

    /**
     * Package-private so GiftProcessCallback can reach the listener, loader and queue callback
     * directly.
     */
    ISuperGiftCallback callback;
    BaseGiftLoader giftLoader;
    AnimQueueManager.IAnimStateCallback animStateCallback;


    public SuperGiftLayout(Context context) {
        this(context, null);
    }

    public SuperGiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private boolean canUpdateUi() {
        return !destroyed && attached2;
    }

    public void setGiftLoader(BaseGiftLoader giftLoader) {
        this.giftLoader = giftLoader;
        if (svgView != null) {
            svgView.setGiftLoader(giftLoader);
        }
    }

    public void setCallback(ISuperGiftCallback callback) {
        this.callback = callback;
    }

    public void resume() {
        paused = false;
    }

    /** Holds the layout while its room page is in the background; resume lifts it. */
    public void pause() {
        paused = true;
    }

    /**
     * Chooses the view for the current task in this order: a local MP4 file, then a local SVG
     * file, then an MP4 path cached for the gift's animation id (checked only when animationPath
     * is set), and otherwise the SVGA view. Picking MP4 also builds a fresh Mp4GiftView as a side
     * effect. Example: a task with only animationPath, whose cached GiftAnimate has a non-empty
     * mp4Path, plays as MP4.
     */
    private ISuperGiftView getProcessView() {
        if (giftTask == null) {
            return null;
        }
        if (!TextUtils.isEmpty(giftTask.localMp4Path)) {
            showMp4Gift();
            return mp4View;
        }
        if (!TextUtils.isEmpty(giftTask.localSvgPath)) {
            return svgView;
        }

        if (!TextUtils.isEmpty(giftTask.animationPath)) {
            if (giftLoader != null) {
                GiftInfoCombine.GiftInfo giftInfo = giftLoader.getGift(giftTask.giftId);

                long animateId = giftInfo != null ? giftInfo.animationId : 0;

                GiftAnimate giftAnimate = GiftAnimationSourceCache.getInstance().getGiftAnimate(animateId);
                if (giftAnimate != null && !TextUtils.isEmpty(giftAnimate.mp4Path)) {
                    LiveHelper.Logger2.log("giftAnimate", giftAnimate.mp4Path);
                    showMp4Gift();
                    return mp4View;
                }
            }
        }

        return svgView;
    }

    /**
     * Looks up the container lazily, drops the previous MP4 view and adds a new full-size,
     * centered one wired to this layout's frame callbacks. Each play therefore starts on an unused
     * player.
     */
    private void showMp4Gift() {
        if (mp4Container == null) {
            mp4Container = findViewById(R.id.live_fl_super_mp4);
        }
        mp4Container.removeAllViews();
        mp4View = new Mp4GiftView(getContext(), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mp4View.setLayoutParams(params);
        mp4View.setScaleType(1);
        mp4View.setFrameCallback(this);
        mp4Container.addView(mp4View);
    }

    private void initView() {
        handler = new InnerHandler();
        inflateHeader();
    }

    /**
     * Inflates the header into this layout and sets its top margin to 100dp, plus the status bar
     * height when the app can change the status bar color. Example: at 3x density with a 72px
     * status bar, topMargin is 300 + 72 = 372px.
     */
    protected void inflateHeader() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_common_layout_super_gift_header, this);
        this.headerView = findViewById(R.id.live_header);
        RelativeLayout.LayoutParams islandParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
        int statusBarHeight = StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR ? BaseUtil.getStatusBarHeight(getContext()) : 0;
        islandParams.topMargin = BaseUtil.dp2px(getContext(), 100) + statusBarHeight;


        avatarView = findViewById(R.id.live_super_gift_avatar);
        nameView = findViewById(R.id.live_super_gift_name);
        sendTipView = findViewById(R.id.live_super_gift_send_tip);
        sendNumView = findViewById(R.id.live_super_gift_send_num);

        svgView = findViewById(R.id.live_super_svg);
        svgView.setFrameCallback(this);

        initialized = true;
    }

    /**
     * Clears any running fade and restores full alpha first, so a header faded out during a
     * previous last play shows again. Hiding uses INVISIBLE, which keeps its space.
     */
    public void setHeaderVisible(boolean visible) {
        if (headerView != null) {
            headerView.clearAnimation();
            headerView.setAlpha(1f);
            headerView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Loads the sender's avatar by uid into the header, using the default avatar as placeholder.
     */
    private void showSenderAvatar() {
        if (giftTask == null) {
            return;
        }

        long uid = giftTask.senderUid;
        ChatUserAvatarCache.self().displayImage(avatarView, uid, R.drawable.live_default_avatar);
    }

    public synchronized boolean isTaskProcessing() {
        return taskProcessing;
    }

    public synchronized void setTaskProcessing(boolean taskProcessing) {
        this.taskProcessing = taskProcessing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because destroy set this flag, a view that is detached and attached again can play tasks
        // again.
        destroyed = false;
        attached2 = true;
        XmLogger2.i(TAG, "onAttachedToWindow, hashCode = " + hashCode());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the super call so canUpdateUi drops any message handled from now on. The
        // layout is then torn down unless destroy already ran.
        attached2 = false;
        super.onDetachedFromWindow();
        XmLogger2.i(TAG, "onDetachedFromWindow, isDestroy = " + destroyed + ", hashCode = " + hashCode());
        if (!destroyed) {
            destroy();
        }
    }

    /**
     * Starts the next play of the current task, or ends the task. When a play is running, the view
     * is destroyed or detached, or initialization has not finished, it only reports an error to
     * the queue.
     */
    protected void scheduleNextAnimation() {
        XmLogger2.i(TAG, "scheduleNextAnimation");
        if (!isTaskProcessing() && canUpdateUi() && initialized) {
            // Post-increment compares the count before it grows. With totalCount 3 the calls see
            // 0, 1 and 2 and start three plays, leaving currentCount at 3; the fourth call resets
            // the state and reports onAnimEnd. A combo big gift has totalCount 1 and plays once.
            if (currentCount++ < totalCount) {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                // Marked busy before the view is picked, so any scheduling call is refused until
                // the play ends.
                setTaskProcessing(true);
                ISuperGiftView processView = getProcessView();
                // Without a view or a task, the flag and counters are cleared and the queue is
                // told of an error so it can move on.
                if (processView == null || giftTask == null) {
                    if (ConstantsOpenSdk.isDebug) {
                        CustomToast.showDebugFailToast("mProcessView view null");
                    }
                    LiveXdcsUtil.reportError(BIG_GIFT_LOG_TAG, "SuperGiftLayout" + "scheduleNextAnimation error, mProcessView=" + processView + ", mCurrentTask?=" + giftTask);

                    setTaskProcessing(false);
                    resetState();
                    if (null != animStateCallback) {
                        animStateCallback.onAnimError();
                    }
                    return;
                }
                LiveHelper.ConsumeTimeMonitor.begin("big-animation");
                // A new callback object per play; it holds only the layout reference.
                processView.preparePackAndStart(giftTask, new GiftProcessCallback(this));
            } else {
                resetState();
                if (null != animStateCallback) {
                    animStateCallback.onAnimEnd();
                }
            }
        } else {
            LiveXdcsUtil.reportError(BIG_GIFT_LOG_TAG, "SuperGiftLayout" + ",isTaskProcessing=" + isTaskProcessing() + ", canUpdateUi=" + canUpdateUi() + ", isDestroy=" + destroyed + ", hasAttachToWindow=" + attached2);
            if (null != animStateCallback) {
                animStateCallback.onAnimError();
            }
        }
    }

    /**
     * Stops both players and hides the layout and header. The cleared flags make later onStop and
     * onError calls from the players return early.
     */
    public void stopAndHide() {
        setTaskProcessing(false);
        resetState();
        if (svgView != null) {
            svgView.stop();
        }
        if (mp4View != null) {
            mp4View.stop();
        }
        setVisibility(GONE);
        setHeaderVisible(false);
    }

    /**
     * Here the MP4 player is destroyed rather than stopped. The destroyed flag then blocks UI work
     * until the view is attached again.
     */
    public void destroy() {
        if (!initialized) {
            return;
        }
        if (svgView != null) {
            svgView.stop();
        }
        if (mp4View != null) {
            mp4View.destroy();
        }
        setTaskProcessing(false);
        resetState();
        setVisibility(GONE);
        destroyed = true;
        XmLogger2.i(TAG, "destroy, hashCode = " + hashCode());
    }

    /**
     * With both counters and the task zeroed, any further scheduleNextAnimation call takes the end
     * branch until setGiftTask runs.
     */
    final void resetState() {
        currentCount = 0;
        totalCount = 0;
        giftTask = null;
    }

    /**
     * Posted so the fade check runs on the handler's thread.
     */
    @Override
    public void onAlphaAnimationStart() {
        if (!initialized) {
            return;
        }
        handler.obtainMessage(MSG_ON_ANIMATION_START).sendToTarget();
    }

    /**
     * Errors that arrive while no play is running are ignored. errorType and msg travel in arg1
     * and obj for logging.
     */
    @Override
    public void onError(int errorType, Object msg) {
        if (!initialized) {
            return;
        }
        if (!taskProcessing) {
            return;
        }
        Message obtain = handler.obtainMessage(MSG_ON_ERROR);
        obtain.obj = msg;
        obtain.arg1 = errorType;
        obtain.sendToTarget();
    }

    /**
     * Unlike onStop, this is not gated on taskProcessing. The gift id is narrowed to int for arg1
     * and widened back to long by the handler.
     */
    @Override
    public void onStart() {
        if (!initialized) {
            return;
        }
        if (giftTask != null) {
            long giftId = giftTask.giftId;
            Message obtain = handler.obtainMessage(MSG_ON_START);
            obtain.arg1 = (int) giftId;
            obtain.sendToTarget();
        }
        LiveHelper.ConsumeTimeMonitor.logConsumeTime("big-animation", "onStart");
    }

    /**
     * Only a running play with a task posts a stop, so a stop reported after stopAndHide,
     * switchRoom or release schedules nothing.
     */
    @Override
    public void onStop() {
        if (!initialized) {
            return;
        }
        if (!taskProcessing) {
            return;
        }
        if (giftTask == null) {
            return;
        }
        long giftId = giftTask.giftId;
        Message obtain = handler.obtainMessage(MSG_ON_STOP);
        obtain.arg1 = (int) giftId;
        obtain.sendToTarget();
        LiveHelper.ConsumeTimeMonitor.logConsumeTime("big-animation", "onStop");
    }

    @Override
    public void resolveTask(Object task, AnimQueueManager.IAnimStateCallback stateCallback) {
        XmLogger2.d(TAG, "resolveTask = " + task);
        if (task instanceof GiftShowTask) {
            animStateCallback = stateCallback;
            setGiftTask((GiftShowTask) task);
        } else {
            if (stateCallback != null) {
                stateCallback.onAnimError();
            }
        }
    }

    @Override
    public void switchRoom() {
        if (svgView != null) {
            svgView.stop();
        }
        if (mp4View != null) {
            mp4View.stop();
        }
        setTaskProcessing(false);
        resetState();
        setVisibility(GONE);
    }

    @Override
    public void onDestroy() {

    }

    public void onHide() {

    }

    @Override
    public void release() {
        // Same teardown as switchRoom, with an error log entry first.
        LiveXdcsUtil.reportError(BIG_GIFT_LOG_TAG, "SuperGiftLayout" + "release ");
        if (svgView != null) {
            svgView.stop();
        }
        if (mp4View != null) {
            mp4View.stop();
        }
        setTaskProcessing(false);
        resetState();
        setVisibility(GONE);
    }

    /**
     * A null task is reported as a failure to both the queue and the listener. Otherwise a combo
     * big gift plays once and any other gift plays once per unit. Its animationPath is filled from
     * the cache by the gift's animation id, which is 0 when the loader does not know the gift. The
     * queue's onAnimStart fires only after the first play has been scheduled.
     */
    public void setGiftTask(GiftShowTask task) {
        XmLogger2.d(TAG, "setGiftTask = " + task);
        if (task == null) {
            if (null != animStateCallback) {
                animStateCallback.onAnimError();
            }
            if (callback != null) {
                callback.onFail(null);
            }
            return;
        }
        this.giftTask = task;
        if (task.isComboBigGift) {
            totalCount = 1;
        } else {
            totalCount = giftTask.giftNum;
            if (giftLoader != null) {
                GiftInfoCombine.GiftInfo giftInfo = giftLoader.getGift(task.giftId);

                long animateId = giftInfo != null ? giftInfo.animationId : 0;

                String result = GiftAnimationSourceCache.getInstance().getAnimationPath(animateId);
                if (!TextUtils.isEmpty(result)) {
                    task.animationPath = result;
                } else {
                    CustomToast.showDebugFailToast("礼物 svgPath 获取失败！" + task.giftId);
                }
            }
        }

        scheduleNextAnimation();

        if (null != animStateCallback) {
            animStateCallback.onAnimStart();
        }
    }

    /**
     * Listener for the host screen. Start and stop ids pass through Message.arg1 as int, and
     * onFail receives null when setGiftTask got no task.
     */
    public interface ISuperGiftCallback {
        void onStart(long giftId);

        void onStop(long giftId);

        void onFail(GiftShowTask task);
    }

    /**
     * Created in the constructor with the default Looper, so it is bound to the thread that built
     * the layout.
     */
    class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message is dropped once the layout is destroyed or detached.
            if (canUpdateUi()) {
                switch (msg.what) {
                    case MSG_ON_START:
                        handleOnStart(msg);
                        return;
                    case MSG_ON_STOP:
                        handleOnStop(msg);
                        return;
                    case MSG_ON_DESTROY:
                        handleOnDestroy();
                        return;
                    case MSG_ON_ERROR:
                        handleOnError(msg);
                        return;
                    case MSG_ON_ANIMATION_START:
                        handleOnAnimationStart();
                }
            }
        }

        private void handleOnStart(Message msg) {
            XmLogger2.i(TAG, "-------------       HandleMessage   " + "MESSAGE_ON_START" + "  ------------- ");
            // The listener is told about the start either way, but the header is filled in only
            // for a sender with a positive uid.
            if (canUpdateUi() && giftTask != null) {
                if (callback != null) {
                    long giftId = msg.arg1;
                    callback.onStart(giftId);
                }
                GiftShowTask giftShowTask = giftTask;
                if (giftShowTask.senderUid <= 0) {
                    return;
                }
                setHeaderVisible(giftShowTask.showSuperGiftWord);
                showSenderAvatar();
                nameView.setText(giftTask.senderName);
                sendTipView.setText(String.format("%s%s", "送出", giftTask.giftName));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sendTipView.getLayoutParams();
                // With giftNum 3 the count view shows X3 and the tip keeps a 5dp right margin; a
                // single gift hides the count and uses 8dp.
                if (giftTask.giftNum > 1) {
                    sendNumView.setVisibility(View.VISIBLE);
                    sendNumView.setText(String.format(Locale.getDefault(), "%s%d", NUM_PREFIX, giftTask.giftNum));
                    if (layoutParams != null) {
                        layoutParams.rightMargin = BaseUtil.dp2px(getContext(), 5);
                        sendTipView.setLayoutParams(layoutParams);
                    }
                } else {
                    if (layoutParams != null) {
                        layoutParams.rightMargin = BaseUtil.dp2px(getContext(), 8);
                        sendTipView.setLayoutParams(layoutParams);
                    }
                    sendNumView.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Ends one play: clears the busy flag, notifies the listener, disposes of the MP4 player
         * and the container's children, and hides the header. It then schedules the next play,
         * which ends the task once the count is reached.
         */
        private void handleOnStop(Message msg) {
            XmLogger2.i(TAG, "-------------       HandleMessage   " + "MESSAGE_ON_STOP" + "  ------------- ");
            setTaskProcessing(false);
            if (!isAttached()) {
                return;
            }
            if (callback != null) {
                long giftId = msg.arg1;
                callback.onStop(giftId);
            }
            if (mp4View != null) {
                removeView(mp4View);
                mp4View.release();
                mp4View = null;
            }
            if (mp4Container != null) {
                mp4Container.removeAllViews();
            }
            setHeaderVisible(false);
            scheduleNextAnimation();
        }

        /**
         * A failed play still counts, because currentCount was already raised. The following
         * scheduleNextAnimation call moves on to the remaining plays rather than retrying.
         */
        private void handleOnError(Message msg) {
            XmLogger2.i(TAG, "-------------       HandleMessage   " + "MESSAGE_ON_ERROR  -------------" + ", errorCode = " + msg.arg1 + ", obj = " + msg.obj);
            setTaskProcessing(false);
            if (!isAttached()) {
                return;
            }
            setHeaderVisible(false);
            if (callback != null) {
                callback.onFail(giftTask);
            }
            if (mp4View != null) {
                removeView(mp4View);
                mp4View.release();
                mp4View = null;
            }
            scheduleNextAnimation();
        }

        /**
         * Ends the task for the queue even when the layout is detached; the header and state are
         * reset only while attached.
         */
        private void handleOnDestroy() {
            XmLogger2.i(TAG, "-------------       HandleMessage   " + "MESSAGE_ON_DESTROY" + "  ------------- ");
            setTaskProcessing(false);
            if (animStateCallback != null) {
                animStateCallback.onAnimEnd();
            }
            if (!isAttached()) {
                return;
            }
            setHeaderVisible(false);
            resetState();
        }

        /**
         * currentCount is raised before a play starts, so during the last of 3 plays it equals 3.
         */
        private void handleOnAnimationStart() {
            XmLogger2.i(TAG, "-------------       HandleMessage   " + "MESSAGE_ON_ANIMATION_START" + "  ------------- ");
            // Fade the header out on the last play only
            if (currentCount == totalCount) {
                AnimationUtil.animateAlphaDuration(headerView, 510, 1, 0);
            }
        }
    }

}
