/*
 * Lets the user drag a FrameLayout around inside its parent and snaps it back horizontally on
 * release. onLayout derives the movement limits from the parent and view sizes, and setEdgeOffset
 * can widen the horizontal limit afterwards. onInterceptTouchEvent takes the gesture away from
 * child views once the finger passes the touch slop, and onTouchEvent then moves the view with
 * setX and setY. On release the horizontal displacement is animated toward the anchor, and the
 * vertical displacement is reported to the location listener. Setting locked turns dragging and
 * snapping off.
 */
package com.ximalaya.ting.android.host.common.floatingwindow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class MoveView extends FrameLayout {
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Space kept free above the parent's bottom edge, 50dp by default; it lowers mMaxTop.
     */
    private int mMarginBottomInPx;
    private float mAccumulatedDx;//累计沿X轴的移动
    private float mAccumulatedDy;//累计沿Y轴的移动
    /**
     * Set once a drag step has been applied; later moves then follow the finger without checking
     * the slop again.
     */
    private boolean mMoved;
    private int mViewWidth, mViewHeight;
    /**
     * Raw point of the last applied move step, reset after each step so the next distance is
     * incremental rather than from the original press.
     */
    private int mTouchDownRawX;
    private int mTouchDownRawY;
    private int mMaxLeft;
    private int mMaxTop;
    private int mHorizontalRange;
    /**
     * Right-edge x the view snaps to; release animates the left edge toward mAnchorX - mViewWidth.
     * Zero means unset, and onLayout then fills it with the current right edge.
     */
    private float mAnchorX;
    private ValueAnimator mPositionAnimator;
    /**
     * Raw press point used on release to tell a tap from a drag by a 10 px threshold.
     */
    private float mPressRawX;
    private float mPressRawY;
    /**
     * Package-private; when true, onTouchEvent consumes every event without moving and animateTo
     * does nothing.
     */
    boolean locked = false;
    private ILocationYChangedListener mLocationListener;

    public MoveView(Context context) {
        super(context);
        initDefaults(context);
    }

    private void initDefaults(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMarginBottomInPx = BaseUtil.dp2px(context, 50);
    }

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int[] location = new int[2];
        View parentView = (View) getParent();
        if (parentView != null) {
            parentView.getLocationOnScreen(location);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownRawX = (int) ev.getRawX();
                mTouchDownRawY = (int) ev.getRawY();
                mDownX = x;
                mDownY = y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mDownX);
                float dy = Math.abs(y - mDownY);
                if (dx > mTouchSlop || dy > mTouchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    mMoved = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return mMoved || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a 1080x1920 parent, a 150x150 view and 150 px margin give mMaxTop = 1920 - 150
        // - 150 = 1620 and a horizontal range of 1080 - 150 = 930.
        if (changed) {
            View parent = (View) getParent();
            int parentHeight = parent.getMeasuredHeight();
            int parentWidth = parent.getMeasuredWidth();
            mViewWidth = getMeasuredWidth();
            mViewHeight = getMeasuredHeight();
            mMaxTop = parentHeight - mViewHeight - mMarginBottomInPx;
            mHorizontalRange = parentWidth - mViewWidth;
            mMaxLeft = mHorizontalRange;
            // A non-zero anchor from setEdgeOffset is kept across relayouts.
            if (mAnchorX == 0) {
                mAnchorX = getX() + mViewWidth;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return true;
        }
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownRawX = (int) event.getRawX();
                mTouchDownRawY = (int) event.getRawY();
                mPressRawX = event.getRawX();
                mPressRawY = event.getRawY();
                mDownX = x;
                mDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Multi-touch moves are ignored, so a second finger freezes the view.
                int pointerCount = event.getPointerCount();
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                if (pointerCount == 1) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    float distanceX = rawX - mTouchDownRawX;
                    float distanceY = rawY - mTouchDownRawY;
                    // Example: getY() = 100 and the finger moves 30 px down since the last step,
                    // giving 130.
                    int newValueTop = (int) (getY() + distanceY);
                    // 目标位置在有效范围内（总体范围）且手指移动距离超过阈值
                    if ((newValueTop > 0 && newValueTop < mMaxTop) &&
                            (dy > mTouchSlop || mMoved)) {
                        setY(newValueTop);
                        mAccumulatedDy += distanceY;
                        mMoved = true;
                        mTouchDownRawY = (int) event.getRawY();
                    }
                    // The horizontal axis uses the same strict range rule, with bounds 0 and
                    // mMaxLeft.
                    int newValueLeft = (int) (getX() + distanceX);
                    if ((newValueLeft > 0 && newValueLeft < mMaxLeft) &&
                            //触发水平移动也要达到阈值
                            (dx > mTouchSlop || mMoved)) {
                        setX(newValueLeft);
                        mAccumulatedDx += distanceX;
                        mMoved = true;
                        mTouchDownRawX = (int) event.getRawX();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // Example: anchor 1080 and width 150 give a target left of 930; an accumulated dx
                // of -400 animates from 530 to 930.
                if (mAccumulatedDx != 0) {
                    animateTo(mAnchorX - mViewWidth, mAccumulatedDx);
                    mAccumulatedDx = 0;
                }
                if (mAccumulatedDy != 0) {
                    notifyLocationY(mAccumulatedDy);
                    mAccumulatedDy = 0;
                }
                // A release more than 10 px from the press point returns without calling
                // super.onTouchEvent, so no click is delivered.
                if (Math.abs(mPressRawX - event.getRawX()) > 10 || Math.abs(mPressRawY - event.getRawY()) > 10) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void animateTo(float left, float distanceX) {
        if (locked) {
            return;
        }
        if (mPositionAnimator == null) {
            initAnimator();
        }
        // The animation starts at target plus accumulated dx, which is not necessarily the current
        // x, and ends at the target.
        mPositionAnimator.setFloatValues(left + distanceX, left);
        mPositionAnimator.start();
    }

    private void initAnimator() {
        mPositionAnimator = new ValueAnimator();
        mPositionAnimator.setDuration(250);
        mPositionAnimator.addUpdateListener(new PositionUpdateListener(this));
        mPositionAnimator.addListener(new PositionAnimatorListener(this));
    }

    public void setMarginBottomInDp(int margin) {
        mMarginBottomInPx = BaseUtil.dp2px(getContext(), margin);
        // invalidate only redraws; the new margin reaches mMaxTop only on the next layout pass
        // with changed bounds.
        invalidate();
    }

    private void notifyLocationY(float accumulatedDy) {
        if (mLocationListener != null) {
            mLocationListener.onLocationYChanged(accumulatedDy);
        }
    }

    public MoveView setEdgeOffset(int offsetDp, float anchor) {
        // Uses mHorizontalRange from the last layout, so before the first layout the offset is
        // added to 0. A later layout with changed bounds resets mMaxLeft to the range without the
        // offset.
        mMaxLeft = mHorizontalRange + BaseUtil.dp2px(getContext(), offsetDp);
        mAnchorX = anchor;
        return this;
    }

    public MoveView setLocationListener(ILocationYChangedListener listener) {
        mLocationListener = listener;
        return this;
    }

    public interface ILocationYChangedListener {
        /**
         * Receives the vertical displacement in pixels accumulated during the drag, not an
         * absolute y.
         */
        void onLocationYChanged(float y);
    }
}
