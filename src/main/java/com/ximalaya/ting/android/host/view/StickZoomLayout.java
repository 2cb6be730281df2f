/*
 * A vertical layout that scrolls itself by up to topViewHeight pixels, so a top view slides away
 * while a nav view stays pinned and a content view below fills the rest of the screen. Touch
 * events pass through dispatchTouchEvent, then onInterceptTouchEvent, then onTouchEvent, and these
 * decide whether the layout drags itself or the current inner scrollable gets the gesture. That
 * scrollable is a ScrollView, ListView, RefreshLoadMoreListView or PullToRefreshRecyclerView,
 * either the content view or the scroll view of the fragment on the current ViewPager page. Every
 * position change goes through scrollTo, which clamps it and updates collapsed, atEdge and
 * atBottomEdge and notifies listeners. An OverScroller drives flings and smooth scrolls, drained
 * frame by frame in computeScroll. The top, nav and content views must be set before measuring,
 * since onMeasure reads contentView and navView and onSizeChanged reads topView.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;

/**
 * Touch state in the fields below is shared by the three touch methods and is overwritten by
 * whichever of them handles an event, so changing one method's bookkeeping affects the others.
 */
public class StickZoomLayout extends LinearLayout {
    private static final String TAG = "StickyNavLayout";

    public static final boolean DEBUG = true;

    /**
     * Direction codes passed to onScrollStop: DOWN when the finger moved down (positive velocity
     * or positive travel since the down point), UP when it moved up, 0 when neither.
     */
    public static final int DIRECTION_DOWN = 12;
    public static final int DIRECTION_UP = 21;
    private ScrollListener scrollListener;
    private OnNavScrollListener navScrollListener;
    /**
     * Set by getCurrentScrollView when the current ViewPager page fragment implements this
     * interface; its getScrollView result becomes currentScrollView.
     */
    protected IFeedFragmentAction.IStickScrollViewFragment stickScrollViewFragment;
    /**
     * Called on every move event whose vertical travel from the down point is over 10 px and
     * larger than the horizontal travel, so it fires repeatedly during one gesture, not once.
     */
    OnScrollUpOrDownListener scrollUpOrDownListener;
    /**
     * Called at most once per gesture, on release, when the vertical velocity exceeds 1.5 times
     * the minimum fling velocity.
     */
    OnScrollDistanceListener scrollDistanceListener;
    /**
     * Only ever called with true, and only on an event that runs past the switch in
     * onInterceptTouchEvent while intercepted is still set from an earlier event.
     */
    protected OnInterceptStateListener interceptStateListener;
    /**
     * Remembers whether the last scrollTo ended fully collapsed, so onStateChange fires only when
     * that state changes.
     */
    private boolean atBottomEdge;
    /**
     * When true, dispatchTouchEvent only reports directions before passing events on, and
     * onInterceptTouchEvent never intercepts, so the layout does not drag itself.
     */
    protected boolean interceptForNewHome;

    /**
     * 顶部布局
     */
    protected View topView;
    /**
     * 导航栏布局
     */
    protected View navView;
    /**
     * 下方内容布局
     */
    protected ViewGroup contentView;
    /**
     * topView的高度
     */
    protected int topViewHeight;
    /**
     * topView的测量高度
     */
    protected int measuredTopViewHeight;
    /**
     * topView与状态栏的偏移高度
     */
    protected int topOffset;

    /**
     * 当前显示的可滚动View
     */
    protected ViewGroup currentScrollView;

    /**
     * 用来计算当前滚动速率的
     */
    protected VelocityTracker velocityTracker;

    /**
     * Obtained lazily on the first horizontally dominant move and recycled on up or cancel, so it
     * lives for at most one gesture.
     */
    protected VelocityTracker horizontalVelocityTracker;

    /**
     * 最后一次点击的y坐标值
     */
    protected float lastTouchY;

    /**
     * 最后一次点击的x坐标值
     */
    protected float lastTouchX;

    /**
     * Down point of the current gesture; handleHorizontalScroll, notifyScrollDirection and the
     * touch methods all write it on ACTION_DOWN.
     */
    protected float downX, downY;

    /**
     * Shared by fling and smoothScrollBy; only computeScroll applies its positions, so each start
     * must be followed by invalidate.
     */
    protected final OverScroller scroller;

    /**
     * Distance in pixels a finger must move before a drag starts, scaled for the device.
     */
    protected final int touchSlop;

