/*
 * Displays one gift-combo entry with an avatar, sender name, gift name and image, and a count with
 * a Lottie burst. The entry slides in from the left, shifts vertically by
 * HitPresentLayout.itemSpace, and slides back out. The integer state tracks this lifecycle. show,
 * moveDown, adjustPosition and hide set the state and start a translation animator. The animator
 * callbacks report the current state, or the state that follows when an animation finishes, as a
 * Handler message (what 0, arg2 state, obj this); show, moveDown and hide also notify
 * HitPopViewListener directly. The current GiftShowTask is stored as the view's tag, and a posted
 * hideRunnable acts as the auto-hide timer.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.view.animation.NumberAnimator;
import com.ximalaya.ting.android.live.common.view.widget.CounterTextView;
import com.ximalaya.ting.android.live.common2.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

/**
 * 礼物连击的item，里面有个礼物角标和动画
 */

public class HitPopView extends FrameLayout implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, View.OnClickListener {
    public static final String TAG = "HitPopView";

    /**
     * Durations are in milliseconds, because they are passed to setDuration and postDelayed.
     * ENTER_DURATION is used for both the entry slide and the exit slide.
     */
    static final long ENTER_DURATION = 200;
    static final long MOVE_DOWN_DURATION = 300;
    static final long HIDE_DELAY = 3000L;

    /**
     * The TOP/BOTTOM pairs are chosen by the gravity argument; any gravity other than Gravity.TOP
     * takes the BOTTOM or SHOW variant. The states in progress are mapped to their resting
     * successors in onAnimationEnd.
     */
    public static final int STATE_NONE            = -1;
    public static final int STATE_ENTER_TOP       = 0;
    public static final int STATE_ENTER_BOTTOM    = 1;
    public static final int STATE_SHOW_TOP        = 2;
    public static final int STATE_SHOW_BOTTOM     = 3;
    public static final int STATE_EXIT_TOP        = 4;
    public static final int STATE_EXITED_TOP      = 5;
    public static final int STATE_EXIT_BOTTOM     = 6;
    public static final int STATE_EXITED_BOTTOM   = 7;
    public static final int STATE_MOVE_ADJUST     = 8;
    public static final int STATE_RESERVED        = 9;
    public static final int STATE_MOVE_DOWN       = 10;
    public static final int STATE_MOVED_DOWN      = 11;

    /**
     * Only show, hide, moveDown, adjustPosition and setState assign this field. onAnimationEnd
     * computes the next state but only sends it in a message.
     */
    int state = STATE_NONE;

    /**
     * Starts as TOP. It becomes BOTTOM when a move-down animation ends, and reset() hides with
     * whatever value it holds.
     */
    int gravity = Gravity.TOP;

    private LottieAnimationView lottieView;

    private String lottiePath = "lottie" + File.separator + "boom.json";

    private CounterTextView countView;

    private ImageView avatarView;
    protected TextView nickNameView;

    private TextView giftNameView;

    private ImageView giftImageView;

    private NumberAnimator numberAnimator;

    /**
     * Set to false by show() and back to true by the end of an animated exit or by reset(). While
     * it is true, updateGiftImage does nothing.
     */
    private boolean idle = true;

    private boolean attached = false;

    private MoveAnimator moveAnimator;

    private MoveAnimator moveDownAnimator;

    /**
     * The underlying animators are kept so that isCancelledAnimation can tell which MoveAnimator
     * produced a callback.
     */
    private Animator moveRealAnimator;

    private Animator moveDownRealAnimator;

    /**
     * The number shown for consecutive gifts. It is set from task.startConsecutiveIndex on entry
     * and by showCount.
     */
    private int consecutiveCount = 1;

    HitPopViewListener listener;

    protected BaseGiftLoaderProvider giftLoaderProvider;

    /**
     * Receives the state messages. While it is null, no state is reported from animator callbacks.
     */
    Handler handler;

    /**
     * Selects the translationY offsets: a top view rests at +itemSpace or 0, any other view at 0
     * or -itemSpace.
     */
    private boolean topView;

