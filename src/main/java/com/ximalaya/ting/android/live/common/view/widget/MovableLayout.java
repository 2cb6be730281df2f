/*
 * Lets the user drag this layout around inside its parent, within bounds taken from the parent
 * size at layout time. onInterceptTouchEvent takes the gesture from the children once the finger
 * passes the touch slop. onTouchEvent then moves the view with setX and setY in steps measured in
 * raw screen coordinates. On release, horizontal drag starts a 250 ms value animation toward the
 * anchor, and the total vertical drag goes to the ILocationYChangedListener. The locked flag makes
 * the view swallow touches without moving.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class MovableLayout extends LinearLayout {

    /**
     * Raw screen point of the last applied step; it moves forward with each applied step, so
     * offsets stay incremental.
     */
    private int downRawX;
    private int downRawY;
    private int touchSlop;
    /**
     * Raw point of ACTION_DOWN, kept for the ten-pixel tap test on release.
     */
    private float downX, downY;
    private float startX, startY;
    private int maxY;
    private int maxX;
    /**
     * Exclusive right limit for x while dragging; it equals maxX unless setAnchor widened it.
     */
    private int targetX;
    /**
     * Screen x that the right edge returns to after a drag; zero means not yet set.
     */
    private float anchorX;
    private ValueAnimator animator;
    boolean locked;
    private int marginBottom;
    /**
     * Sum of the horizontal steps applied during the current gesture; cleared on release.
     */
    private float accumDx;
    private float accumDy;
    private int childHeight;
    private int childWidth;
    /**
     * Set once a drag step has been applied; later steps then skip the slop test, and the
     * intercept keeps the release.
     */
    private boolean moved;

    private ILocationYChangedListener locationYListener;

    /**
     * Receives, once per gesture, the total vertical drag in pixels.
     */
    public interface ILocationYChangedListener {
        void onLocationYChanged(float dy);
    }


    public MovableLayout(Context context) {
        super(context);
        initConfig(context);
    }

    public MovableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View parent = (View) getParent();
        int[] location = new int[2];
        if (parent != null) {
            parent.getLocationOnScreen(location);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                startX = x;
                startY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - startX);
                float dy = Math.abs(y - startY);
                // Past the slop on either axis, the children get ACTION_CANCEL and the rest of the
                // gesture comes to onTouchEvent.
                if (dx > touchSlop || dy > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a drag, the release is kept from the children so it does not count as a
                // click on them.
                if (moved) {
                    moved = false;
                    return true;
                }
                break;
        }
        return moved || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are recomputed only when the layout changes, which also resets targetX to maxX.
        // Parent 1080 by 1920, view 200 by 100 and marginBottom 150 give maxY 1670 and maxX 880.
        if (changed) {
            View parent = (View) getParent();
            int pHeight = parent.getMeasuredHeight();
            int pWidth = parent.getMeasuredWidth();
            childWidth = getMeasuredWidth();
            childHeight = getMeasuredHeight();
            maxY = pHeight - childHeight - marginBottom;
            maxX = pWidth - childWidth;
            targetX = maxX;
            // Defaults the anchor to the view's right edge at its first layout.
            if (anchorX == 0) {
                anchorX = getX() + childWidth;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, every event is consumed, so nothing beneath reacts, and the view stays
        // put.
        if (locked) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                downX = event.getRawX();
                downY = event.getRawY();
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                if (pointerCount == 1) {
                    float diffX = Math.abs(x - startX);
                    float diffY = Math.abs(y - startY);
                    // Offsets since the last applied step, not since the down, because downRawX
                    // and downRawY advance only when a step is applied; a rejected step carries
                    // over into the next one.
                    int xOffsetX = rawX - downRawX;
                    int xOffsetY = rawY - downRawY;
                    int dy = (int) (getY() + xOffsetY);
                    // Y must stay strictly between 0 and maxY. The slop test uses local
                    // coordinates and is skipped once a drag has begun.
                    if (dy > 0 && dy < maxY && (diffY > touchSlop || moved)) {
                        setY(dy);
                        accumDy += xOffsetY;
                        moved = true;
                        downRawY = (int) event.getRawY();
                    }
                    int dx = (int) (getX() + xOffsetX);
                    // Same rule for x, bounded by targetX, so setAnchor can allow dragging past
                    // maxX.
                    if (dx > 0 && dx < targetX && (diffX > touchSlop || moved)) {
                        setX(dx);
                        accumDx += xOffsetX;
                        moved = true;
                        downRawX = (int) event.getRawX();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (accumDx != 0) {
                    // The animator runs from the anchored left edge plus the drag back to that
                    // edge: anchorX 1080, childWidth 200 and accumDx -300 give values from 580 to
                    // 880.
                    animateTo(anchorX - childWidth, accumDx);
                    accumDx = 0;
                }
                if (accumDy != 0) {
                    notifyLocationY(accumDy);
                    accumDy = 0;
                }

                // A release more than 10 raw pixels from the down point returns false, so the base
                // class never treats it as a click.
                if (Math.abs(downX - event.getRawX()) > 10 || Math.abs(downY - event.getRawY()) > 10) {
                    return false;
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    public MovableLayout setAnchor(int dx, float anchorX) {
        // dx is in dp and widens the right drag limit; the next changed layout resets targetX to
        // maxX. Returns this for chaining.
        this.targetX = this.maxX + (int) BaseUtil.dp2px(getContext(), dx);
        this.anchorX = anchorX;
        return this;
    }

    public void setMarginBottomInDp(int marginBottomInDp) {
        // maxY picks this up only at the next changed layout; invalidate alone does not redo
        // layout.
        this.marginBottom = BaseUtil.dp2px(getContext(), marginBottomInDp);
        invalidate();
    }

    private void initConfig(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();
        // The default bottom margin is 50 dp.
        marginBottom = BaseUtil.dp2px(context, 50f);
    }

    /**
     * 开启一个动画
     *
     * @param start   结束位置
     * @param offsetX 偏移量
     */
    private void animateTo(float start, float offsetX) {
        // Nothing runs while locked. The animator is built once and then reused with new start and
        // end values.
        if (locked) {
            return;
        }
        if (animator == null) {
            createAnimator();
        }
        animator.setFloatValues(start + offsetX, start);
        animator.start();
    }

    private void createAnimator() {
        animator = new ValueAnimator();
        animator.setDuration(250);
        animator.addUpdateListener(new MovableLayoutUpdateListener(this));
        animator.addListener(new MovableLayoutAnimatorListener(this));
    }

    private void notifyLocationY(float yoffset) {
        if (locationYListener != null) {
            locationYListener.onLocationYChanged(yoffset);
        }
    }

    public MovableLayout setLocationYListener(ILocationYChangedListener locationYListener) {
        this.locationYListener = locationYListener;
        return this;
    }
}
