/*
 * Moves the whole content up and down as a sliding panel by shifting scrollY. 0 is the top (fully
 * open) position and -screenHeight + bottomHeight is the lower resting position.
 * onInterceptTouchEvent takes over vertical drags when the inner scroll view is already at its
 * top, or, for upward drags, when the panel is pulled down. onTouchEvent then moves the content
 * with the finger, and on release handScrollUpOrDownOnActionUp picks a target and starts
 * mScroller. computeScroll steps that animation frame by frame, reporting progress and arrival
 * through SlideListener and calling finish once the content is nearly off the screen's bottom.
 */
package com.ximalaya.ting.android.sea.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2;
import com.ximalaya.ting.android.host.hybrid.PullToRefreshHybridView;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class SeaTopSlideView extends LinearLayout {
    /**
     * Height in pixels kept showing at the lower resting position, 210dp converted in init.
     */
    private int bottomHeight;
    /**
     * Set when an animation toward 0 reaches 0 and cleared when one reaches its lower target;
     * isCurrentTop() also sets it whenever scrollY is 0.
     */
    protected boolean isCurrentTop;
    /**
     * When set, an upward drag is taken over while the panel is pulled down, and a release near
     * mInitScrollY does not snap.
     */
    private boolean mCanSlideToTop;
    private boolean mContainerCanNotScroll;
    private Context mContext;

    private View headView;
    /**
     * Child whose own scroll position decides whether a downward drag belongs to this panel; when
     * null, mSlideMotionEventListener decides instead.
     */
    private ViewGroup mInnerScrollView;
    private float mLastMotionX;
    private float mLastMotionY;
    private SlideListener mSlideListener;
    private boolean mIsBeginDrag;
    private SlideView.IOnFinishListener mOnFinishListener;
    private Scroller mScroller;
    private SlideView.SlideMotionEventListener mSlideMotionEventListener;
    /**
     * Absolute target scrollY of the current animation; computeScroll treats 0 as moving to the
     * top and any other value as moving down.
     */
    protected int mScrollToPosition;
    private int mTouchSlop;


    private VelocityTracker mVelocityTracker;
    private final int VELOCITY = 50;
    /**
     * True while a finger drags the panel; computeScroll clears the background only when it is
     * false.
     */
    private boolean isMoving = false;
    private boolean isFirst = true;
    private boolean isTop = true;
    private boolean isClick = false;
    /**
     * Reference scrollY given through setCanSlideToTop; -1 until then.
     */
    private int mInitScrollY = -1;

    private boolean enableScrolling = true;

    public SeaTopSlideView(@NonNull Context context) {
        this(context, null);
        init(context);
    }

    public SeaTopSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public SeaTopSlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void finish() {
        if (mOnFinishListener != null && mOnFinishListener.onFinish()) {

        }
    }

    /**
     * Sets up the scroller, the touch slop and the two pixel heights that bound every scroll
     * target below.
     */
    private void init(Context context) {
        mContext = context;
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bottomHeight = BaseUtil.dp2px(context, 210);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    private int screenHeight;


    /**
     * 判断 mInnerScrollView是否可以向上滚动
     */
    private boolean isInnerScrollViewScrollTop() {
        // Returns false for any other inner view type, whatever its scroll position.
        return mInnerScrollView instanceof RefreshLoadMoreListView
                && ((RefreshLoadMoreListView) mInnerScrollView).getRefreshableView()
                .getFirstVisiblePosition() == 0;
    }

    /**
     * Checks whether the given screen coordinates lie within the bounds of the layout.
     */
    private boolean isTouchPointInView(View layout, float lastMotionX, float lastMotionY) {
        // Compares raw screen coordinates, so callers pass getRawX/getRawY; edges count as inside,
        // and a null view never contains the point.
        if (layout == null) {
            return false;
        }
        int[] location = new int[2];
        layout.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + layout.getMeasuredWidth();
        int bottom = top + layout.getMeasuredHeight();
        return lastMotionY >= top && lastMotionY <= bottom
                && lastMotionX >= left && lastMotionX <= right;
    }

    private int mSmoothScrollDuration = 500;

    /**
     * dy is a distance relative to the current scrollY, not an absolute target; callers record the
     * absolute target in mScrollToPosition first so computeScroll can detect arrival.
     */
    private void smoothScrollTo(int dy) {
        XmLogger2.log("qmc_12", "smoothScrollTo " + dy);
        mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), dy, mSmoothScrollDuration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each draw pass; while mScroller is active it applies the next position and posts
        // another frame.
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                final int oldX = getScrollX();
                final int oldY = getScrollY();
                final int x = mScroller.getCurrX();
                final int y = mScroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                    XmLogger2.log("qmc_12", "computeScroll scrollTo curY " + y);
                    // Below -screenHeight + 10 the content is almost entirely past the screen's
                    // bottom, so the finish listener is told; its return value is ignored.
                    if (y < -screenHeight + 10) {
                        finish();
                        XmLogger2.log("qmc_12", "computeScroll finish");
                    }

                    // With target 0, each frame reports onSlidingToTop, and onSlideToTop fires
                    // once when y reaches exactly 0 while isCurrentTop is still false.
                    if (mScrollToPosition == 0) {
                        if (mSlideListener != null) {
                            mSlideListener.onSlidingToTop(y);
                        }
                        if (!isCurrentTop && y == 0) {
                            isCurrentTop = true;
                            XmLogger2.log("qmc_12", "slideTop");
                            if (mSlideListener != null) {
                                mSlideListener.onSlideToTop();
                            }
                        }
                    } else {
                        if (mSlideListener != null) {
                            mSlideListener.onSlidingToBottom(y);
                        }
                        // Arrival needs an exact match with the target, which Scroller's last
                        // frame gives because it lands on its final position.
                        if (mScrollToPosition == y) {
                            isCurrentTop = false;
                            XmLogger2.log("qmc_12", "slideBottom");
                            if (mSlideListener != null) {
                                mSlideListener.onSlideToBottom();
                            }
                        }
                    }
                }

                // Keep on drawing until the animation has finished.
                postInvalidate();
            }
        } else {
            // Once no animation runs and no finger is dragging, the background is removed.
            if (!isMoving)
            setBackgroundDrawable(null);
        }
    }

    public void fling(int velocityY) {
        // Both Y bounds are 0, so the fling's end position is clamped to 0; mScrollToPosition is
        // left unchanged, so computeScroll reports against the last target set.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, 0);
        invalidate();
    }

    public void flingDown() {
        // Lower resting position: with screenHeight 2000 and bottomHeight 630 the target is -1370.
        mScrollToPosition = -screenHeight + bottomHeight;
        mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), mScrollToPosition - getScrollY(), mSmoothScrollDuration);
        invalidate();
    }


    public void flingTop() {
        mScrollToPosition = 0;
        mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), -getScrollY(), mSmoothScrollDuration);
        invalidate();
    }

    public void handScrollUpOrDownOnActionUp(float velocity) {
        int dy = 0;
        // distance is the current scrollY, 0 or negative after a drag, since onTouchEvent clamps
        // drags to [-screenHeight, 0].
        int distance = getScrollY();
        //往下滑动  下拉结束
        if (distance <= 0) {
            //滑动速度超过了50,设置为往下继续滑动
            if (velocity > 50) {
                // Fast downward release lands on -screenHeight + bottomHeight: with screenHeight
                // 2000, bottomHeight 630 and distance -800, dy = -2000 + 800 + 630 = -570, ending
                // at -1370.
                dy = -screenHeight - distance + bottomHeight;
                //滑动速度超过了50,设置为往上继续滑动
            } else if (velocity < -50) {
                // Fast upward release returns to 0.
                dy = -distance;
                //滑动速度在50以内
            } else {
                //滑动结束后下拉距离超过了屏幕的,否则回到顶部
                if (distance < -screenHeight / 2) {
                    dy = -screenHeight - distance + bottomHeight;
                } else if (distance < -screenHeight / 2) {
                    dy = 0;
                } else {
                    dy = -distance;
                }
            }
        }
        // A positive scrollY always snaps back to 0.
        if (distance > 0) {
            dy = -distance;
        }
        // Absolute target recorded before the animation starts so computeScroll can match it on
        // arrival.
        mScrollToPosition = getScrollY() + dy;
        XmLogger2.log("qmc_12", "actionUp" + "              dy = " + dy);
        XmLogger2.log("qmc_12", "actionUp" + " getScrollY      = " + getScrollY());
        XmLogger2.log("qmc_12", "actionUp" + " getScrollY + dy = " + (getScrollY() + dy));
        smoothScrollTo(dy);
    }

    /**
     * Refreshes the flag when scrollY is 0, so a reset done outside an animation still reads as
     * top.
     */
    public boolean isCurrentTop() {
        if (getScrollY() == 0) {
            isCurrentTop = true;
        }
        return isCurrentTop;
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // First child is the header; onTouchEvent only accepts a gesture that starts on it.
        headView = getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnableScrolling()) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsBeginDrag = false;
                mLastMotionX = x;
                mLastMotionY = y;
                XmLogger2.log("topSlideView", "onInterceptTouchEvent down " + mLastMotionY);
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is measured from the DOWN point; negative means the finger moved up.
                float deltaY = y - mLastMotionY;
                float abs = Math.abs(x - mLastMotionX);
                float abs1 = Math.abs(deltaY);
                // Upward drag past the slop is taken over only when sliding to the top is allowed
                // and the panel is currently pulled down; otherwise the child keeps the gesture.
                if (deltaY < 0 && abs1 > mTouchSlop) {
                    XmLogger2.log("topSlideView", "this 1");

                    if (mCanSlideToTop && getScrollY() < 0) {
                        XmLogger2.log("topSlideView", "this 2");
                        mIsBeginDrag = true;
                        isFirst = true;
                        return true;
                    } else {
                        return false;
                    }
                } else if (deltaY > 0 && abs1 > mTouchSlop && abs1 > abs) {
                    XmLogger2.log("topSlideView", "this 3");
                    if (mInnerScrollView != null) {
                        if (mInnerScrollView instanceof SmartRefreshRecyclerView2) {
                            RecyclerView recyclerView = ((SmartRefreshRecyclerView2) mInnerScrollView).getRecyclerView();
                            View firstChild = recyclerView.getChildAt(0);
                            Rect rect = new Rect();
                            if (firstChild != null) {
                                recyclerView.getDecoratedBoundsWithMargins(firstChild, rect);
                            }
                            // At the top means there is no laid-out child, or the first one is
                            // adapter position 0 with its decorated top within the slop.
                            if ((firstChild == null || recyclerView.getChildAdapterPosition(firstChild) == 0)
                                    && Math.abs(rect.top) <= mTouchSlop) {
                                mIsBeginDrag = true;
                                isFirst = true;
                            }
                        } else if (mInnerScrollView instanceof RecyclerView) {
                            RecyclerView recyclerView = (RecyclerView) mInnerScrollView;
                            View firstChild = recyclerView.getChildAt(0);
                            Rect rect = new Rect();
                            if (firstChild != null) {
                                recyclerView.getDecoratedBoundsWithMargins(firstChild, rect);
                            }
                            // Adapter position is not checked here; an empty list leaves rect at 0
                            // and counts as at the top.
                            if (Math.abs(rect.top) <= mTouchSlop) {
                                mIsBeginDrag = true;
                                isFirst = true;
                            }
                        } else if (mInnerScrollView instanceof RefreshLoadMoreListView) {
                            ListView listView = (ListView) ((RefreshLoadMoreListView) mInnerScrollView).getRefreshableView();
                            // Requires the first row to sit exactly at 0, stricter than the slop
                            // used for the other types.
                            if (listView.getFirstVisiblePosition() == 0) {
                                View firstChild = listView.getChildAt(0);
                                if (firstChild != null && firstChild.getTop() == 0) {
                                    if (deltaY > 0.0f) {
                                        mIsBeginDrag = true;
                                        isFirst = true;
                                    }
                                }
                            }
                        } else if (mInnerScrollView instanceof PullToRefreshHybridView) {
                            // The web page's own scroll offset decides; a missing web view never
                            // starts the drag.
                            if (((PullToRefreshHybridView) mInnerScrollView).getRefreshableView() != null
                                    && ((PullToRefreshHybridView) mInnerScrollView).getRefreshableView().getWebView() != null
                                    && ((PullToRefreshHybridView) mInnerScrollView).getRefreshableView().getWebView().getWebScrollY() <= mTouchSlop) {
                                mIsBeginDrag = true;
                                isFirst = true;
                            }
                        } else {
                            // Any other container is judged by its own scrollY.
                            if (mInnerScrollView.getScrollY() <= mTouchSlop) {
                                mIsBeginDrag = true;
                                isFirst = true;
                            }
                        }
                    } else if (mSlideMotionEventListener != null) {
                        // Without an inner view, the listener decides from the raw event.
                        boolean b = mSlideMotionEventListener.interceptMotionEvent(event);
                        if (b) {
                            mIsBeginDrag = true;
                            isFirst = true;
                        }
                    }

                }
                break;
        }

        XmLogger2.log("topSlideView", "this 4 " + mIsBeginDrag);

        if (mIsBeginDrag) {
            // Resetting the last Y makes the first MOVE in onTouchEvent start from the
            // interception point, so the slop distance is not applied as a jump.
            mLastMotionY = y;
            return mIsBeginDrag;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnableScrolling()) {
            return false;
        }

        // Created on the first touch and reused for later gestures.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);


        float x = event.getX();
        float y = event.getY();

        if (isFirst) {
            isFirst = false;
        }

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isClick = false;
                // Returning false on a DOWN outside the header declines the whole gesture, so this
                // view gets no further events for it.
                if (!isTouchPointInView(headView, event.getRawX(), event.getRawY())) {
                    return false;
                }
                isMoving = true;
                mLastMotionX = x;
                mLastMotionY = y;
                XmLogger2.log("topSlideView", "onTouchEvent down " + mLastMotionY);
                break;

            case MotionEvent.ACTION_MOVE:
                isClick = false;
                isMoving = true;
                // A finger moving down gives a negative offset, lowering scrollY and moving the
                // content down; destY is then clamped to [-screenHeight, 0].
                float offset = mLastMotionY - y;
                XmLogger2.log("topSlideView", "onTouchEvent move " + mLastMotionY + ", distanceY: " + offset);
                mLastMotionY = y;
                float destY = getScrollY() + offset;
                if (destY > 0) {
                    destY = 0;
                } else if (destY < -screenHeight) {
                    destY = -screenHeight;
                }
                scrollTo(getScrollX(), (int) destY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isMoving = false;
                // While pulled down with sliding to top allowed, a release within 10 px of
                // mInitScrollY leaves the panel where it is instead of snapping.
                if (mCanSlideToTop && getScrollY() < 0 && Math.abs(getScrollY() - mInitScrollY) < 10) {
                    return false;
                }
                // Velocity is in pixels per 100 ms, positive when the finger moves down, so the
                // threshold of 50 equals 500 px/s.
                mVelocityTracker.computeCurrentVelocity(100);
                handScrollUpOrDownOnActionUp(mVelocityTracker.getYVelocity());
                break;
        }
        return true;
    }

    public void resumeContent() {
        // Replaces any running animation with a zero-length one at 0, so later computeScroll
        // frames do not pull the view back along the old path.
        if (mScroller.getCurrY() != 0) {
            mScroller.startScroll(0, 0, 0, 0, 1);
        }
        scrollTo(0, 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every position change, whether from a drag, an animation or a direct call, passes
        // through here and reaches onScrollTo.
        super.scrollTo(x, y);
        if (mSlideListener != null) {
            mSlideListener.onScrollTo(x, y);
        }
    }

    /**
     * toY is absolute; the smooth path does not update mScrollToPosition, so computeScroll's top
     * and bottom callbacks follow the previous target.
     */
    public void scrollTo(int toY, boolean isSmooth) {
        if (isSmooth) {
            mScroller.startScroll(getScrollX(), getScrollY(), getScrollX(), toY - getScrollY(), mSmoothScrollDuration);
            invalidate();
        } else {
            scrollTo(0, toY);
        }
    }

    public void setCanSlideToTop(boolean canSlideToTop, int initScrollY) {
        this.mCanSlideToTop = canSlideToTop;
        // initScrollY is the scrollY near which onTouchEvent skips the snap on release.
        this.mInitScrollY = initScrollY;
    }

    public void setContainerCanNotScroll(boolean containerCanNotScroll) {
        this.mContainerCanNotScroll = containerCanNotScroll;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    public void setInnerScrollView(ViewGroup innerScrollView) {
        // Without an inner view, downward interception falls back to mSlideMotionEventListener.
        this.mInnerScrollView = innerScrollView;
    }

    public void setOnFinishListener(SlideView.IOnFinishListener onFinishListener) {
        this.mOnFinishListener = onFinishListener;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.mSlideListener = slideListener;
    }

    public void setSlideMotionEventListener(SlideView.SlideMotionEventListener slideMotionEventListener) {
        mSlideMotionEventListener = slideMotionEventListener;
    }

    public void setSmoothScrollDuration(int smoothScrollDuration) {
        this.mSmoothScrollDuration = smoothScrollDuration;
    }

    /**
     * Distances passed to the sliding callbacks are the current scrollY, 0 or negative while
     * pulled down.
     */
    public interface SlideListener {
        void onSlideToTop();

        void onSlidingToTop(float distance);

        void onSlidingToBottom(float distance);

        void onSlideToBottom();

        void onScrollTo(int x, int y);
    }
}