    /**
     * 顶部栏是否已完全折叠
     */
    protected boolean collapsed = false;

    /**
     * When true, updateTopViewHeight subtracts the status bar height instead of topOffset.
     */
    protected boolean includeStatusBar = false;

    /**
     * maximum scroll speed (point/s)
     */
    protected final int maxFlingVelocity;

    /**
     * minimum sliding speed (dot/s)
     */

    protected final int minFlingVelocity;

    /**
     * 最后一次记录的Y方向上的速率
     */
    protected int lastVelocityY;

    /**
     * 是否正在拖动中
     */
    protected boolean isDragging;

    /**
     * Set once a downward pull at the child's top while collapsed has been replayed as cancel plus
     * down, so the replay happens only once; cleared when a drag reaches full collapse moving up,
     * and by reset.
     */
    private boolean dispatchedToChild = false;

    /**
     * Last ViewPager page looked up; starts at -1 so the first lookup always runs, and lets later
     * lookups on the same page return early.
     */
    private int currentPage = -1;

    /**
     * When false, all three touch methods consume events without scrolling; dispatchTouchEvent
     * still reports directions.
     */
    protected boolean canScroll = true;

    /**
     * Set when onInterceptTouchEvent takes a drag from a ScrollView or one of the list types,
     * cleared on up or cancel.
     */
    protected boolean intercepted = false;

    /**
     * True when the last scrollTo landed on 0 or topViewHeight; smoothScrollBy does nothing while
     * it is set.
     */
    private boolean atEdge = false;

