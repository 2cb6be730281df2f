/*
 * A vertical layout whose top view shrinks and grows between minTopViewHeight and maxTopViewHeight
 * as the user drags vertically, while a nav view and a content area sit below it.
 * dispatchTouchEvent sees every event first. When the inner scrollable child is already at its
 * start, the top view is collapsed and the finger moves down, it cancels the child's gesture and
 * restarts it as a fresh DOWN. onInterceptTouchEvent then decides whether to take the moves from
 * the child, and onTouchEvent turns them into height changes or, on release, a height animation.
 * Separately, an OverScroller drives the layout's scroll offset through scrollTo, which clamps it
 * and reports edges to the ScrollListener.
 */
package com.ximalaya.ting.android.dynamic.view.scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.view.StickZoomLayout;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * The children are taken by index in onFinishInflate: the top view, then the nav view, then the
 * content ViewGroup, which may be a ViewPager of fragments.
 */
public class ScrollChildLayout extends LinearLayout {

    /**
     * Gates the per-move height logging in adjustTopViewHeight.
     */
    public static final boolean DEBUG = true;
    /**
     * 向下滚动
     */
    public static final int DIRECTION_DOWN = 12;
    /**
     * 向上滚动
     */
    public static final int DIRECTION_UP = 21;
    public static final boolean ENABLE_FLAG = false;
    private static final String TAG = "StickyNavLayout";
    StickZoomLayout.OnInterceptStateListener interceptStateListener;
    private View innerView;
    /**
     * Whether the last scrollTo landed on minTopViewHeight, so that onStateChange fires only when
     * that state flips.
     */
    private boolean atEdge;
    /**
     * Set when dispatchTouchEvent restarts the gesture with a synthetic DOWN; it blocks a second
     * restart from the recursive dispatch and later moves, and is cleared again in onTouchEvent or
     * resetState.
     */
    private boolean childTookOver = false;
    private ViewGroup content;
    private ViewGroup currentScrollView;
    /**
     * Starts at -1 so the first lookup for any ViewPager page always resolves a scroll view.
     */
    private int currentPageIndex = -1;
    private boolean canScroll = true;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    /**
     * True once the top view is collapsed to its minimum height or the scroll offset sits at
     * minTopViewHeight; it gates both interception and the gesture restart.
     */
    private boolean topReached = false;
    private boolean measureIncludeStatusBar = false;
    private int measuredTopHeight;
    private View navView;
    private StickZoomLayout.OnNavScrollListener navScrollListener;
    private StickZoomLayout.ScrollListener scrollListener;
    private OnTopViewHeightChangeListener topViewHeightChangeListener;
    StickZoomLayout.OnScrollDistanceListener scrollDistanceListener;
    StickZoomLayout.OnScrollUpOrDownListener scrollUpOrDownListener;
    /**
     * Release velocity from onTouchEvent (positive when the finger moved down); computeScroll
     * reads it once when the scroller finishes.
     */
    private int lastVelocityY;
    private boolean dragging;
    public int minTopViewHeight;
    public int maxTopViewHeight;
    /**
     * Measured top height minus topOffset (or minus the status bar), passed to listeners as maxY.
     */
    private int topViewHeight;
    private int topOffset;
    private View topView;

    // 用于进行滑动 view 的管理
    private VelocityTracker velocityTracker;
    /**
     * Separate tracker that only records mostly-horizontal moves in recordTouchVelocity, so it
     * never mixes with the drag tracker above.
     */
    private VelocityTracker interceptVelocityTracker;
    private final OverScroller scroller;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private boolean intercepting = false;
    /**
     * True when the last scrollTo ended at 0 or minTopViewHeight; while set, startScrollAnimation
     * does nothing.
     */
    private boolean scrollSettled = false;
    private boolean interceptForNewHome;
    /**
     * Most recent height animation, kept so that a new DOWN can cancel it and the finger takes
     * over at the current height.
     */
    private ValueAnimator heightAnimator;