    /**
     * Attached to countView in onFinishInflate, while numberAnimatorListener goes to the bounce
     * animator.
     */
    private  Animator.AnimatorListener animationListener = new HitPopAnimationListener(this);

    Runnable taskRunnable = new HitPopTaskRunnable(this);

    private Animator.AnimatorListener numberAnimatorListener = new HitPopAnimatorListener(this);

    Runnable hideRunnable = new HitPopHideRunnable(this);

    /**
     * Each constructor inflates the layout into this view. Child lookups happen later, in
     * onFinishInflate.
     */
    public HitPopView(Context context) {
        super(context);
        initView();
    }

    public HitPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HitPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Created lazily on first use with countView and 375. Later calls reuse the same instance and
     * its listener.
     */
    final NumberAnimator getNumberAnimator() {
        if (numberAnimator == null) {
            numberAnimator = NumberAnimator.createBounce(countView, 375);
            numberAnimator.addListener(numberAnimatorListener);
        }
        return numberAnimator;
    }

    /**
     * The message carries the state set just before start(), for example STATE_ENTER_TOP during an
     * animated top entry.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        Handler handler1 = handler;
        if (handler1 == null) {
            return;
        }
        Message msg = Message.obtain(handler1, 0);
        msg.arg2 = state;
        msg.obj = this;
        msg.sendToTarget();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Only moveAnimator and moveDownAnimator register this view as a listener, so this handles the
     * ends of slides and vertical moves.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (isCancelledAnimation(animation)) {
            XmLogger2.log(TAG, "onAnimationEnd  just cancel , return");
            return;

        }

        // This local shadows the field. Any state not listed below is reported as -1 (STATE_NONE),
        // for example an animation ending in STATE_ENTER_BOTTOM.
        int state = -1;
        switch (this.state) {
        // A bottom entry has finished. The count is refreshed, and the auto-hide timer is
        // restarted from now for showDuration.
        case STATE_SHOW_TOP:
            state = STATE_SHOW_BOTTOM;
            // 1. 数字改变
            updateCountDisplay();

            removeCallbacks(hideRunnable);
            getCurrentTask().startShowTime = System.currentTimeMillis();
            postDelayed(hideRunnable, getCurrentTask().showDuration);
            break;
        // An exit has finished. The count and avatar are cleared and idle is set, so the view can
        // take a new task.
        case STATE_EXIT_TOP:
            state = STATE_EXITED_TOP;
            resetCountView();
            getCurrentTask().startShowTime = 0;
            idle = true;
            break;
        case STATE_EXIT_BOTTOM:
            state = STATE_EXITED_BOTTOM;
            resetCountView();
            getCurrentTask().startShowTime = 0;
            idle = true;
            break;
        case STATE_MOVE_DOWN:
            gravity = Gravity.BOTTOM;
            state = STATE_MOVED_DOWN;
            break;
        case STATE_ENTER_TOP:
            updateCountDisplay();

            removeCallbacks(hideRunnable);
            getCurrentTask().startShowTime = System.currentTimeMillis();
            // A top entry gets 500 ms extra. With showDuration 3000, hideRunnable fires 3500 ms
            // after the slide ends.
            postDelayed(hideRunnable, getCurrentTask().showDuration + 500);
            state = STATE_ENTER_BOTTOM;
            break;
        case STATE_MOVE_ADJUST:
            state = STATE_MOVED_DOWN;
            break;
        }
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain(handler, 0);
        msg.arg2 = state;
        msg.obj = this;
        handler.sendMessage(msg);
    }

    /**
     * Resolves the cover path through the gift loader only when the task has none, and caches it
     * in the task. This needs giftLoaderProvider to be set.
     */
    private void updateGiftImage() {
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
    }

    /**
     * An empty or null name leaves the previous text and visibility unchanged.
     */
    protected void setSenderName(String name) {
        if (nickNameView != null && !TextUtils.isEmpty(name)) {
            nickNameView.setVisibility(VISIBLE);
            nickNameView.setText(name);
        }
    }