    /**
     * Vertical orientation stacks top, nav and content; slop and fling limits are read from
     * ViewConfiguration so they scale with screen density.
     */
    public StickZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context, new AccelerateInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * 通知滚动方向
     */
    private void notifyScrollDirection(MotionEvent event) {
        // For example, a down at y=100 followed by a move to y=115 with no x change gives
        // currentY=15, which is over 10 and positive, so onScrollDown fires.
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = x - downX;
                float currentY = y - downY;
                if (scrollUpOrDownListener != null) {
                    if (Math.abs(currentY) > Math.abs(currentX) && Math.abs(currentY) > 10) {
                        if (currentY > 0) {
                            scrollUpOrDownListener.onScrollDown();
                        } else {
                            scrollUpOrDownListener.onScrollUp();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Feeds the tracker only with moves whose horizontal travel exceeds 10 px and the vertical
     * travel, yet on release reads the vertical velocity from it.
     */
    private void handleHorizontalScroll(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        float currentX;
        float currentY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = x - downX;
                currentY = y - downY;
                if (Math.abs(currentX) > 0 && Math.abs(currentX) > Math.abs(currentY) && Math.abs(currentX) > 10) {
                    if (horizontalVelocityTracker == null) {
                        horizontalVelocityTracker = VelocityTracker.obtain();
                    }
                    horizontalVelocityTracker.addMovement(event);
                }
                break;
            // If no move qualified, the tracker is null, yVelocity stays 0 and nothing is
            // reported; with a minimum fling velocity of 50 px/s the threshold is 75 px/s.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentX = x - downX;
                currentY = y - downY;
                int yVelocity = 0;
                if (horizontalVelocityTracker != null) {
                    horizontalVelocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    yVelocity = (int) horizontalVelocityTracker.getYVelocity();
                    horizontalVelocityTracker.recycle();
                    horizontalVelocityTracker = null;
                }
                boolean fling = Math.abs(yVelocity) > minFlingVelocity * 1.5;
                if (fling && scrollDistanceListener != null) {
                    scrollDistanceListener.onScroll(downX, downY, currentX, currentY);
                }
                break;
        }
    }

    /**
     * Maximum scroll distance: for a measured top of 600 px and topOffset 80 it is 520; with
     * includeStatusBar it is 600 minus the status bar height, and topOffset is ignored.
     */
    private void updateTopViewHeight() {
        measuredTopViewHeight = topView.getMeasuredHeight();
        topViewHeight = measuredTopViewHeight - topOffset;
        if (includeStatusBar) {
            topViewHeight = measuredTopViewHeight - BaseUtil.getStatusBarHeight(getContext());
        }
    }

    protected void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the scroller's position, clamped by scrollTo, and invalidates to
        // schedule the next frame; onScroll is skipped while dragging because onTouchEvent reports
        // it then.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();

            if (!isDragging && scrollListener != null) {
                scrollListener.onScroll(getScrollY(), topViewHeight);
            }
        } else {
            //scroll stop
            if (scrollListener != null && !isDragging && Math.abs(lastVelocityY) > minFlingVelocity) {
                int direction = 0;
                if (lastVelocityY > 0) {
                    direction = DIRECTION_DOWN;
                } else if (lastVelocityY < 0) {
                    direction = DIRECTION_UP;
                }

                lastVelocityY = 0;
                scrollListener.onScrollStop(direction, getScrollY(), topViewHeight);
            }
        }
    }

    public boolean isInterceptForNewHome() {
        return interceptForNewHome;
    }

    /**
     * 增强子view对事件响应性
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The scrollable child is looked up again at the start of each gesture, since the
            // ViewPager page may have changed.
            getCurrentScrollView();
        }
        // Runs for every event, before the mode checks, so horizontal fling reports work even with
        // canScroll false or interceptForNewHome set.
        handleHorizontalScroll(event);

        if (interceptForNewHome) {
            notifyScrollDirection(event);
            return super.dispatchTouchEvent(event);
        }

        if (!canScroll) {
            notifyScrollDirection(event);
            return true;
        }

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                downY = y;
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = x - downX;
                float currentY = y - downY;
                if (scrollUpOrDownListener != null) {
                    if (Math.abs(currentY) > Math.abs(currentX) && Math.abs(currentY) > 10) {
                        if (currentY > 0) {
                            scrollUpOrDownListener.onScrollDown();
                        } else {
                            scrollUpOrDownListener.onScrollUp();
                        }
                    }
                }

                // Measured from lastTouchY, which onInterceptTouchEvent and onTouchEvent advance
                // on each handled move, so this is usually the step since the previous event.
                final float dragDistance = y - lastTouchY;
                // Recomputed on every move, so it overrides any value given to setTopViewHeight.
                updateTopViewHeight();
                if (currentScrollView instanceof ScrollView) {
                    // Collapsed, child at its top and finger moving down: the child holds the
                    // gesture but cannot scroll further, so the move is sent as CANCEL and a copy
                    // as a fresh DOWN, restarting the gesture so onInterceptTouchEvent can take
                    // the next move and expand the top view.
                    if (currentScrollView.getScrollY() == 0 && collapsed
                            && dragDistance > 0 && !dispatchedToChild) {
                        dispatchedToChild = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        // The copy is made after setAction(CANCEL) and then changed to DOWN;
                        // dispatchedToChild is already set, so the recursive calls skip this
                        // branch.
                        MotionEvent obtain = MotionEvent.obtain(event);
                        dispatchTouchEvent(event);
                        obtain.setAction(MotionEvent.ACTION_DOWN);
                        return dispatchTouchEvent(obtain);
                    }

                } else if (currentScrollView instanceof ListView) {
                    ListView listView = (ListView)currentScrollView;
                    // A first child whose top is exactly 0 is treated as the list showing its top.
                    View firstChild = listView.getChildAt(listView.getFirstVisiblePosition());


                    if ( !dispatchedToChild && firstChild != null
                            && firstChild.getTop() == 0 && collapsed
                            && dragDistance > 0) {
                        dispatchedToChild = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent obtain = MotionEvent.obtain(event);
                        this.dispatchTouchEvent(event);
                        obtain.setAction(MotionEvent.ACTION_DOWN);
                        return this.dispatchTouchEvent(obtain);
                    }
                } else if (currentScrollView instanceof RefreshLoadMoreListView) {
                    ListView listView = ((RefreshLoadMoreListView)currentScrollView).getRefreshableView();
                    View firstChild = listView.getChildAt(listView.getFirstVisiblePosition());


                    if ( !dispatchedToChild && firstChild != null
                            && firstChild.getTop() == 0
                            && collapsed && dragDistance > 0) {
                        dispatchedToChild = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent obtain = MotionEvent.obtain(event);
                        this.dispatchTouchEvent(event);
                        obtain.setAction(MotionEvent.ACTION_DOWN);
                        return this.dispatchTouchEvent(obtain);
                    }
                } else if (currentScrollView instanceof PullToRefreshRecyclerView) {
                    // canScrollVertically(-1) is false when the RecyclerView cannot scroll further
                    // up, meaning it is at its top.
                    boolean canTop = ((PullToRefreshRecyclerView)currentScrollView).getRefreshableView().canScrollVertically(-1);

                    if ( !dispatchedToChild
                            && !canTop
                            && collapsed
                            && dragDistance > 0) {
                        dispatchedToChild = true;
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent obtain = MotionEvent.obtain(event);
                        this.dispatchTouchEvent(event);
                        obtain.setAction(MotionEvent.ACTION_DOWN);
                        try {
                            return this.dispatchTouchEvent(obtain);
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                }
                break;
        }
        // Events that are not replayed continue through normal dispatch and reach
        // onInterceptTouchEvent.
        return super.dispatchTouchEvent(event);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    protected void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Clears gesture flags and collapsed without moving the view; collapsed is recomputed on the
     * next scrollTo.
     */
    public void reset() {
        collapsed = false;
        isDragging = false;
        lastTouchY = 0;
        dispatchedToChild = false;
        recycleVelocityTracker();
    }

    /**
     * For a ViewPager, instantiateItem returns the page's fragment, and the result is cast to
     * Fragment; if that fragment does not implement the interface, currentScrollView keeps its
     * previous value while currentPage still advances.
     */
    protected void getCurrentScrollView() {
        if (contentView instanceof ViewPager) {
            int currentItem = ((ViewPager) contentView).getCurrentItem();
            if (currentItem == currentPage) {
                return;
            }
            currentPage = currentItem;

            PagerAdapter adapter = ((ViewPager) contentView).getAdapter();
            if (adapter != null) {
                Fragment fragment = (Fragment) adapter.instantiateItem(contentView, currentItem);
                if (fragment != null) {
                    if (fragment instanceof IFeedFragmentAction.IStickScrollViewFragment) {
                        this.stickScrollViewFragment = (IFeedFragmentAction.IStickScrollViewFragment) fragment;
                        currentScrollView = stickScrollViewFragment.getScrollView();
                    }
                }
            }
        } else {
            // Any other content view is itself the scrollable, and its type decides which branch
            // the touch methods take.
            currentScrollView = contentView;
        }
    }

    /**
     * topView与状态栏的偏移高度
     */
    public int getTopOffset() {
        return topOffset;
    }

    public int getTopViewHeight() {
        return topViewHeight;
    }

    /**
     * Jumps without animation; scrollTo clamps the target to topViewHeight.
     */
    public void collapse() {
        if (!collapsed) {
            scrollTo(0, measuredTopViewHeight - topOffset);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptForNewHome) {
            return false;
        }

        if (!canScroll) {
            return true;
        }

        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                final float dragDistance = y - lastTouchY;

                float dragXDistance = x - lastTouchX;

                // Moves with no vertical change are ignored.
                if (dragDistance == 0) {
                    break;
                }
                // Horizontally dominant moves are left to children such as a ViewPager.
                if (Math.abs(dragXDistance) > Math.abs(dragDistance)) {
                    break;
                }

                getCurrentScrollView();

                // isDragging is set once the slop is passed even when the drag ends up not being
                // intercepted.
                if (Math.abs(dragDistance) > touchSlop) {
                    isDragging = true;
                    if (currentScrollView instanceof ScrollView) {
                        // && binds tighter than ||: intercept whenever expanded in any direction,
                        // or when collapsed with the ScrollView at its top and the finger moving
                        // down.
                        boolean b = !collapsed || currentScrollView.getScrollY() == 0
                                && collapsed
                                && dragDistance > 0;
                        if (b) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastTouchY = y;
                            intercepted = true;
                            // The move goes into the velocity tracker and lastTouchY is advanced,
                            // so onTouchEvent measures velocity and its first dy from this point.
                            return true;//如果处于折叠状态 拖拽高度大于TouchSlop,自己处理
                        }
                    } else if (currentScrollView instanceof ListView) {
                        ListView listView = (ListView) currentScrollView;
                        View firstChild = listView.getChildAt(listView.getFirstVisiblePosition());

                        // While expanded, intercept only if the first visible position is 0 or 1;
                        // while collapsed, only for a downward pull with the list at its top.
                        boolean b = (!collapsed && listView.getFirstVisiblePosition() <= 1)
                                || ((firstChild != null && firstChild.getTop() == 0 && collapsed)
                                && dragDistance > 0);
                        if (b) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastTouchY = y;
                            intercepted = true;
                            return true;//如果处于折叠状态 拖拽高度大于TouchSlop,自己处理

                        }
                    } else if (currentScrollView instanceof RefreshLoadMoreListView) {
                        ListView listView = ((RefreshLoadMoreListView) currentScrollView).getRefreshableView();
                        View firstChild = listView.getChildAt(listView.getFirstVisiblePosition());

                        // Fully expanded and pulling down below the nav view: the gesture is left
                        // to the list, for its own pull-to-refresh handling.
                        if (getScrollY() == 0 && dragDistance > 0 && Math.abs(dragDistance) > Math.abs(dragXDistance)
                                && y > navView.getBottom()) {
                            return false;
                        }
                        boolean b = !collapsed
                                || ((firstChild != null && firstChild.getTop() == 0 && collapsed)
                                && dragDistance > 0);
                        if (b) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastTouchY = y;
                            intercepted = true;
                            return true;//如果处于折叠状态 拖拽高度大于TouchSlop,自己处理
                        }
                    } else if (currentScrollView instanceof PullToRefreshRecyclerView) {
                        // Same rules as the list cases, without the nav view check; intercepted is
                        // not set in this branch.
                        boolean canTop = ((PullToRefreshRecyclerView) currentScrollView).getRefreshableView().canScrollVertically(-1);
                        if (getScrollY() == 0 && dragDistance > 0) {
                            return false;
                        }

                        boolean b = !collapsed || (!canTop && dragDistance > 0);
                        if (b) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastTouchY = y;
                            return true;//如果处于折叠状态 拖拽高度大于TouchSlop,自己处理
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The gesture is over, so drag and intercept flags and the velocity tracker are
                // reset.
                isDragging = false;
                intercepted = false;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        if (intercepted && interceptStateListener != null) {
            interceptStateListener.onIntercept(intercepted);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content height = screen height from BaseUtil for the top activity, minus the nav height,
        // topOffset and any subclass extra, so nav plus content fill the screen once the top is
        // scrolled away; children were already measured by super.onMeasure, so a later measure
        // pass uses this height.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = BaseUtil.getHasVirtualNavBarScreenHeight(BaseApplication.getTopActivity()) - navView.getMeasuredHeight()
                - topOffset - getContentViewExtraMinusHeight();
        onContentHeightMeasured(layoutParams.height);
    }

    /**
     * Subclass hook that receives the content height just computed; empty here.
     */
    protected void onContentHeightMeasured(int contentHeight) {

    }

    /**
     * Subclasses return extra pixels to subtract from the content height; 0 here.
     */
    protected int getContentViewExtraMinusHeight() {
        return  0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The top view's measured height is known once the size is set, so the scroll range is
        // recomputed here.
        updateTopViewHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!canScroll) {
            return true;
        }

        // Every event goes into the tracker, including those handed over from
        // onInterceptTouchEvent.
        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down stops a running fling so the finger catches the content where it is, and
                // returning true keeps the rest of the gesture here.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                lastTouchY = y;
                downY = y;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastTouchY;
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // The scroll offset moves opposite to the finger: from lastTouchY 300 to y
                    // 280, dy is -20 and scrollBy(0, 20) collapses the top view 20 px further.
                    scrollBy(0, (int) -dy);
                    if (scrollListener != null) {
                        scrollListener.onScroll(getScrollY(), topViewHeight);
                    }

                    // Reaching full collapse while moving up re-dispatches the event as a DOWN so
                    // children start a fresh gesture and take over scrolling, and clearing
                    // dispatchedToChild allows a later downward pull to be replayed again.
                    if (getScrollY() == topViewHeight && dy < 0) {//折叠状态下向上滑动
                        event.setAction(MotionEvent.ACTION_DOWN);
                        this.dispatchTouchEvent(event);
                        dispatchedToChild = false;
                    }
                }

