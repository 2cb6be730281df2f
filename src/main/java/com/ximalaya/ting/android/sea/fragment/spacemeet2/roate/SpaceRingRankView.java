/*
 * Places twelve avatar slots evenly around a circle whose radius is half the view width, and turns
 * them in 30-degree steps. Each step is one 1.5 s animator run. The update listener sets angle
 * from startAngle and recomputes positions, and the end listener either posts this view as a
 * Runnable for the next step or, after two steps, calls the hit listener and stops. setBallUsers
 * loads avatars and returns the ring to zero.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.roate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.ArrayList;

/**
 * 空间转盘
 */
public class SpaceRingRankView extends ViewGroup implements Runnable {
    public static final boolean DEBUG = false;
    protected static final int avatarCount = 12;
    protected ArrayList<String> ballUsers;
    //布局参数
    protected float centerX;
    protected float centerY;
    protected double angle;
    protected ValueAnimator animator;
    protected ArrayList<RingAvatarView> avatarViews;
    protected ArrayList<Point> positions;
    protected Paint paint;
    protected Animator.AnimatorListener animatorListener;
    /**
     * Steps finished in the current cycle, 0 or 1 between runs; reaching 2 fires the hit listener
     * and resets the count.
     */
    protected int roundCount;//动画执行几圈之后暂停
    protected IMatchAvatarHitListener hitListener;
    protected int itemSize;
    /**
     * X coordinate of slot 5, taken on the first layoutAvatars call while it is still 0; later
     * size changes keep the old value.
     */
    protected float pivotX = 0;
    protected double startAngle;

    public SpaceRingRankView(Context context) {
        super(context);
        initRing();
    }

    public SpaceRingRankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRing();
    }

    protected void layoutAvatars() {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        centerX = width / 2.0f;
        centerY = height / 2.0f ;
        // Example: width 1000 gives radius 500 and centreX 500; at angle 0, slot 0 sits at x 1000
        // and slot 6 at x 0.
        float spaceRadius = getMeasuredWidth() / 2.0f;

        //圆环的中点，分配 12 个小球的坐标


        //第一个球会摆在 0 度的地方，之后间隔 30 度，摆出 12 个球的分布
        for (int i = 0; i < avatarCount; i++) {
            double radian = i * (Math.PI / 6);
            float xConst = (float) (spaceRadius * Math.cos(radian - angle));
            float yConst = (float) (spaceRadius * Math.sin(radian - angle));

            positions.get(i).x = (int) (xConst + centerX);
            // Only y is shifted by half the slot size, so the circle point marks the slot's
            // vertical middle and its left edge.
            positions.get(i).y = (int) (yConst + centerY) - itemSize / 2;

            if (i == 5 && pivotX ==0){
                pivotX = positions.get(i).x;

            }

            // Slots left of pivotX grow with their distance from it, using scale = 1 + (pivotX −
            // x) / pivotX. Example: width 1000 at angle 0 gives pivotX (int)66.99 = 66, so slot 6
            // at x 0 is drawn at twice its size; slots to the right stay at 1.
            if (positions.get(i).x <= pivotX){
                avatarViews.get(i).avatar.setScaleX(Math.abs(pivotX - positions.get(i).x)/pivotX *1+1);
                avatarViews.get(i).avatar.setScaleY(Math.abs(pivotX - positions.get(i).x)/pivotX *1+1);
                avatarViews.get(i).avatarBg.setScaleX(Math.abs(pivotX - positions.get(i).x)/pivotX *1+1);
                avatarViews.get(i).avatarBg.setScaleY(Math.abs(pivotX - positions.get(i).x)/pivotX *1+1);
            }else {
                avatarViews.get(i).avatar.setScaleX(1);
                avatarViews.get(i).avatar.setScaleY(1);
                avatarViews.get(i).avatarBg.setScaleX(1);
                avatarViews.get(i).avatarBg.setScaleY(1);
            }

        }

    }

    protected void initRing() {
        positions = new ArrayList<>();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        itemSize = BaseUtil.dp2px(getContext(), 105);
        animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(1500);

        startAngle = 0;

        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addUpdateListener(new RankViewUpdateListener(this));
        animator.addListener(new RankViewAnimatorListener(this));

        avatarViews = new ArrayList<>(avatarCount);

        // Child i and positions entry i are paired by index, and onLayout relies on the children
        // staying in this order.
        for (int i = 0; i < avatarCount; i++) {
            positions.add(new Point());
            RingAvatarView avatarView = new RingAvatarView(getContext());
            avatarViews.add(avatarView);
            addView(avatarView, new LayoutParams(itemSize, itemSize));
        }

    }

    public void start() {
        animator.start();
    }

    public void reset() {
        // Cancelling a running animator also delivers onAnimationEnd, which counts a step and may
        // post a restart, so the posted task is cancelled and the counters cleared afterwards.
        animator.cancel();
        ThreadUtil.cancelMainTask(this);
        startAngle = 0;
        angle = 0;
        roundCount = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCounts = getChildCount();

        if (ballUsers != null && ballUsers.size() > 0) {
            for (int i = 0; i < childCounts; i++) {
                RingAvatarView view = (RingAvatarView) getChildAt(i);
                Point p = positions.get(i);
                view.layout(p.x, p.y, p.x + itemSize, p.y + itemSize);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCounts = getChildCount();
        for (int i = 0; i < childCounts; i++) {
            View v = getChildAt(i);
            // Each child's LayoutParams are fixed at itemSize, so measureChild gives it exactly
            // that size.
            measureChild(v, MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        layoutAvatars();
    }

    @Override
    public void run() {
        if (ViewCompat.isAttachedToWindow(this)) {
            animator.start();
        }
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
    }

    public void setBallUsers(ArrayList<String> users) {
        ballUsers = users;

        if (ballUsers != null && ballUsers.size() > 0) {
            //回到初始位置
            if (animator.isRunning()) {
                animator.cancel();
            }
            // Any restart already posted for the next step is dropped so the ring stays at angle
            // zero.
            ThreadUtil.cancelMainTask(this);
            angle = 0.0;
            startAngle = 0.0;
            roundCount = 0;
            layoutAvatars();

            //更新头像
            for (int i = 0; i < avatarCount; i++) {
                RingAvatarView avatarView = avatarViews.get(i);
                if (ConstantsOpenSdk.isDebug) {
                    avatarView.positionText.setText(i + "");
                }
                // Slot i shows user i modulo the list size, so 5 users fill slots 0 to 11 as 0–4,
                // 0–4, 0, 1; the third argument comes from LocalImageUtil for index i.
                ImageManager.from(getContext()).displayImage(avatarView.avatar, ballUsers.get(i % ballUsers.size()), LocalImageUtil.getRandomAvatarByUid(i));
            }

            requestLayout();

        } else {
            // A null or empty list only stops the animation; images and positions stay as they
            // were.
            animator.cancel();
        }
    }

    public void setMatchAvatarHitListener(IMatchAvatarHitListener listener) {
        hitListener = listener;
    }

    /**
     * Called by the end listener once the second step of a cycle finishes; the ring then stays
     * still until start is called again.
     */
    public interface IMatchAvatarHitListener {
        void onHit();
    }

}
