/*
 * Runs one floating row of a gift consecutive-hit list: an owner shows a gift task in it, it
 * slides in, animates the hit count, and later slides out. The owner stores the GiftShowTask as
 * this view's tag, sets a handler and listener, then calls enter; exit, moveDown, shiftVertically
 * and hide follow. The int field state records the current phase, and the move animators call back
 * into onAnimationStart and onAnimationEnd. Each of those posts a message (what 0, arg2 = a state,
 * obj = this) to the handler, while jumps without animation report through
 * PopViewListener.onMoveStateChanged. A dismiss runnable is rescheduled on every entry and every
 * new hit.
 */
package com.ximalaya.ting.android.live.common.consecutivehit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.model.LiveTemplateModel;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.view.animation.NumberAnimator;
import com.ximalaya.ting.android.live.common.view.widget.CounterTextView;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 礼物连击列表的每一条浮层
 *
 */
public class HitPopView extends FrameLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnClickListener {
    public static final String TAG = "HitPopView";
    protected TextView nickNameText;
    private TextView giftNameText;
    /**
     * 礼物大图
     */
    private ImageView giftImageView;
    /**
     * 头像
     */
    private ImageView avatarView;
    /**
     * 贵族背景
     */
    private ImageView nobleBgView;
    /**
     * 连击动画控件
     */
    private LottieAnimationView lottieView;
    /**
     * 连击动画路径
     */
    private String lottiePath = "lottie" + File.separator + "boom.json";
    /**
     * 连击次数控件
     */
    private CounterTextView counterView;
    /**
     * 连击次数数字动画
     */
    private NumberAnimator numberAnimator;

    /**
     * Milliseconds for the translationX slide used by both enter and exit.
     */
    final static long HORIZONTAL_DURATION = 200;

    /**
     * Milliseconds for the vertical slide in moveDown; shiftVertically passes its own 300 instead
     * of this constant.
     */
    final static long VERTICAL_DURATION = 300;

    /**
     * Shared by enter, exit and shiftVertically, so starting any of them cancels whichever of the
     * three is running.
     */
    private IAnimator moveAnimator;

    /**
     * Kept only for identity checks in isCancelledAnimation, so an end callback can be matched to
     * the animator that produced it.
     */
    private Animator moveRealAnimator;

    private IAnimator moveDownAnimator;

    private Animator moveDownRealAnimator;

    /**
     * Receives one message when each move animation starts and one when it ends; when it is null,
     * those notifications are skipped.
     */
    Handler handler;

    PopViewListener listener;

    /**
     * The ENTER, EXIT, MOVE_DOWN and SHIFTING values are held while an animation runs, and SHOWN,
     * HIDDEN and BOTTOM_DONE are settled results. STATE_UNUSED is never assigned in this class,
     * and STATE_NONE is the initial value.
     */
    public static final int STATE_NONE = -1;
    public static final int STATE_ENTER_TOP = 0;
    public static final int STATE_SHOWN_TOP = 1;
    public static final int STATE_ENTER_BOTTOM = 2;
    public static final int STATE_SHOWN_BOTTOM = 3;

    public static final int STATE_EXIT_TOP = 4;
    public static final int STATE_HIDDEN_TOP = 5;
    public static final int STATE_EXIT_BOTTOM = 6;
    public static final int STATE_HIDDEN_BOTTOM = 7;
    public static final int STATE_SHIFTING = 8;

    public static final int STATE_UNUSED = 9;

    public static final int STATE_MOVE_DOWN = 10;
    public static final int STATE_BOTTOM_DONE = 11;

    /**
     * Hit count shown in counterView as "×N"; restartCountdown and setViewDataWhenEnterThis
     * overwrite it.
     */
    private int consecutiveCount = 1;

    int state = STATE_NONE;


    /**
     * Either Gravity.TOP or Gravity.BOTTOM. It is set by enter and by the end of an animated
     * moveDown, and hide passes it to exit.
     */
    int gravity = Gravity.TOP;

    /**
     * False from enter until an animated exit ends or hide runs; while true, loadGiftCover does
     * nothing.
     */
    boolean idle = true;

    /**
     * setViewDataWhenEnterThis returns without filling the row while this is false.
     */
    private boolean attached = false;


    /**
     * Chooses which translationY baseline enter, moveDown and shiftVertically start from and end
     * at.
     */
    private boolean topView;