                lastTouchY = y;
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                isDragging = false;
                // Velocity in px/s, capped at the maximum fling velocity; it is negated for fling
                // because scrollY grows when the finger moves up.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                lastVelocityY = velocityY;

                if (Math.abs(velocityY) > minFlingVelocity) {
                    fling(-velocityY);
                } else {
                    // set scroll stop
                    if (scrollListener != null) {
                        int direction = 0;
                        if (y - downY > 0) {
                            direction = DIRECTION_DOWN;
                        } else if (y - downY < 0) {
                            direction = DIRECTION_UP;
                        }
                        scrollListener.onScrollStop(direction, getScrollY(), topViewHeight);
                    }
                }
                recycleVelocityTracker();
            }
            break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Fling缓冲处理
     */
    private void fling(int velocityY) {
        // Fling bounds are 0 and topViewHeight, so the fling stops at either edge; invalidate
        // starts the computeScroll loop.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamped to [0, topViewHeight]: with topViewHeight 520, a request for 600 becomes 520 and
        // -10 becomes 0.
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        // Recomputed on every call, even when no scroll happened.
        collapsed = getScrollY() == topViewHeight;

        if (navScrollListener != null) {
            navScrollListener.scroll(getScrollY());
        }
        if (scrollListener != null) {
            // onScrollToEdge fires on each call at an edge, not only on arrival; onStateChange
            // fires only when full collapse is entered or left.
            if (y == 0 || y == topViewHeight) {
                scrollListener.onScrollToEdge(y, topViewHeight);
                if(!atBottomEdge && y == topViewHeight) {
                    atBottomEdge = true;
                    scrollListener.onStateChange(true);
                } else if(atBottomEdge && y != topViewHeight) {
                    atBottomEdge = false;
                    scrollListener.onStateChange(false);
                }
            } else if (atBottomEdge){
                atBottomEdge = false;
                scrollListener.onStateChange(false);
            }
        }
        // Tested against the clamped y, so any request beyond an edge also marks atEdge.
        if (y == 0 || y == topViewHeight) {
            atEdge = true;
        } else {
            atEdge = false;
        }
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setContent(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void setInterceptForNewHome(boolean interceptForNewHome) {
        this.interceptForNewHome = interceptForNewHome;
    }

    public void setMeasureTopViewHeightIncludeStatusBar(boolean includeStatusBar) {
        this.includeStatusBar = includeStatusBar;
    }

    public void setNav(View navView) {
        this.navView = navView;
    }

    public void setOnInterceptStateListener(OnInterceptStateListener listener) {
        this.interceptStateListener = listener;
    }

    public void setOnNavScrollListener(OnNavScrollListener navScrollListener) {
        this.navScrollListener = navScrollListener;
    }

    public void setOnScrollDistanceListener(OnScrollDistanceListener scrollDistanceListener) {
        this.scrollDistanceListener = scrollDistanceListener;
    }

    public void setOnScrollUpOrDownListener(StickZoomLayout.OnScrollUpOrDownListener scrollUpOrDownListener) {
        this.scrollUpOrDownListener = scrollUpOrDownListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setTop(View topView) {
        this.topView = topView;
    }

    /**
     * topView与状态栏的偏移高度
     */
    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    /**
     * Sets both heights, but updateTopViewHeight overwrites them from the measured top view on the
     * next size change or move.
     */
    public void setTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
        this.measuredTopViewHeight = topViewHeight;
    }

    /**
     * Animates from oldY by dy over duration milliseconds; it is ignored while atEdge, so it
     * cannot start from a point where the last scrollTo landed on 0 or topViewHeight.
     */
    public void smoothScrollBy(int oldY, int dy, int duration) {
        if (atEdge) {
            return;
        }
        scroller.startScroll(0, oldY, 0, dy, duration);
        invalidate();
    }

    public boolean isScrollable() {
        return canScroll;
    }

    /**
     * Clears atEdge first so the animation runs even when fully collapsed: from scrollY 520 it
     * scrolls by -520 over 300 ms.
     */
    public void smoothScrollToTop() {
        int oldY = getScrollY();
        atEdge = false;
        smoothScrollBy(oldY, -oldY, 300);
    }

    /**
     * currentY is the layout's scroll offset and maxY the current topViewHeight.
     */
    public interface ScrollListener {
        void onScroll(int currentY, int maxY);
        void onScrollToEdge(int currentY, int maxY);
        //判断滚动是否停止了
        void onScrollStop(int direction, int currentY, int maxY);

        /**
         * Receives true when a scroll reaches full collapse and false when it leaves it.
         */
        void onStateChange(boolean isBottomEdge);
    }

    public interface OnInterceptStateListener {
        void onIntercept(boolean intercept);
    }

    public interface OnNavScrollListener {
        /**
         * Receives the scroll offset after every scrollTo call.
         */
        void scroll(int scrollHeight);
    }

    public interface OnScrollUpOrDownListener {
        void onScrollUp();
        void onScrollDown();
    }

    public interface OnScrollDistanceListener {
        /**
         * x and y are the down point; dx and dy are the total travel from it at release.
         */
        void onScroll(float x, float y, float dx, float dy);
    }
}