    public ScrollChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // This scroller only drives scroll-offset animations; height changes use ValueAnimator
        // instead.
        scroller = new OverScroller(context, new AccelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Runs for every event before any other handling. It feeds the tracker only with moves that
     * are mostly horizontal and more than 10 px from the down point. On UP or CANCEL it reports
     * the total distances when the Y velocity exceeds 1.5 times the minimum fling; for example, a
     * minimum of 50 px/s needs more than 75. It shares downX/downY with dispatchTouchEvent.
     */
    private void recordTouchVelocity(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float distanceX1 = x - downX;
                float distanceY1 = y - downY;
                if (Math.abs(distanceX1) > 0
                    && Math.abs(distanceX1) > Math.abs(distanceY1)
                    && Math.abs(distanceX1) > 10) {
                    if (interceptVelocityTracker == null) {
                        interceptVelocityTracker = VelocityTracker.obtain();
                    }
                    interceptVelocityTracker.addMovement(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                float distanceX = x - downX;
                float distanceY = y - downY;
                int yVelocity = 0;
                if (interceptVelocityTracker != null) {
                    // Units of 1000 give pixels per second, capped at the system maximum fling
                    // velocity.
                    interceptVelocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    yVelocity = (int) interceptVelocityTracker.getYVelocity();
                    interceptVelocityTracker.recycle();
                    interceptVelocityTracker = null;
                }
                if (Math.abs(yVelocity) > minFlingVelocity * 1.5 && scrollDistanceListener != null) {
                    scrollDistanceListener.onScroll(downX, downY, distanceX, distanceY);
                }
                break;
        }
    }

    /**
     * Resolves which child scrolls now. For a ViewPager it re-resolves only when the page index
     * changes and asks the adapter for that page's fragment. If the fragment does not implement
     * IStickScrollViewFragment, the previous currentScrollView stays; any other content is used
     * directly.
     */
    private void getCurrentScrollView() {
        if (content instanceof ViewPager) {
            int index = ((ViewPager) content).getCurrentItem();
            if (index != currentPageIndex) {
                currentPageIndex = index;
            } else {
                return;
            }
            PagerAdapter pagerAdapter = ((ViewPager) content).getAdapter();
            if (pagerAdapter != null) {
                Fragment view = (Fragment) pagerAdapter.instantiateItem(content, index);
                if (view != null && view instanceof IFeedFragmentAction.IStickScrollViewFragment) {
                    currentScrollView = ((IFeedFragmentAction.IStickScrollViewFragment) view).getScrollView();
                }
            }
        } else {
            currentScrollView = content;
        }

    }

    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * For example, measured 600 with offset 100 gives 500; with the status bar flag the status bar
     * height replaces the offset, so a 72 px bar gives 528.
     */
    private void computeTopViewHeight() {
        measuredTopHeight = topView.getMeasuredHeight();
        topViewHeight = measuredTopHeight - topOffset;
        if (measureIncludeStatusBar) {
            topViewHeight = measuredTopHeight - DPUtil.getStatusBarHeight(this.getContext());
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Package-visible so TopViewHeightCallback can call it on each animation frame;
     * setLayoutParams requests a new layout before the listener hears the height.
     */
    final void setTopViewLayoutParamsHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topView.getLayoutParams();
        lp.height = height;
        topView.setLayoutParams(lp);
        if (topViewHeightChangeListener != null) {
            topViewHeightChangeListener.onChange(height);
        }
    }

    /**
     * A height strictly between the two bounds leaves topReached as it was.
     */
    public void updateTopReached() {
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) topView.getLayoutParams();
        if (lp1.height <= minTopViewHeight) {
            topReached = true;
        } else if (lp1.height >= maxTopViewHeight) {
            topReached = false;
        }
    }

    /**
     * While the OverScroller runs, each frame scrolls to its current Y and reports progress unless
     * a drag is active. Once the scroller is done, onScrollStop runs once and lastVelocityY is
     * cleared. Positive velocity means the finger moved down.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
            if (!dragging && scrollListener != null) {
                scrollListener.onScroll(getScrollY(), topViewHeight);
            }
        } else if (scrollListener != null && !dragging && (Math.abs(lastVelocityY) > minFlingVelocity)) {
            int dir = 0;
            if (lastVelocityY > 0) {
                dir = DIRECTION_DOWN;
            } else if (lastVelocityY < 0) {
                dir = DIRECTION_UP;
            }
            lastVelocityY = 0;
            scrollListener.onScrollStop(dir, getScrollY(), topViewHeight);
        }
    }

    public boolean isInterceptForNewHome() {
        return interceptForNewHome;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        recordTouchVelocity(event);

        // In this mode the layout only reports up/down direction and lets normal dispatch and the
        // children handle everything.
        if (interceptForNewHome) {
            dispatchScrollDirection(event);
            return super.dispatchTouchEvent(event);
        }

        // With scrolling disabled, every event is consumed here and never reaches the children.
        if (!canScroll) {
            dispatchScrollDirection(event);
            return true;
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                if (heightAnimator != null) {
                    heightAnimator.cancel();
                }
                lastY = y;
                downX = x;
                downY = y;
            }
            break;

            case MotionEvent.ACTION_MOVE: {

                float distanceX = x - downX;
                float distanceY = y - downY;
                if (scrollUpOrDownListener != null && Math.abs(distanceY) > Math.abs(distanceX) && Math.abs(distanceY) > 10) {
                    if (distanceY > 0) {
                        scrollUpOrDownListener.onScrollDown();
                    } else {
                        scrollUpOrDownListener.onScrollUp();
                    }
                }

                float mDeltaY = y - lastY;

                // Refreshed on every move because the page or the measured top height may have
                // changed since the down.
                computeTopViewHeight();
                getCurrentScrollView();

                if (currentScrollView instanceof ScrollView) {
                    // The child is at its top, the top view is collapsed and the finger moves
                    // down, so the gesture is restarted to let interception expand the top view.
                    if ((currentScrollView.getScrollY() == 0
                        && topReached
                        && mDeltaY > 0)
                        && !childTookOver) {
                        childTookOver = true;
                        // The child first receives CANCEL to end its own gesture; the copy is
                        // taken after the action changes and is then turned into a DOWN. The
                        // recursive calls skip this branch because childTookOver is already set.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent event2 = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        event2.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(event2);
                    }
                } else if (currentScrollView instanceof ListView) {
                    ListView scroller = (ListView) currentScrollView;
                    // c is the child whose index equals the first visible adapter position; when
                    // that position is 0 it is the first item, and a top of 0 means the list
                    // starts exactly at its edge.
                    View c = scroller.getChildAt(scroller.getFirstVisiblePosition());
                    if (!childTookOver && c != null && (c.getTop() == 0) && topReached && mDeltaY > 0) {
                        childTookOver = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent event2 = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        event2.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(event2);
                    }
                } else if (currentScrollView instanceof RefreshLoadMoreListView) {
                    ListView scroller = ((RefreshLoadMoreListView) currentScrollView).getRefreshableView();
                    View c = scroller.getChildAt(scroller.getFirstVisiblePosition());
                    if (!childTookOver && c != null && c.getTop() == 0 && topReached && mDeltaY > 0) {
                        childTookOver = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent event2 = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        event2.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(event2);
                    }
                } else if (currentScrollView instanceof PullToRefreshRecyclerView) {
                    // canScrollVertically(-1) is false when the recycler cannot scroll further up,
                    // that is, it is at its start.
                    boolean ret = ((PullToRefreshRecyclerView) currentScrollView).getRefreshableView()
                        .canScrollVertically(-1);
                    if (!childTookOver && !ret && topReached && mDeltaY > 0) {
                        childTookOver = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent event2 = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        event2.setAction(MotionEvent.ACTION_DOWN);
                        try {
                            return dispatchTouchEvent(event2);
                        } finally {

                        }
                    }
                }
            }
            break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll) {
            return true;
        }
        // Created on first use and recycled on UP or CANCEL, so each gesture starts with fresh
        // samples.
        initVelocityTracker();
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = event.getY();
                downY = event.getY();
            }
            // Claiming the DOWN makes the later MOVE and UP events of this gesture arrive here.
            return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                float dy = y - lastY;
                // 滑动位移大于阀值触发拖动行为
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // 响应拖动事件
                    adjustTopViewHeight(0, (int) -dy);
                    if (scrollListener != null) {
                        scrollListener.onScroll(getScrollY(), topViewHeight);
                    }

                    // When the offset equals the top height and the finger moves up, the event is
                    // re-sent as a DOWN so the children start a fresh gesture, and the restart
                    // guard is cleared.
                    if (getScrollY() == topViewHeight && dy < 0) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        childTookOver = false;
                    }
                }
                lastY = y;
            }
            break;

            case MotionEvent.ACTION_UP: {
                float y1 = event.getY();
                dragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                // A negated velocity goes to flingTopView, so a downward fling (positive) becomes
                // negative and expands the top view; for example, 3000 px/s down expands it fully.
                lastVelocityY = velocityY;
                if (Math.abs(velocityY) > minFlingVelocity) {
                    flingTopView(-velocityY);
                } else {
                    if (scrollListener != null) {
                        int dir = 0;
                        // For a slow release the direction comes from the total travel since the
                        // down, not from velocity.
                        if ((y1 - downY) > 0) {
                            dir = DIRECTION_DOWN;
                        } else if ((y1 - downY) < 0) {
                            dir = DIRECTION_UP;
                        }
                        scrollListener.onScrollStop(dir, getScrollY(), topViewHeight);
                    }
                }
                recycleVelocityTracker();
            }
            return super.onTouchEvent(event);


            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void scrollBy(int x, int y) {
        Log.i("xm_conch", "scrollBy y = " + y);
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Values below the minimum snap to 0 rather than to the minimum: with min 100, 60 becomes
        // 0, and with max 800, 900 becomes 800.
        if (y < minTopViewHeight) {
            y = 0;
        }
        if (y > maxTopViewHeight) {
            y = maxTopViewHeight;
        }
        // An unchanged offset skips the scroll itself, but every listener below still hears about
        // it.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }

        topReached = getScrollY() == minTopViewHeight;

        if (navScrollListener != null) {
            navScrollListener.scroll(getScrollY());
        }

        if (scrollListener != null) {
            // Edge checks use the clamped requested y, not getScrollY. onStateChange(true) fires
            // on arrival at the minimum, and onStateChange(false) when leaving it, including a
            // jump straight to 0.
            if (y == 0 || y == minTopViewHeight) {
                scrollListener.onScrollToEdge(y, minTopViewHeight);
                if (!atEdge && y == minTopViewHeight) {
                    atEdge = true;
                    scrollListener.onStateChange(true);
                } else if (atEdge && y != minTopViewHeight) {
                    atEdge = false;
                    scrollListener.onStateChange(false);
                }
            } else {
                if (atEdge) {
                    atEdge = false;
                    scrollListener.onStateChange(false);
                }
            }
        }

        if (y == 0 || y == minTopViewHeight) {
            scrollSettled = true;
        } else {
            scrollSettled = false;
        }
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setContent(ViewGroup content) {
        this.content = content;
    }

    public void setInterceptForNewHome(boolean interceptForNewHome) {
        this.interceptForNewHome = interceptForNewHome;
    }

    public void setMaxTopViewHeight(int maxTopViewHeight) {
        this.maxTopViewHeight = maxTopViewHeight;
    }

    public void setMeasureTopViewHeightIncludeStatusBar(boolean includeStatusBar) {
        this.measureIncludeStatusBar = includeStatusBar;
    }

    public void setMinTopViewHeight(int minTopViewHeight) {
        this.minTopViewHeight = minTopViewHeight;
    }

    public void setNav(View nav) {
        this.navView = nav;
    }

    public void setOnInterceptStateListener(StickZoomLayout.OnInterceptStateListener listener) {
        this.interceptStateListener = listener;
    }

    public void setOnNavScrollListener(StickZoomLayout.OnNavScrollListener listener) {
        this.navScrollListener = listener;
    }

    public void setOnScrollDistanceListener(StickZoomLayout.OnScrollDistanceListener listener) {
        this.scrollDistanceListener = listener;
    }

    public void setOnScrollUpOrDownListener(StickZoomLayout.OnScrollUpOrDownListener listener) {
        this.scrollUpOrDownListener = listener;
    }

    public void setScrollListener(StickZoomLayout.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTop(View top) {
        this.topView = top;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Both fields are set so scrollToPinned can work before any measurement fills
     * measuredTopHeight.
     */
    public void setTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
        this.measuredTopHeight = topViewHeight;
    }

    public void setTopViewHeightChangeListener(OnTopViewHeightChangeListener topViewHeightChangeListener) {
        this.topViewHeightChangeListener = topViewHeightChangeListener;
    }

    public boolean isTopReached() {
        return topReached;
    }

    /**
     * Clears gesture state only; the scroll offset, the top view height and any running animation
     * are left as they are.
     */
    public void resetState() {
        topReached = false;
        dragging = false;
        lastY = 0;
        childTookOver = false;
        recycleVelocityTracker();
    }

    public void scrollToPinned() {
        if (!topReached) {
            // Clamped by scrollTo; for example, 600 - 100 = 500, unless the maximum is lower.
            scrollTo(0, measuredTopHeight - topOffset);
        }
    }

    public int getTopOffset() {
        return topOffset;
    }

    public int getTopViewHeight() {
        return topViewHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int cnt = getChildCount();
        // Only an empty layout is rejected; the content child is cast to ViewGroup.
        if (cnt <= 0) {
            throw new IllegalArgumentException(this + "must has 3 children");
        }
        topView = getChildAt(0);
        navView = getChildAt(1);
        content = (ViewGroup) getChildAt(2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In this mode the layout never steals events; with scrolling disabled it steals all of
        // them, so the children receive nothing.
        if (interceptForNewHome) {
            return false;
        }
        if (!canScroll) {
            return true;
        }
        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastY = y;
                lastX = x;
                downY = y;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // lastY moves only on DOWN or when intercepting, so dy builds up across small
                // moves until it passes the slop.
                float dy = y - lastY;
                float dx = x - lastX;
                // Purely horizontal or mostly horizontal moves stay with the children, for example
                // ViewPager swipes.
                if (dy == 0 || Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                getCurrentScrollView();
                if (Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (currentScrollView instanceof ScrollView) {
                        // For a ScrollView, the layout takes over in either direction while the
                        // top view is not collapsed, or when the child is at its top and the
                        // finger moves down.
                        if ((!topReached
                            || (currentScrollView.getScrollY() == 0
                            && topReached && dy > 0))) {
                            initVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastY = y;
                            intercepting = true;
                            return true;
                        }

                    } else if (currentScrollView instanceof ListView) {

                        ListView scroller = (ListView) currentScrollView;
                        View c = scroller.getChildAt(scroller.getFirstVisiblePosition());
                        // Because && binds tighter than ||, this reads as (not collapsed and first
                        // visible position at most 1) or (first item flush at the top, collapsed
                        // and moving down).
                        if (!topReached
                            && scroller.getFirstVisiblePosition() <= 1 || ((c != null && (c.getTop() == 0)) && topReached && dy > 0)) {
                            initVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastY = y;
                            intercepting = true;
                            return true;
                        }
                    } else if (currentScrollView instanceof RefreshLoadMoreListView) {
                        ListView scroller = ((RefreshLoadMoreListView) currentScrollView).getRefreshableView();
                        View c = scroller.getChildAt(scroller.getFirstVisiblePosition());
                        if (!topReached
                            || ((c != null && (c.getTop() == 0)) && topReached && dy > 0)) {
                            initVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastY = y;
                            intercepting = true;
                            return true;
                        }
                    } else if (currentScrollView instanceof PullToRefreshRecyclerView) {
                        boolean ret = ((PullToRefreshRecyclerView) currentScrollView).getRefreshableView()
                            .canScrollVertically(-1);
                        // At offset 0, a downward pull is left to the recycler's own
                        // pull-to-refresh; this branch also returns without setting intercepting.
                        if (getScrollY() == 0) {
                            if (dy > 0) {
                                return false;
                            }
                        }
                        if ((!topReached
                            || (!ret &&
                            dy > 0))) {
                            initVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastY = y;
                            return true;
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // The gesture ends, so the drag, intercept and tracker state are reset for the
                // next DOWN.
                dragging = false;
                intercepting = false;
                recycleVelocityTracker();
            }
            break;

        }
        // The listener is told only while intercepting is true; the return value falls back to the
        // ViewGroup default.
        if (intercepting && interceptStateListener != null) {
            interceptStateListener.onIntercept(intercepting);
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Sizes the content to fill the screen below the nav view when the top view is at its minimum.
     * For example, 2000 - 120 - 100 - 200 gives 1580. The height is written into the params after
     * the children were measured, so it takes effect on the next measure pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int contentHeight = BaseUtil.getHasVirtualNavBarScreenHeight(BaseApplication.getTopActivity()) - navView.getMeasuredHeight() - getTopOffset();

        contentHeight -= minTopViewHeight;
        lp.height = contentHeight;
        onTopViewHeightChanged(contentHeight);
    }

    /**
     * Empty hook for subclasses; it receives the computed content height, not the top view's
     * height.
     */
    protected void onTopViewHeightChanged(int height) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps topViewHeight in step with the new measurement.
        computeTopViewHeight();
    }

    public interface OnTopViewHeightChangeListener {
        void onChange(int height);
    }

    public interface OnInterceptStateListener {
        void onIntercept(boolean intercept);
    }

    public interface OnScrollDistanceListener {
        void onScroll(float x, float y, float distanceX, float distanceY);
    }

    public interface OnScrollUpOrDownListener {
        void onScrollDown();

        void onScrollUp();
    }

    public interface OnNavScrollListener {
        void scroll(int y);
    }

    public interface ScrollListener {

        /**
         * y is the current scroll offset and maxY is topViewHeight.
         */
        void onScroll(int y, int maxY);

        /**
         * 滚动到顶部或者底部
         *
         * @param y
         */
        void onScrollToEdge(int y, int maxY);

        void onScrollStop(int direction, int y, int maxY);

        /**
         * inside is true when the offset arrives at minTopViewHeight and false when it leaves.
         */
        void onStateChange(boolean inside);
    }

    /**
     * Used only on the bypass paths of dispatchTouchEvent. Like the main path, it fires on every
     * qualifying move, not once per gesture; a move 11 px straight down from the origin already
     * reports onScrollDown.
     */
    private void dispatchScrollDirection(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                float distanceX = x - downX;
                float distanceY = y - downY;
                if (scrollUpOrDownListener != null && Math.abs(distanceY) > Math.abs(distanceX) && Math.abs(distanceY) > 10) {
                    if (distanceY > 0) {
                        scrollUpOrDownListener.onScrollDown();
                    } else {
                        scrollUpOrDownListener.onScrollUp();
                    }
                }
                break;
        }
    }

    /**
     * The animator runs 0 to 1 over 500 ms, and ScrollAnimationUpdateListener maps each fraction
     * to from + (to - from) * fraction. It is stored so the next DOWN can cancel it.
     */
    private void animateTopViewHeight(float from, float to, final ScrollerCallback callback) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ScrollAnimationUpdateListener(this, callback, from, to - from));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(500);
        heightAnimator = valueAnimator;
        valueAnimator.start();
    }

    private void adjustTopViewHeight(int x, int y) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topView.getLayoutParams();

        if (DEBUG) {
            Log.d("xm_conch", "scrollBy2 y = " + y + " height " + lp.height + "  mMinTopViewHeight "
                + minTopViewHeight + "  mMaxTopViewHeight " + maxTopViewHeight);
        }
        // A shrink at or below the minimum only marks topReached, and a grow at or above the
        // maximum is ignored.
        if (lp.height <= minTopViewHeight) {
            if (y > 0) {
                topReached = true;
                return;
            }
        }
        if (lp.height >= maxTopViewHeight) {
            if (y < 0) {
                return;
            }
        }
        topReached = false;
        // The height changes by twice the drag and is not clamped, so one step can pass a bound:
        // height 110 with min 100 and y 20 gives 70.
        setTopViewLayoutParamsHeight(lp.height - y * 2);

    }