    private Animator.AnimatorListener numberListener = new HitLoopEndListener(this);


    Runnable hideRunnable = new HitOnceRunnable(this);

    /**
     * Posted with View.postDelayed after an entry or a new hit, and removed again by
     * restartCountdown, exit and hide, so at most one is pending from those paths.
     */
    Runnable dismissRunnable = new ShowStateRunnable(this);


    /**
     * Scheduled on the main thread HIDE_DELAY after resetView.
     */
    Runnable resetRunnable = new IdleStateRunnable(this);

    /**
     * Consulted only when a task lacks giftName or giftCoverPath. It is called without a null
     * check, so it has to be set before such a task is shown.
     */
    protected IGiftLoaderProvider giftLoaderProvider;

    /**
     * Each constructor inflates the layout into this view with attachToRoot true, so the row's
     * children become direct children of this FrameLayout.
     */
    public HitPopView(Context context) {
        super(context);
        inflateLayout();
    }

    public HitPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public HitPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * Created on first use and then reused; the end listener is added only at creation, so it is
     * never registered twice. counterView must already be bound.
     */
    final NumberAnimator getNumberAnimator() {
        if (numberAnimator == null) {
            numberAnimator = NumberAnimator.createBounce(counterView, 375);
            numberAnimator.addListener(numberListener);
        }
        return numberAnimator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lottieView = (LottieAnimationView) findViewById(R.id.live_hit_item_lottie_view);
        counterView = findViewById(R.id.live_hit_item_jump_num_tv);
        avatarView = findViewById(R.id.live_hit_item_avatar_round_iv);
        nickNameText = findViewById(R.id.live_hit_item_nick_name_tv);
        giftNameText = findViewById(R.id.live_hit_item_gift_name_tv);
        giftImageView = findViewById(R.id.live_hit_item_gift_image_iv);
        nobleBgView = findViewById(R.id.live_hit_item_bg_noble_iv);

        counterView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        LiveTextUtil.applyTypeface(counterView, "futuraLT.ttf");

        // Lets children draw beyond this view's bounds.
        setClipChildren(false);
        // Default count-up duration; playHitAnimation replaces it per task from the gift number.
        counterView.setDuration(2000);
        counterView.setListener(counterListener);

        // Clicks on the avatar go through onClick and reach handleAvatarClick.
        if ( avatarView != null ) {
            avatarView.setOnClickListener(this);
            AutoTraceHelper.bindTraceData(avatarView, "default", "");
        }
    }