    /**
     * Collapses start, current and end index to one value and shows it at once. Through showCount,
     * this also restarts the HIDE_DELAY timer.
     */
    public void setConsecutiveIndex(int consecutiveIndex) {
        GiftShowTask task = getCurrentTask();
        if (task != null) {
            task.startConsecutiveIndex = consecutiveIndex;
            task.consecutiveIndex = consecutiveIndex;
            task.endConsecutiveIndex = consecutiveIndex;
            showCount(task.startConsecutiveIndex);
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
     * The child views are looked up here, which the framework calls after inflating this view from
     * XML. Several methods null-check these fields.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lottieView = (LottieAnimationView) findViewById(R.id.live_hit_item_lottie_view);
        countView = (CounterTextView) findViewById(R.id.live_hit_item_jump_num_tv);
        avatarView = (ImageView) findViewById(R.id.live_hit_item_avatar_round_iv);
        nickNameView = (TextView) findViewById(R.id.live_hit_item_nick_name_tv);
        giftNameView = (TextView) findViewById(R.id.live_hit_item_gift_name_tv);
        giftImageView = (ImageView) findViewById(R.id.live_hit_item_gift_image_iv);
        countView.setGravity(Gravity.CENTER);
        avatarView.setOnClickListener(this);

        LiveTextUtil.applyTypeface(countView, "futuraLT.ttf");
        setClipChildren(false);
        // The default count duration is 2000 ms. updateCountDisplay replaces it for batch gifts.
        countView.setDuration(2000L);
        countView.setListener(animationListener);

        AutoTraceHelper.bindData(avatarView, "default", "");

    }

    public void setGiftLoaderProvider(BaseGiftLoaderProvider giftLoaderProvider) {
        this.giftLoaderProvider = giftLoaderProvider;
    }

    public void setMoveAnimationListener(HitPopViewListener listener) {
        this.listener = listener;
    }

    /**
     * One lazily built instance serves the entry, exit and adjust animations. Starting one of
     * these therefore replaces any other in progress, and its callbacks come back to this view.
     */
    public MoveAnimator getMoveAnimator() {
        if (moveAnimator == null) {
            moveAnimator = new ObjectMoveAnimator();
            moveAnimator.setTarget(this);

            moveAnimator.addListener(this);
            moveAnimator.addUpdateListener(this);
            moveRealAnimator = moveAnimator.getRealAnimator();
        }

        return moveAnimator;
    }

    /**
     * This is a separate animator, so a move-down does not cancel an entry or exit slide. Unlike
     * the main animator, it has no update listener.
     */
    public MoveAnimator getMoveDownAnimator() {
        if (moveDownAnimator == null) {
            moveDownAnimator = new ObjectMoveAnimator();
            moveDownAnimator.setTarget(this);

            moveDownAnimator.addListener(this);
            moveDownRealAnimator = moveDownAnimator.getRealAnimator();
        }

        return moveDownAnimator;
    }

    private boolean isExitState() {
        return state == STATE_EXITED_TOP || state == STATE_EXITED_BOTTOM;
    }

    /**
     * The task is bound before any animation, and a null task does nothing. The task is read
     * through getCurrentTask, so it is expected to also be the view's tag.
     */
    public void show(int gravity, GiftShowTask task, boolean animation) {
        if (task == null) {
            return;
        }
        setVisibility(VISIBLE);

        idle = false;
        this.gravity = gravity;

        setViewDataWhenEnterThis(task);

        float height = 0;
        // Vertical start offset. With TOP gravity on a non-top view it is -HitPresentLayout.itemSpace.
        // With BOTTOM gravity on a top view it is +HitPresentLayout.itemSpace. In every other case it is
        // 0.
        switch (gravity) {
        case Gravity.TOP:
            if (!isTopView()) {
                height = -HitPresentLayout.itemSpace;
            }
            break;
        case Gravity.BOTTOM:
            if (isTopView()) {
                height = HitPresentLayout.itemSpace;
            }
            break;
        }

        setTranslationY(height);

        // A running slide is cancelled with justCancel, so isCancelledAnimation drops its end
        // callback instead of advancing the state.
        MoveAnimator moveAnimator = getMoveAnimator();
        cancelRunning(moveAnimator);
        // Without animation, the view jumps to the resting state at x = 0 and is auto-hidden after
        // HIDE_DELAY (3000 ms).
        if (!animation) {
            state = gravity == Gravity.TOP ? STATE_ENTER_BOTTOM : STATE_SHOW_BOTTOM;
            setTranslationX(0);
            postDelayed(hideRunnable, HIDE_DELAY);
            if (listener != null) {
                listener.onStateChanged(HitPopView.this, state);
            }
            return;
        }
        state = gravity == Gravity.TOP ? STATE_ENTER_TOP : STATE_SHOW_TOP;
        // The entry slides along translationX from -HitPresentLayout.screenWidth to 0 over ENTER_DURATION
        // (200 ms). The state is set before start() so that onAnimationStart reports it.
        setTranslationX(-HitPresentLayout.screenWidth);

        String moveName = (gravity == Gravity.TOP ? " top " : " bottom ") + " enter ";
        moveAnimator.setPropertyName("translationX");
        moveAnimator.setDuration(ENTER_DURATION);
        moveAnimator.setFloatValues(-HitPresentLayout.screenWidth, 0);
        moveAnimator.setMoveName(moveName);
        moveAnimator.start();

        if (listener != null) {
            listener.onStateChanged(HitPopView.this, state);
        }
        // Only the animated path records the start time here; onAnimationEnd records it again when
        // the slide finishes.
        task.startShowTime = System.currentTimeMillis();
    }

    private void cancelRunning(MoveAnimator moveAnimator) {
        if (moveAnimator == null) {
            return;
        }
        if (moveAnimator.isRunning()) {
            moveAnimator.justCancel();
        }
    }

    /**
     * Setting state before start() lets onAnimationStart report STATE_MOVE_ADJUST.
     * HitPopViewListener is not told about this move.
     */
    public void adjustPosition() {
        MoveAnimator moveAnimator = getMoveAnimator();
        if (moveAnimator.isRunning()) {
            moveAnimator.justCancel();
        }
        setTranslationY(isTopView() ? HitPresentLayout.itemSpace : 0);

        // Both cases shift up by HitPresentLayout.itemSpace. A top view goes from g to 0, any other view
        // from 0 to -g. When it ends, onAnimationEnd maps STATE_MOVE_ADJUST to STATE_MOVED_DOWN.
        float start = isTopView() ? HitPresentLayout.itemSpace : 0;
        float end = !isTopView() ? -HitPresentLayout.itemSpace : 0;
        moveAnimator.setPropertyName("translationY");
        moveAnimator.setFloatValues(start, end);
        moveAnimator.setDuration(300L);
        state = STATE_MOVE_ADJUST;
        moveAnimator.start();
    }

    /**
     * This uses the move-down animator, so only a previous move-down is cancelled.
     */
    public void moveDown(boolean animation) {
        MoveAnimator moveAnimator = getMoveDownAnimator();
        cancelRunning(moveAnimator);
        if (!animation) {
            state = STATE_MOVED_DOWN;
            setTranslationY(isTopView() ?HitPresentLayout.itemSpace : 0);
            if (listener!= null) {
                listener.onStateChanged(HitPopView.this, state);
            }
            return;
        }

        // This is the mirror of adjustPosition(): a shift down by HitPresentLayout.itemSpace. A top view
        // goes from 0 to g, any other view from -g to 0, over 300 ms. Without animation the view
        // is placed directly at the end value.
        setTranslationY(isTopView() ? 0 : -HitPresentLayout.itemSpace);

        state = STATE_MOVE_DOWN;
        float start = isTopView() ? 0 : -HitPresentLayout.itemSpace;
        float end = isTopView() ? HitPresentLayout.itemSpace : 0;
        moveAnimator.setPropertyName("translationY");
        moveAnimator.setFloatValues(start, end);
        moveAnimator.setDuration(MOVE_DOWN_DURATION);
        moveAnimator.setMoveName("move down");
        moveAnimator.start();

        if (listener!= null) {
            listener.onStateChanged(HitPopView.this, state);
        }
    }

    /**
     * Any pending auto-hide is removed first, so the timer cannot trigger a second hide after this
     * one.
     */
    public void hide(int gravity, boolean animation) {
        removeCallbacks(hideRunnable);
        MoveAnimator moveAnimator = getMoveAnimator();
        cancelRunning(moveAnimator);
        if (!animation) {
            // Without animation, the view is placed one screen width to the left. idle stays
            // unchanged here; reset() sets it.
            state = gravity == Gravity.TOP ? STATE_EXITED_TOP : STATE_EXITED_BOTTOM;
            setTranslationX(-HitPresentLayout.screenWidth);
            if (listener != null) {
                listener.onStateChanged(HitPopView.this, state);
            }
            return;
        }

        // The exit slide is the reverse of the entry, from 0 to -screenWidth over ENTER_DURATION.
        // It ends in onAnimationEnd, which clears the view.
        state = gravity== Gravity.TOP ? STATE_EXIT_TOP : STATE_EXIT_BOTTOM;
        setTranslationX(0);
        moveAnimator.setDuration(ENTER_DURATION);
        moveAnimator.setPropertyName("translationX");
        moveAnimator.setFloatValues(0, -HitPresentLayout.screenWidth);
        String moveName = (gravity == Gravity.TOP ? " top " : " bottom ") + " exit ";
        moveAnimator.setMoveName(moveName);
        moveAnimator.start();

        if (listener != null) {
            listener.onStateChanged(HitPopView.this, state);
        }
    }

    /**
     * Only the states of an entry still in progress count as entering; STATE_ENTER_BOTTOM and
     * STATE_SHOW_BOTTOM are resting states.
     */
    public boolean isEntering() {
        return state == STATE_ENTER_TOP || state == STATE_SHOW_TOP;
    }

    public boolean isExiting() {
        return state == STATE_EXIT_TOP || state == STATE_EXIT_BOTTOM;
    }

    public boolean isAnimating() {
        return isEntering() || isExiting();
    }

    /**
     * Unlike isAnimating, this includes STATE_MOVE_DOWN. Neither method includes
     * STATE_MOVE_ADJUST.
     */
    public boolean isInMotion() {
        return isEntering() || isExiting() || isMoveDown();
    }

    public boolean isMoveDown() {
        return state == STATE_MOVE_DOWN;
    }

    public boolean isMoveAdjust() {
        return state == STATE_MOVE_ADJUST;
    }

    /**
     * Only the avatar has this view as its click listener. The task passed on may be null if no
     * tag is set.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.live_hit_item_avatar_round_iv) {
            if (listener != null) {
                listener.onAvatarClick(getCurrentTask());
            }
        }
    }

    /**
     * 即刻显示变量值
     */
    public void showCount(int param) {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
        this.consecutiveCount = param;
        updateCountDisplay();
    }

    /**
     * The tag must be a GiftShowTask, because it is dereferenced without a null check.
     */
    private void updateCountDisplay() {
        if (countView == null) {
            return;
        }

        GiftShowTask task = getCurrentTask();
        // For a batch gift, the count shows "×1" and then counts up to giftNum, with a duration
        // scaled by giftNum. setBatchAnimationEnd(false) marks the count-up as pending.
        if (!task.isConsecutive()) {// 累积大礼物
            countView.setText(formatCount(1));
            countView.setPrefix("×");
            countView.setDuration(GiftShowTask.getBatchAnimationDuration(task.giftNum));
            task.setBatchAnimationEnd(false);
            countView.setCount(task.giftNum, true);
        } else {// 单个礼物连击
            // The burst restarts from progress 0 on every hit. The number is refreshed only when
            // lottieView exists.
            if (lottieView != null) {
                if (lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
                lottieView.pauseAnimation();
                lottieView.setProgress(0);
                lottieView.setAnimation(lottiePath);
                lottieView.playAnimation();
                refreshCount();
            }

        }
    }

    /**
     * Any bounce in progress is stopped with cancelSilently, so a rapid series of hits restarts
     * the bounce with the newest count.
     */
    private void refreshCount() {
        NumberAnimator numberAnimator1 = getNumberAnimator();

        if (numberAnimator1.isRunning()) {
            numberAnimator1.cancelSilently();
        }

        if (getCurrentTask() == null || countView == null) {
            return;
        }
        countView.setText(formatCount(consecutiveCount));
        numberAnimator1.start();
    }

    /**
     * For example, 12 becomes "×12".
     */
    private static String formatCount(int integer) {
        return "×" + integer;
    }

    /**
     * The view's tag holds the task. A tag of any other type would throw ClassCastException here.
     */
    public GiftShowTask getCurrentTask() {
        return (GiftShowTask) getTag();
    }

    public boolean isTopView() {
        return topView;
    }

    public void setTopView(boolean topView) {
        this.topView = topView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

    }

    /**
     * A null animation counts as cancelled. For the two move animators, the justCancel flag set by
     * cancelRunning marks an end that should be ignored.
     */
    private boolean isCancelledAnimation(Animator animation) {
        if (animation == null) {
            return true;
        }

        if (animation == moveRealAnimator) {
            if (getMoveAnimator().isJustCancel()) {
                return true;
            }
        } else if (animation == moveDownRealAnimator) {
            if (getMoveDownAnimator().isJustCancel()) {
                return true;
            }
        }

        return false;
    }

    protected int getLayoutId() {
        return R.layout.live_common2_layout_hit_pop_item;
    }

    /**
     * Subclasses can override getLayoutId to inflate a different layout with the same view ids.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public boolean isIdle() {
        return idle;
    }

    private static String passThrough( String src) {
        return src;
    }

    /**
     * Binding is skipped while the view is detached or its children are missing, so the previous
     * content stays. A missing gift name is fetched from the loader and cached in the task.
     */
    public void setViewDataWhenEnterThis(GiftShowTask task) {
        if (!attached) {
            return;
        }
        if (task == null || lottieView == null || countView == null || nickNameView == null || giftNameView == null) {
            return;
        }

        lottieView.setVisibility(VISIBLE);
        countView.setVisibility(VISIBLE);
        // Consecutive gifts start from startConsecutiveIndex, for example "×3". Batch gifts show
        // "×1" until updateCountDisplay counts up.
        if (task.isConsecutive()) {
            consecutiveCount = task.startConsecutiveIndex;
            countView.setText(formatCount(consecutiveCount));
        } else {
            countView.setText(formatCount(1));
        }


        setSenderName(task.senderName);

        if (TextUtils.isEmpty(task.giftName)) {
            BaseGiftLoader loader = giftLoaderProvider.getLoader(task);
            if (loader != null) {
                task.giftName = loader.getGiftName(task.giftId);
            }
        }
        giftNameView.setText(passThrough(task.giftName));

        updateAvatar();

        updateGiftImage();

    }

    /**
     * When the view is visible, it is first moved off screen without animation, which notifies the
     * listener of an exited state. It is then made invisible and marked idle.
     */
    public void reset() {
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }

        if (getVisibility() == VISIBLE) {
            hide(gravity, false);
        }
        setVisibility(INVISIBLE);
        idle = true;
    }

    /**
     * Returns the count to "×1" and hides it, clears every avatar image source, and stops the
     * bounce animator.
     */
    private void resetCountView() {
        if (countView != null) {
            countView.setText(formatCount(1));
            countView.setVisibility(View.INVISIBLE);
        }
        if (avatarView != null) {
            avatarView.setBackground(null);
            avatarView.setBackgroundResource(0);
            avatarView.setImageBitmap(null);
        }
        getNumberAnimator().cancelSilently();
    }

    /**
     * A defaultAvatar of zero or less means none is chosen yet. A uid-based one is picked and
     * stored in the task, so the same sender keeps the same fallback.
     */
    private void updateAvatar() {
        GiftShowTask task = getCurrentTask();
        if (task == null) {
            return;
        }
        if (task.defaultAvatar <= 0) {
            task.defaultAvatar = LocalImageUtil.getRandomAvatarByUid(task.senderUid);
        }

        ChatUserAvatarCache.self().displayImage(avatarView, task.senderUid, task.defaultAvatar);

    }

    /**
     * Callbacks to the owner of this view. onStateChanged receives one of the STATE_ constants.
     */
    public interface HitPopViewListener {
        void onAvatarClick(GiftShowTask task);
        void onStateChanged(HitPopView view, int state);
        void onHidden(HitPopView view);
    }
}
