/*
 * Shows seven round avatars at fixed fractional positions and keeps cycling which user each one
 * shows. Both constructors create seven BallAvatarView children and seven BallSlot records; the
 * views start invisible and also fill avatarPool, which sets the order in which they change.
 * setBallUsers copies the users, binds one to every slot through layoutSlots, reveals all views
 * and posts this Runnable on the main thread after REFRESH_DELAY. Each run switches one view to
 * the next user, and the start of that switch calls onShowStart, which posts the next run. The
 * cycle repeats until the view is detached or the user list is empty.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;

public class SpaceMeetBall2 extends ViewGroup
        implements Runnable, BallAvatarView.OnAnimationListener {

    /**
     * Milliseconds from the start of one avatar switch to the next run.
     */
    public static final int REFRESH_DELAY = 1500;

    /**
     * Number of slots, slot views and pooled views; the fraction and scale arrays below each have
     * exactly this many entries.
     */
    protected static final int SLOT_COUNT = 7;

    //横坐标分割点
    private final Float[] xFractions = {0.13f, 0.2f, 0.36f, 0.46f, 0.54f, 0.7f, 0.8f};
    //竖坐标分割点
    private final Float[] yFractions = {0.34f, 0.54f, 0.19f, 0.44f, 0.67f, 0.39f, 0.56f};

    /**
     * Per-slot maximum scale. Slot i sits at (width × xFractions[i], height × yFractions[i]), so
     * on a 1000×800 view slot 0 has its corner at (130, 272) and grows to 0.81.
     */
    private final Float[] scales = {0.81f, 0.86f, 0.83f, 0.99f, 0.93f, 0.89f, 0.96f};

    /**
     * Side length of every slot view in pixels, 30dp.
     */
    protected int slotSize;

    /**
     * 头像容器的控件
     */
    protected ArrayList<BallAvatarView> slotViews;
    /**
     * Placement for each slot, index-aligned with slotViews and with the children that createSlots
     * adds.
     */
    protected ArrayList<BallSlot> slots;

    /**
     * Working copy of the users from setBallUsers, read round-robin by getBallUser.
     */
    protected ArrayList<PersonalInfo> ballUsers = new ArrayList<>();

    /**
     * 头像快速切换用的控件
     */
    protected ArrayList<BallAvatarView> avatarPool;

    //上一轮最后展示的头像控件
    protected BallAvatarView pendingView;

    //用户信息
    protected ArrayList<PersonalInfo> users;

    protected Animator.AnimatorListener animatorListener;

    public SpaceMeetBall2(Context context) {
        super(context);
        slots = new ArrayList<>();
        slotViews = new ArrayList<>();
        avatarPool = new ArrayList<>();
        slotSize = BaseUtil.dp2px(getContext(), 30);
        createSlots();
    }

    public SpaceMeetBall2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        slots = new ArrayList<>();
        slotViews = new ArrayList<>();
        avatarPool = new ArrayList<>();
        slotSize = BaseUtil.dp2px(getContext(), 30);
        createSlots();
    }

    /**
     * Both cursors start at -1 because their getters increment before reading. Nothing resets
     * them, so a new user list continues from the old positions.
     */
    private int userCursor = -1;
    private int viewIndex = -1;

    /**
     * Returns pool views in order and reshuffles the pool every seven calls.
     */
    private BallAvatarView getAvatarView() {
        viewIndex++;
        // The seventh call of each round returns pool position 6, so that view is remembered. For
        // example, call 6 returns pool[6]; call 7 shuffles, and if pool[0] is that view it is
        // swapped with pool[6].
        if (viewIndex % SLOT_COUNT == 6) {
            pendingView = avatarPool.get(SLOT_COUNT - 1);
        }
        // The swap keeps the same view from switching twice in a row across the round boundary.
        if (viewIndex % SLOT_COUNT == 0 && viewIndex > 0) {
            //重新排列，不重复显示
            Collections.shuffle(avatarPool);
            if (pendingView == avatarPool.get(0)) {
                avatarPool.set(0, avatarPool.get(SLOT_COUNT - 1));
                avatarPool.set(SLOT_COUNT - 1, pendingView);
            }
        }
        return avatarPool.get(viewIndex % SLOT_COUNT);
    }

    /**
     * Next user, wrapping around; callers check that ballUsers is non-empty, because size 0 would
     * make the modulo throw.
     */
    private PersonalInfo getBallUser() {
        userCursor++;
        int size = ballUsers.size();
        return ballUsers.get(userCursor % size);
    }

    /**
     * Places and binds all seven slots from the current measured size; runs on size change and
     * from setBallUsers.
     */
    protected void layoutSlots() {
        if (slots != null && slots.size() > 0) {
            float x, y, s;
            x = getMeasuredWidth();
            y = getMeasuredHeight();
            int rectRight = (int) (getMeasuredWidth() / 2.0f);
            // A width under 2 pixels, as before the first measure, leaves the slots untouched;
            // onSizeChanged reruns this once a size exists.
            if (rectRight <= 0) {
                return;
            }
            BallAvatarView view;
            for (int i = 0; i < SLOT_COUNT; i++) {
                s = scales[i];
                slots.get(i).scale = s;
                slots.get(i).left = (int) (x * xFractions[i]);
                slots.get(i).top = (int) (y * yFractions[i]);
                slots.get(i).visible = true;
                view = slotViews.get(i);
                view.setMaxScale(s);
                // visible was just set, so binding depends only on having users. With three users,
                // the slots get users 0,1,2,0,1,2,0 on the first pass, and the cursor carries on
                // from there.
                if (slots.get(i).visible && ballUsers.size() > 0) {
                    PersonalInfo info = getBallUser();
                    view.bindAvatar(info.avatar);
                    view.setOnClickListener(new OtherSpaceClickListener(this, info));
                }
                Logger2.logWithTag("computePoints:", "scale:" + s + " x:" + String.valueOf(slots.get(i)));
            }
        }
    }

    /**
     * One step of the cycle: the next pool view shrinks, takes the next user's picture and grows
     * back, and its click listener now carries that user. With no users nothing starts, so no
     * onShowStart follows and the cycle stops.
     */
    protected void showNextAvatar() {
        if (avatarPool != null && avatarPool.size() > 0 && ballUsers.size() > 0) {
            BallAvatarView view = getAvatarView();
            PersonalInfo user = getBallUser();
            view.switchAvatar(user.avatar);
            view.setOnClickListener(new OtherSpaceClickListenerAlt(this, user));
        }
    }

    protected void createSlots() {
        slotViews = new ArrayList<>(SLOT_COUNT);
        BallSlot slot = null;
        BallAvatarView v;
        for (int i = 0; i < SLOT_COUNT; ++i) {
            slot = new BallSlot();
            slots.add(slot);
            v = new BallAvatarView(getContext());
            v.setShowListener(this);
            // Slot views stay invisible until revealAvatars, so nothing shows before users are
            // bound.
            v.setVisibility(View.INVISIBLE);
            slotViews.add(v);
            addView(v, new ViewGroup.LayoutParams(slotSize, slotSize));
        }
        // The pool holds the same seven view objects as slotViews; shuffling it changes the switch
        // order, not the positions.
        avatarPool.addAll(slotViews);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending run so the cycle does not continue on a detached view.
        ThreadUtil.cancelMainTask(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i is placed at slot i; createSlots adds the children in slot order, so indexes
        // line up with slots.
        int count = getChildCount();
        BallAvatarView v;
        BallSlot slot;
        for (int i = 0; i < count; ++i) {
            v = (BallAvatarView) getChildAt(i);
            slot = slots.get(i);
            v.layout(slot.left, slot.top, slot.left + slotSize, slot.top + slotSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
        }
    }

    @Override
    public void onShowStart(BallAvatarView view) {
        // Called when any slot view begins a switch. Cancelling first keeps a single pending run,
        // and the next switch is timed from this start.
        ThreadUtil.cancelMainTask(this);
        ThreadUtil.postMainDelayed(this, REFRESH_DELAY);
    }

    @Override
    public void onShowEnd(BallAvatarView view) {
    }

    public void onReady() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes slot positions for the new size and, when users exist, binds the slots to
        // further users.
        layoutSlots();
    }

    @Override
    public void run() {
        showNextAvatar();
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void setBallUsers(ArrayList<PersonalInfo> users) {
        //重置后开始播放
        this.users = users;
        // The list is copied into ballUsers, so later changes to the caller's list do not alter
        // the rotation; a null list throws at addAll.
        ballUsers.clear();
        ballUsers.addAll(this.users);
        layoutSlots();
        requestLayout();
        // Cancelling before posting means repeated calls leave only one scheduled switch.
        ThreadUtil.cancelMainTask(this);
        ThreadUtil.postMainDelayed(this, REFRESH_DELAY);
        // All seven views play the reveal at once, while the first switch waits REFRESH_DELAY.
        revealAvatars();
    }

    protected void revealAvatars() {
        if (avatarPool != null && avatarPool.size() > 0) {
            for (BallAvatarView view : avatarPool) {
                view.playShowAnimation();
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Computed placement of one slot: its top-left corner in pixels, its maximum scale, and a flag
     * that layoutSlots always sets to true.
     */
    public static class BallSlot {
        public int left;
        public int top;
        public float scale = 1.0f;
        public boolean visible;
    }


}