    private static final JoinPoint.StaticPart INFLATE_POINTCUT;
    /**
     * Builds a join point describing inflate(layoutId, this, true) and passes a closure holding
     * the same arguments to LayoutInflaterAspect.aroundInflate. The returned view is not kept,
     * because attaching to this view already places the content. Any Throwable is rethrown without
     * being wrapped.
     */
    protected void inflateLayout() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            int layoutId = getLayoutId();
            JoinPoint joinPoint = Factory.makeJP(INFLATE_POINTCUT, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), this, Conversions.booleanObject(true)});
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] closureArgs = {this, inflater, Conversions.intObject(layoutId), this, Conversions.booleanObject(true), joinPoint};
            View view = (View) inflaterAspect.aroundInflate(new HitPopViewInflateClosure(closureArgs).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Performs the inflate itself; the view and join point arguments are not read.
     */
    static final View inflateWithAspect(HitPopView hitPopView, LayoutInflater inflater, int resource, ViewGroup p, boolean attach, JoinPoint joinPoint) {
        return inflater.inflate(resource, p, attach);
    }

    /**
     * Subclasses can override this to use another layout. It runs from the constructor, so an
     * override executes before the subclass's own field initializers.
     */
    protected int getLayoutId() {
        return R.layout.live_layout_hit_pop_item;
    }

    private Animator.AnimatorListener counterListener = new BatchEndListener(this);



    /**
     * Milliseconds until the dismiss runnable runs after a new hit or a non-animated entry.
     */
    public static final long DISMISS_DELAY = 5000;


    /**
     * Each new hit pushes the dismiss deadline a full DISMISS_DELAY past now, and removing the old
     * post first keeps only one pending. For example, nextIndex 7 shows "×7" for a consecutive
     * task.
     */
    final void restartCountdown(final int nextIndex) {
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, DISMISS_DELAY);

        consecutiveCount = nextIndex;
        playHitAnimation();
    }

    /**
     * Calls exit with normal false, so a visible row jumps straight to a hidden state with no
     * slide and no reset. It is then made invisible and idle immediately; an already invisible row
     * skips exit.
     */
    public void hide() {
        if (handler != null) {
            handler.removeCallbacks(dismissRunnable);
        }

        if (getVisibility() == VISIBLE) {
            exit(gravity, false);
        }
        setVisibility(INVISIBLE);
        idle = true;

    }

    public boolean isIdle() {
        return idle;
    }


    public boolean isTopView() {
        return topView;
    }

    /**
     * The task is whatever the owner stored with setTag; a tag of another type throws
     * ClassCastException here.
     */
    public GiftShowTask getCurrentTask() {
        return (GiftShowTask) getTag();
    }

    private static final JoinPoint.StaticPart ON_CLICK_POINTCUT;
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ON_CLICK_POINTCUT, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            clickAspect.onClick(new HitPopViewVoidClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /**
     * Reacts only to the avatar's id and passes the tagged task, which may be null, to the
     * listener.
     */
    static final void handleAvatarClick(HitPopView hitPopView, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.live_hit_item_avatar_round_iv) {
            if (hitPopView.listener != null) {
                hitPopView.listener.onAvatarClick(hitPopView.getCurrentTask());
            }
        }
    }

    /**
     * onMoveStateChanged is called by enter, exit and moveDown in both their animated and
     * immediate forms.
     */
    public static interface PopViewListener {
        public void onMoveStateChanged(HitPopView hitPopView, int newState);

        public void onBatchAnimationEnd(HitPopView hitPopView);

        public void doIdleState();

        public void onAvatarClick(GiftShowTask task);

    }

    public void setGiftLoaderProvider(IGiftLoaderProvider loaderProvider) {
        this.giftLoaderProvider = loaderProvider;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setMoveAnimationListener(PopViewListener listener) {
        this.listener = listener;
    }

    public void setTopView(boolean topView) {
        this.topView = topView;
    }

    /**
     * Both cases move up by POP_TRANSLATION_Y: a top view goes from POP_TRANSLATION_Y to 0, and
     * another view goes from 0 to -POP_TRANSLATION_Y. A running move is cut with justCancel so its
     * end callback is ignored, and the end of this shift reports BOTTOM_DONE.
     */
    public void shiftVertically() {
        final IAnimator moveAnimator = getMoveAnimator();
        if (moveAnimator.isRunning()) {
            moveAnimator.justCancel();
        }
        setTranslationY(isTopView() ? HitPresentLayout.POP_TRANSLATION_Y : 0);
        final float fromTransY = isTopView() ? HitPresentLayout.POP_TRANSLATION_Y : 0;
        final float toTransY = !isTopView() ? -HitPresentLayout.POP_TRANSLATION_Y : 0;
        moveAnimator.setPropertyName("translationY");
        moveAnimator.setFloatValues(fromTransY, toTransY);
        moveAnimator.setDuration(300);
        state = STATE_SHIFTING;
        moveAnimator.start();
    }

    /**
     * Fills the row from the given task, but the avatar and cover are loaded from the tagged task,
     * so the tag must be set to this task first. A consecutive task starts counting at
     * startConsecutiveIndex; any other task shows "×1".
     */
    public void setViewDataWhenEnterThis(GiftShowTask task) {
        if (!attached) {
            return;
        }
        if (task == null) {
            return;
        }
        if (lottieView == null || counterView == null || nickNameText == null || giftNameText == null) {
            return;
        }

        lottieView.setVisibility(VISIBLE);
        counterView.setVisibility(VISIBLE);

        if (task.isConsecutive()) {
            consecutiveCount = task.startConsecutiveIndex;
            counterView.setText(formatCount(consecutiveCount));
        } else {
            counterView.setText(formatCount(1));
        }

        setSenderName(task.senderName);

        // A looked-up name is written back into the task, so later entries with the same task skip
        // the loader.
        if (TextUtils.isEmpty(task.giftName)) {
            BaseGiftLoader loader = giftLoaderProvider.getLoader(task);
            if (loader != null) {
                task.giftName = loader.getGiftName(task.giftId);
            }
        }
        String giftName = task.giftName;
        displayGiftName(giftName);
        giftNameText.setText(giftName);

        loadAvatar();
        loadGiftCover();
    }

    private static String displayGiftName(String name) {
        return name;
    }


    /**
     * Lets the owner force a phase; onAnimationEnd decides what to report from whatever value is
     * held here when an animation finishes.
     */
    public void setState(int state) {
        this.state = state;
    }

    public boolean isExiting() {
        return state == STATE_EXIT_TOP || state == STATE_EXIT_BOTTOM;
    }

    private boolean isHiddenState() {
        return state == STATE_HIDDEN_TOP || state == STATE_HIDDEN_BOTTOM;
    }

    /**
     * 进入
     */
    public boolean isEntering() {
        return state == STATE_ENTER_TOP || state == STATE_ENTER_BOTTOM;
    }

    /**
     * Covers only the horizontal slide phases; isMoving adds MOVE_DOWN, and neither method counts
     * SHIFTING.
     */
    public boolean isInTransition() {
        return isEntering() || isExiting();
    }

    public boolean isShifting() {
        return state == STATE_SHIFTING;
    }


    private static final JoinPoint.StaticPart PRINT_STACK_POINTCUT;
    /**
     * A style is applied only when the template id is positive and the template's type string
     * equals "12". In that case the template background and text color are used, and a color
     * without "#" gets one, so "FFD700" becomes "#FFD700". A null or unparsable color throws
     * inside the try and falls back to white. Other template types get the default background, and
     * no template clears the background.
     */
    protected void setNobleStyle(GiftShowTask task) {
        if (task.mNobleTemplateId > 0) {
            LiveTemplateModel.TemplateDetail templateDetail = TemplateManager.getInstance().getLiveTemplateById(String.valueOf(task.mNobleTemplateId));
            if (templateDetail != null && "12".equals(templateDetail.getType())) {
                ImageManager.from(getContext()).displayImage(nobleBgView, templateDetail.getBgImagePath(), R.drawable.live_bg_pop_noble_default);
                String textColor = templateDetail.getTextColor();
                try {
                    if (!textColor.startsWith("#")) {
                        textColor = "#" + textColor;
                    }
                    XmLogger.info(TAG, "setTextColor: " + textColor);
                    nickNameText.setTextColor(Color.parseColor(textColor));
                    giftNameText.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    // Prints the stack trace, and the finally block notifies LogAspect afterwards
                    // even if printing fails.
                    JoinPoint joinPoint = Factory.makeJP(PRINT_STACK_POINTCUT, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                    nickNameText.setTextColor(Color.WHITE);
                    giftNameText.setTextColor(Color.WHITE);
                }
            } else {
                nobleBgView.setImageResource(R.drawable.live_bg_pop_noble_default);
                nickNameText.setTextColor(Color.WHITE);
                giftNameText.setTextColor(Color.WHITE);

            }
        } else {
            nobleBgView.setImageBitmap(null);
            nickNameText.setTextColor(Color.WHITE);
            giftNameText.setTextColor(Color.WHITE);
        }
    }

    /**
     * 加载头像
     */
    private void loadAvatar() {
        // A missing default avatar is chosen from the sender uid and cached in the task, so the
        // same sender keeps the same placeholder.
        GiftShowTask task = getCurrentTask();
        if (task == null) {
            return;
        }
        if (task.defaultAvatar <= 0) {
            task.defaultAvatar = LocalImageUtil.getRandomAvatarByUid(task.senderUid);
        }
        if (avatarView != null) {
            ChatUserAvatarCache.self().displayImage(avatarView, task.senderUid, task.defaultAvatar);
        }
    }



    /**
     * Created lazily with this view as both listener and update listener; the underlying animator
     * is cached for the cancel check.
     */
    public IAnimator getMoveAnimator() {
        if (moveAnimator == null) {
            moveAnimator = new AnimatorWrapper();
            moveAnimator.setTarget(this);
            moveAnimator.addListener(this);
            moveAnimator.addUpdateListener(this);
            moveRealAnimator = moveAnimator.getRealAnimator();
        }
        return moveAnimator;
    }

    /**
     * Registers no update listener, unlike getMoveAnimator; its ends still arrive in
     * onAnimationEnd.
     */
    public IAnimator getMoveDownAnimator() {
        if (moveDownAnimator == null) {
            moveDownAnimator = new AnimatorWrapper();
            moveDownAnimator.setTarget(this);
            moveDownAnimator.addListener(this);
            moveDownRealAnimator = moveDownAnimator.getRealAnimator();
        }
        return moveDownAnimator;
    }

    /**
     * A looked-up cover path is cached in the task. The noble style is applied only here, so it is
     * refreshed only when a non-idle row loads its cover.
     */
    private void loadGiftCover() {
        GiftShowTask task = getCurrentTask();
        if (task == null || isIdle()) {
            return;
        }

        if (TextUtils.isEmpty(task.giftCoverPath)) {
            BaseGiftLoader loader = giftLoaderProvider.getLoader(task);
            if (loader != null) {
                task.giftCoverPath = loader.getGiftPath(task.giftId);
            }
        }
        ImageManager.from(getContext()).displayImage(giftImageView, task.giftCoverPath, R.drawable.live_common_ic_gift_default_dark);
        setNobleStyle(task);
    }

    /**
     * Cancelling silently before restarting means repeated hits restart the bounce without the
     * interrupted run notifying numberListener.
     */
    private void updateCountText() {
        final NumberAnimator countAnim = getNumberAnimator();
        if (countAnim.isRunning()) {
            countAnim.cancelSilently();
        }
        if (getCurrentTask() != null && counterView != null) {
            counterView.setText(formatCount(consecutiveCount));
            countAnim.start();
        }

    }

    /**
     * Prefixes the multiplication sign, so 3 becomes "×3".
     */
    private static String formatCount(int count) {
        return "\u00D7" + count;
    }

    /**
     * Milliseconds between resetView and the reset runnable.
     */
    private final static long HIDE_DELAY = 500;

    /**
     * Returns the counter to an invisible "×1", clears the avatar image and background, and stops
     * the bounce before scheduling the delayed reset.
     */
    private void resetView() {
        if (counterView != null) {
            counterView.setText(formatCount(1));
            counterView.setVisibility(INVISIBLE);
        }

        if (avatarView != null) {
            avatarView.setBackground(null);
            avatarView.setBackgroundResource(0);
            avatarView.setImageBitmap(null);
        }

        getNumberAnimator().cancelSilently();
        ThreadUtil.postMainDelayed(resetRunnable, HIDE_DELAY);
    }

    /**
     * 播放礼物连击动画
     */
    private void playHitAnimation() {
        if (counterView == null) {
            return;
        }

        GiftShowTask task = getCurrentTask();
        if (!task.isConsecutive()) {
            // 头像旁的文本
            counterView.setText(formatCount(1));
            counterView.setPrefix("×");
            counterView.setDuration(GiftShowTask.getBatchAnimationDuration(task.giftNum));
            task.setBatchAnimationEnd(false);
            counterView.setCount(task.giftNum, true);
        } else {
            if (lottieView == null) {
                return;
            }
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            lottieView.pauseAnimation();
            lottieView.setProgress(0.f);
            lottieView.setAnimation(lottiePath);
            lottieView.playAnimation();
            updateCountText();
        }
    }


    /**
     * An animator stopped through justCancel still delivers onAnimationEnd, so that callback is
     * recognised here and dropped; a null animator is treated the same way.
     */
    private boolean isCancelledAnimation(Animator aniTor) {
        if (aniTor == null) {
            return true;
        }

        // direct movement animation cancel
        if (aniTor == moveRealAnimator && getMoveAnimator().isJustCancel()) {
            return true;
        }

        if (aniTor == moveDownRealAnimator && getMoveDownAnimator().isJustCancel()) {
            return true;
        }

        return false;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The message reports the phase being animated, such as ENTER_TOP, rather than the phase
        // that will follow.
        int pendingMessage = state;

        if (handler == null) {
            return;
        }

        Message notifyMsg = Message.obtain(handler, 0);
        notifyMsg.arg2 = state;
        notifyMsg.obj = this;
        notifyMsg.sendToTarget();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (isCancelledAnimation(animation)) {
            XmLogger.debug(TAG, "onAnimationEnd  just cancel , return");
            return;
        }

        int pendingMessage = -1;
        switch (state) {


            case STATE_ENTER_BOTTOM:
                pendingMessage = STATE_SHOWN_BOTTOM;
                playHitAnimation();
                removeCallbacks(dismissRunnable);
                getCurrentTask().startShowTime = System.currentTimeMillis();
                postDelayed(dismissRunnable, getCurrentTask().showDuration);
                break;

            case STATE_ENTER_TOP:
                playHitAnimation();
                removeCallbacks(dismissRunnable);
                getCurrentTask().startShowTime = System.currentTimeMillis();
                postDelayed(dismissRunnable, getCurrentTask().showDuration);
                pendingMessage = STATE_SHOWN_TOP;
                break;

            // Only an animated exit clears the view, zeroes the show time and marks the row idle
            // again.
            case STATE_EXIT_BOTTOM:
                pendingMessage = STATE_HIDDEN_BOTTOM;
                resetView();
                getCurrentTask().startShowTime = 0;
                idle = true;
                break;
            case STATE_EXIT_TOP:
                pendingMessage = STATE_HIDDEN_TOP;

                resetView();
                getCurrentTask().startShowTime = 0;
                idle = true;
                break;

            case STATE_MOVE_DOWN: {
                // From now on hide and later exits treat this row as the bottom slot.
                this.gravity = Gravity.BOTTOM;
                pendingMessage = STATE_BOTTOM_DONE;
            }
            break;

            case STATE_SHIFTING: {
                pendingMessage = STATE_BOTTOM_DONE;
            }
            break;

            default:
                break;
        }

        if (handler == null) {
            return;
        }
        // This is equivalent to the sendToTarget call in onAnimationStart.
        Message notifyMsg = Message.obtain(handler, 0);
        notifyMsg.arg2 = pendingMessage;
        notifyMsg.obj = this;
        handler.sendMessage(notifyMsg);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * The vertical start depends on the slot and the row type. A TOP slot starts a top view at 0
     * and another view at -POP_TRANSLATION_Y; a BOTTOM slot starts a top view at
     * POP_TRANSLATION_Y, and every other case starts at 0. The task must also be the view's tag
     * for the avatar and cover to load.
     */
    public void enter(int gravity, GiftShowTask task, boolean normal) {
        if (task == null) {
            return;
        }
        setVisibility(VISIBLE);
        idle = false;
        this.gravity = gravity;
        setViewDataWhenEnterThis(task);

        float fromTransY;
        if (gravity != Gravity.TOP) {
            if (gravity == Gravity.BOTTOM && isTopView()) {
                fromTransY = HitPresentLayout.POP_TRANSLATION_Y;
            } else {
                fromTransY = 0;
            }
        } else if (!isTopView()) {
            fromTransY = -HitPresentLayout.POP_TRANSLATION_Y;
        } else {
            fromTransY = 0;
        }
        setTranslationY(fromTransY);

        IAnimator moveAnimator = getMoveAnimator();

        cancelAnimator(moveAnimator);
        // Without the slide there is no animation callback, so the listener is the only
        // notification, and the dismiss uses DISMISS_DELAY instead of showDuration.
        if (!normal) {
            // show in place without the horizontal slide
            state = gravity != Gravity.TOP ? STATE_SHOWN_BOTTOM : STATE_SHOWN_TOP;
            setTranslationX(0);
            postDelayed(dismissRunnable, DISMISS_DELAY);

            if (listener != null) {
                listener.onMoveStateChanged(this, state);
            }
            return;
        }

        // Slides from -POP_TRANSLATION_X to 0 over HORIZONTAL_DURATION; startShowTime set here is
        // overwritten when the slide ends.
        state = gravity == Gravity.TOP ? STATE_ENTER_TOP : STATE_ENTER_BOTTOM;
        setTranslationX(-HitPresentLayout.POP_TRANSLATION_X);
        String moveName = (gravity == Gravity.TOP ? " top " : " bottom ") + " enter ";
        moveAnimator.setPropertyName("translationX");
        moveAnimator.setDuration(HORIZONTAL_DURATION);
        moveAnimator.setFloatValues(-HitPresentLayout.POP_TRANSLATION_X, 0);
        moveAnimator.setMoveName(moveName);
        moveAnimator.start();

        if (listener != null) {
            listener.onMoveStateChanged(this, state);
        }
        task.startShowTime = System.currentTimeMillis();
    }

    /**
     * The parameter is a gravity value selecting the TOP or BOTTOM states. With normal false the
     * row jumps off-screen to -POP_TRANSLATION_X without resetView or clearing idle, since those
     * happen only at the end of an animated exit.
     */
    public void exit(int animation, boolean normal) {
        removeCallbacks(dismissRunnable);

        IAnimator moveAnimator = getMoveAnimator();

        cancelAnimator(moveAnimator);
        if (!normal) {
            state = animation == Gravity.TOP ? STATE_HIDDEN_TOP : STATE_HIDDEN_BOTTOM;
            setTranslationX(-HitPresentLayout.POP_TRANSLATION_X);

            if (listener != null) {
                listener.onMoveStateChanged(this, state);
            }
            return;
        }

        // Slides from 0 to -POP_TRANSLATION_X over HORIZONTAL_DURATION, and onAnimationEnd then
        // resets the row.
        state = animation == Gravity.TOP ? STATE_EXIT_TOP : STATE_EXIT_BOTTOM;
        setTranslationX(0);
        moveAnimator.setDuration(HORIZONTAL_DURATION);
        moveAnimator.setPropertyName("translationX");
        moveAnimator.setFloatValues(0, -HitPresentLayout.POP_TRANSLATION_X);
        String moveState = animation == Gravity.TOP ? " top " : " bottom ";
        moveAnimator.setMoveName(moveState + " exit ");
        moveAnimator.start();

        if (listener != null) {
            listener.onMoveStateChanged(this, state);
        }

    }

    public boolean isMovingDown() {
        return state == STATE_MOVE_DOWN;
    }

    public boolean isMoving() {
        return isEntering() || isExiting() || isMovingDown();
    }

    /**
     * justCancel marks the animator so the end callback caused by this cancel is skipped in
     * onAnimationEnd.
     */
    private void cancelAnimator(IAnimator aniTor) {
        if (aniTor == null) {
            return;
        }

        if (aniTor.isRunning()) {
            aniTor.justCancel();
        }
    }

    /**
     * Uses its own animator, so it does not cancel an enter or exit slide that is in progress. The
     * immediate form jumps to the final offset and reports BOTTOM_DONE but leaves gravity
     * unchanged.
     */
    public void moveDown(boolean normal) {
        IAnimator moveAnimator = getMoveDownAnimator();

        cancelAnimator(moveAnimator);

        if (!normal) {
            // just like bottom gravity

            state = STATE_BOTTOM_DONE;
            setTranslationY(isTopView() ? HitPresentLayout.POP_TRANSLATION_Y : 0);

            if (listener != null) {
                listener.onMoveStateChanged(this, state);
            }
            return;
        }

        // A top view goes from 0 to POP_TRANSLATION_Y and another view from -POP_TRANSLATION_Y to
        // 0, each over VERTICAL_DURATION.
        setTranslationY(isTopView() ? 0 : -HitPresentLayout.POP_TRANSLATION_Y);

        state = STATE_MOVE_DOWN;

        final float fromTransY = isTopView() ? 0 : -HitPresentLayout.POP_TRANSLATION_Y;
        final float toTransY = isTopView() ? HitPresentLayout.POP_TRANSLATION_Y : 0;

        moveAnimator.setPropertyName("translationY");
        moveAnimator.setFloatValues(fromTransY, toTransY);
        moveAnimator.setDuration(VERTICAL_DURATION);
        moveAnimator.setMoveName("move down");

        moveAnimator.start();

        if (listener != null) {
            listener.onMoveStateChanged(this, state);
        }

    }

    /**
     * An empty name leaves the previous text and visibility in place.
     */
    protected void setSenderName(String senderName) {
        if (nickNameText != null && !TextUtils.isEmpty(senderName)) {
            nickNameText.setVisibility(VISIBLE);
            nickNameText.setText(senderName);
        }
    }

    /**
     * Resets the start, current and end index to the same value, then restarts the count display
     * and the dismiss deadline from it; nothing happens without a tagged task.
     */
    public void setStartConsecutiveIndex(int startConsecutiveIndex) {
        GiftShowTask currentTask = getCurrentTask();
        if (currentTask == null) {
            return;
        }
        currentTask.startConsecutiveIndex = startConsecutiveIndex;
        currentTask.consecutiveIndex = startConsecutiveIndex;
        currentTask.endConsecutiveIndex = startConsecutiveIndex;
        restartCountdown(currentTask.startConsecutiveIndex);
    }

    // Throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Builds the static join point descriptors used above: one for the inflate call, one for
        // the printStackTrace call and one for the execution of onClick.
        Factory factory = new Factory("HitPopView.java", HitPopView.class);
        INFLATE_POINTCUT = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 144);
        PRINT_STACK_POINTCUT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 733);
        ON_CLICK_POINTCUT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.consecutivehit.HitPopView", "android.view.View", "v", "", "void"), 763);
    }
}