    private void flingTopView(int velocityY) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topView.getLayoutParams();
        // At or past a bound, the bound is written into the params and nothing is animated.
        if (lp.height <= minTopViewHeight) {
            lp.height = minTopViewHeight;
            return;
        } else if (lp.height >= maxTopViewHeight) {
            lp.height = maxTopViewHeight;
            return;
        }

        // A fling below 2000 px/s moves only halfway to the target bound when more than 30 dp
        // remain.
        boolean slowFling = (Math.abs(velocityY) < 2000);

        if (velocityY < 0) {
            XmLogger2.log("xm_conch", "fling velocityY " + velocityY);
            float to;
            // For example, height 300, max 700 and velocity -1500 animate to 500; a faster fling
            // or a smaller gap goes straight to 700.
            if (slowFling && (maxTopViewHeight - lp.height) > BaseUtil.dp2px(getContext(), 30)) {
                to = (lp.height + (maxTopViewHeight - lp.height) / 2f);
            } else {
                to = maxTopViewHeight;
            }
            animateTopViewHeight(lp.height, to, new TopViewHeightCallback(this));
        } else {
            XmLogger2.log("xm_conch", "fling velocityY " + velocityY);
            float to;
            // For example, height 400, min 100 and velocity 1500 animate to 250; here a gap of
            // exactly 30 dp still counts as halfway.
            if (slowFling && (lp.height - minTopViewHeight) >= BaseUtil.dp2px(getContext(), 30)) {
                to = (lp.height - (lp.height - minTopViewHeight) / 2f);
            } else {
                to = minTopViewHeight;
            }
            animateTopViewHeight(lp.height, to, new TopViewHeightCallback(this));
        }
    }

    /**
     * computeScroll then drives each frame through scrollTo until the scroller finishes.
     */
    public void startScrollAnimation(int startY, int dy, int duration) {
        if (scrollSettled) {
            return;
        }
        scroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    public void scrollBackToTop() {
        int scrollY = getScrollY();
        // The flag is cleared first so the animation back to offset 0 over 300 ms always starts.
        scrollSettled = false;
        startScrollAnimation(scrollY, -scrollY, 300);
    }

    interface ScrollerCallback {
        void onValueChange(float value);
    }
}
