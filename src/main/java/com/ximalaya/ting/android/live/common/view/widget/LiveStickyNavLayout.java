/*
 * A vertical layout that scrolls itself by up to maxScrollY pixels so a top header collapses
 * before an inner scrollable takes over. The inner scrollable is a ScrollView, ListView or
 * RefreshLoadMoreListView, found either directly by id or inside the current ViewPager page's
 * fragment. onInterceptTouchEvent uses scrollState, innerState and isAtTop to decide whether this
 * layout takes a vertical drag; onTouchEvent then moves it with scrollBy and flings it through the
 * OverScroller. dispatchTouchEvent sends a cancel followed by a fresh down when the inner view is
 * at its start, the header is collapsed and the finger pulls down, so the gesture can pass back
 * here. scrollTo clamps each position, updates the shared state and reports changes to a
 * ScrollChangeListener; onMeasure sizes the content to the height left below the bars.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Field;

public class LiveStickyNavLayout extends LinearLayout {
    public static final String TAG = "LiveStickyNavLayout";

    /**
     * scrollState values are written only by scrollTo: TOP when scrollY is 0 (header fully shown),
     * MIDDLE in between, BOTTOM when scrollY equals maxScrollY.
     */
    public static final int SCROLL_STATE_BOTTOM = 0;
    public static final int SCROLL_STATE_TOP = 1;
    public static final int SCROLL_STATE_MIDDLE = 2;

    // scrollview最初是在顶部
    private boolean isAtTop = false;
    /**
     * Starts as TOP to match scrollY 0 before any scrollTo call.
     */
    private int scrollState = SCROLL_STATE_TOP;

    public static final int INNER_STATE_BOTTOM = 0;
    public static final int INNER_STATE_TOP = 1;
    public static final int INNER_STATE_MIDDLE = 2;
    /**
     * In the ListView branches only INNER_STATE_BOTTOM lets a downward drag be handed to this
     * layout while it is collapsed.
     */
    int innerState = INNER_STATE_BOTTOM;

    /**
     * Upper bound for this layout's own scrollY, used by scrollTo and fling; it is set by
     * onSizeChanged or setTopViewHeight.
     */
    private int maxScrollY;
    private View topView;
    private View indicatorView;
    private ViewGroup scrollView;
    private ViewPager viewPager;
    private View titleBar;
    /**
     * Limits the synthesized cancel-plus-down hand-over to once; onTouchEvent clears it when the
     * layout reaches maxScrollY while moving up.
     */
    private boolean cancelSent = false;

    private int touchSlop;//竖直方向能开始滚动的探测值
    /**
     * 追踪触屏事件，计算滑动速度
     */
    private VelocityTracker velocityTracker;
    /**
     * 惯性滚动
     */
    private OverScroller scroller;
    /**
     * 惯性滚动的最大最小速度
     */
    private int maxFlingVelocity, minFlingVelocity;
    /**
     * 是否在拖动
     */
    private boolean isDragging;
    /**
     * Shared by dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent; every dy and dx is
     * measured from these.
     */
    private float lastTouchY;
    private float lastTouchX;

    /**
     * Drives a fling: each frame reads the scroller's position, scrollTo clamps and applies it,
     * and invalidate schedules the next frame until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;//手指拖动的偏移量
                float dx = x - lastTouchX;

                // Only a move that is mostly vertical and longer than the slop counts. For
                // example, with a slop of 8, dy=20 and dx=5 pass, while dy=20 and dx=30 is left to
                // the ViewPager.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Refreshed first because the ViewPager page, and with it the inner view, may
                    // have changed since the last gesture.
                    updateCurrentScrollView();
                    if (scrollView instanceof ScrollView) {
                        // The inner ScrollView is at its top, the header is collapsed and the
                        // finger moves down: the gesture should go back to this layout.
                        if (scrollView.getScrollY() == 0 && isAtTop) {
                            if (dy > 0 && !cancelSent) {
                                cancelSent = true;
                                // The event is turned into a cancel so the children drop the
                                // gesture, and a copy is made. The copy is then re-sent as a down,
                                // which resets lastTouchY and lastTouchX and starts a fresh
                                // gesture that onInterceptTouchEvent can claim. Because the
                                // dispatch is recursive, cancelSent must be set first.
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                MotionEvent obtain = MotionEvent.obtain(ev);
                                dispatchTouchEvent(ev);
                                obtain.setAction(MotionEvent.ACTION_DOWN);
                                return dispatchTouchEvent(obtain);
                            }
                        }
                        // The ScrollView case ends here and never reaches the list checks.
                        break;
                    } else if (scrollView instanceof ListView) {
                        boolean check = false;
                        // Unlike the other two branches, this one does not check isAtTop; it
                        // relies only on innerState.
                        if (innerState == INNER_STATE_BOTTOM && !cancelSent && dy > 0) {
                            check = true;
                        }
                        if (check) {
                            cancelSent = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent obtain = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            return dispatchTouchEvent(obtain);
                        }
                    } else if (scrollView instanceof RefreshLoadMoreListView) {
                        ListView listView = ((RefreshLoadMoreListView) scrollView).getRefreshableView();
                        // The hand-over needs this child to sit at top 0, the header to be
                        // collapsed and a downward move; a null child, as in an empty list, blocks
                        // it.
                        View view = listView.getChildAt(listView.getFirstVisiblePosition());

                        boolean check = false;

                        if (!cancelSent && view != null && view.getTop() == 0 && isAtTop && dy > 0) {
                            check = true;
                        }
                        if (check) {
                            cancelSent = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent obtain = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);
                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            try {
                                return dispatchTouchEvent(obtain);
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                    }
                    /**
                     * scrollView 有可能是listView、scrollView、RefreshLoadMoreListView。所以这里要做一些处理
                     */
                }
        }
        // Every other case, including horizontal moves and moves under the slop, goes through
        // normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Callbacks fired from scrollTo: onOffsetChanged passes the previous and new fraction between
     * 0 and 1, onScrollChanged passes the previous and new scrollY, and onNavHided fires when the
     * layout reaches or leaves maxScrollY.
     */
    public static interface ScrollChangeListener {
        public void onOffsetChanged(float lastOffset, float offset);

        public void onScrollChanged(int lastScrollY, int scrollY);

        public void onNavHided(View indicatorView, boolean isHided);
    }

    /**
     * Forces vertical orientation; slop and fling speeds come from ViewConfiguration, already
     * scaled to the screen density.
     */
    public LiveStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.scroller = new OverScroller(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        this.minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Without a pager, navLayoutContext and scrollView must both be set, and indicatorView is read
     * without a null check. With a pager, the indicator, status bar, title bar and bottomHeight
     * are subtracted from BaseUtil's screen height; for example, 1920 - (120 + 60 + 150 + 0) =
     * 1590. A new height is applied only when it is positive and has changed, because
     * setLayoutParams requests another layout and measure.
     */
    private void updateContentHeight() {
        if (this.viewPager == null) {
            if (navLayoutContext != null && scrollView != null) {
                int height = navLayoutContext.getAvailableHeight();
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                layoutParams.height = height - indicatorView.getMeasuredHeight();
                scrollView.setLayoutParams(layoutParams);
            }
            // Returns so the pager sizing below is skipped.
            return;
        }

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        int height = 0;
        if (indicatorView != null) {
            height += indicatorView.getMeasuredHeight();

        }
        height += BaseUtil.getStatusBarHeight(getContext());

        if (titleBar != null) {
            height += titleBar.getMeasuredHeight();
        }
        if (bottomHeight > 0) {
            height += bottomHeight;
        }
        height = BaseUtil.getHasVirtualNavBarScreenHeight(getContext()) - height;
        if (height > 0 && height != lastContentHeight) {
            lastContentHeight = height;
            layoutParams.height = height;
            viewPager.setLayoutParams(layoutParams);
        }

    }

    /**
     * Created lazily so the tracker exists only during a gesture.
     */
    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Recycled and nulled, so the next initVelocityTracker obtains a fresh tracker.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Without a pager, the scroll view is looked up once by id and given the shared scroll
     * listener. With a pager, a lookup runs only when the page index changed or nothing is cached:
     * the page's fragment comes from the adapter's instantiateItem, and the view is found by id
     * inside it. With any other adapter type, or with no view found, the previous target stays.
     */
    final void updateCurrentScrollView() {
        XmLogger2.log(TAG, "updateCurrentScrollViewIfNeed");
        if (viewPager == null) {
            if (scrollView == null) {
                scrollView = (ViewGroup) findViewById(R.id.live_stickynavlayout_scroll_view);
                if (scrollView instanceof ListView) {
                    ((ListView) scrollView).setOnScrollListener(getNewListener());
                } else if (scrollView instanceof RefreshLoadMoreListView) {
                    ((RefreshLoadMoreListView) scrollView).getRefreshableView().setOnScrollListener(getNewListener());
                }
            }
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        if (currentItem != lastPageIndex || scrollView == null) {
            lastPageIndex = currentItem;
            PagerAdapter adapter = viewPager.getAdapter();
            // A local that shadows the field until a new, different view is confirmed.
            ViewGroup scrollView = null;
            if (adapter instanceof FragmentPagerAdapter) {
                Fragment fragment = (Fragment) ((FragmentPagerAdapter) adapter).instantiateItem(viewPager, currentItem);
                scrollView = fragment != null && fragment.getView() != null
                        ? (ViewGroup) fragment.getView().findViewById(R.id.live_stickynavlayout_innerscrollview)
                        : null;
            } else if (adapter instanceof FragmentStatePagerAdapter) {
                Fragment fragment = (Fragment) ((FragmentStatePagerAdapter) adapter).instantiateItem(viewPager, currentItem);
                scrollView = fragment != null && fragment.getView() != null
                        ? (ViewGroup) fragment.getView().findViewById(R.id.live_stickynavlayout_innerscrollview)
                        : null;
            }

            // Switches only to a new, different view, so the same list does not get its listener
            // reinstalled.
            if (scrollView != null && scrollView != this.scrollView) {
                this.scrollView = scrollView;
                if (this.scrollView instanceof ListView) {
                    ListView listView = (ListView) this.scrollView;
                    ((ListView) this.scrollView).setOnScrollListener(savedListViewListener);
                    // Reads AbsListView's private mOnScrollListener by reflection into
                    // savedListViewListener, which onDetachedFromWindow sets back. On either
                    // exception the trace is printed and savedListViewListener keeps its prior
                    // value.
                    try {
                        Field mOnScrollListener = AbsListView.class.getDeclaredField("mOnScrollListener");
                        mOnScrollListener.setAccessible(true);
                        savedListViewListener = (AbsListView.OnScrollListener) mOnScrollListener.get(listView);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    // The shared listener from getNewListener replaces whatever the list had.
                    listView.setOnScrollListener(getNewListener());
                } else if (this.scrollView instanceof RefreshLoadMoreListView) {
                    ((RefreshLoadMoreListView) this.scrollView).getRefreshableView().setOnScrollListener(getNewListener());
                }
            }
        }
    }

    /**
     * Set back on a plain ListView when this layout detaches.
     */
    AbsListView.OnScrollListener savedListViewListener;

    /**
     * One StickyNavScrollListener per layout, shared by all inner lists; it is created again after
     * a detach clears it.
     */
    public AbsListView.OnScrollListener getNewListener() {
        if (scrollListener == null) {
            scrollListener = new StickyNavScrollListener(this);
        }
        return scrollListener;
    }

    AbsListView.OnScrollListener scrollListener;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a plain ListView gets its saved listener back. Both listener fields are then
        // cleared, so the next attach starts from nothing.
        if (scrollView != null && savedListViewListener != null) {
            if (scrollView instanceof ListView) {
                ((ListView) scrollView).setOnScrollListener(savedListViewListener);
            }
        }
        scrollListener = null;
        savedListViewListener = null;
    }

    /**
     * Children are found by fixed ids. Without the pager id, the scroll view id is used directly.
     * With it, the view must be a ViewPager or a RuntimeException is thrown, and a
     * StickyNavPageListener is added on each inflate.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.live_stickynavlayout_topview);
        indicatorView = findViewById(R.id.live_stickynavlayout_indicator);
        View view = findViewById(R.id.live_stickynavlayout_viewpager);
        if (view == null) {
            viewPager = null;
            scrollView = (ViewGroup) findViewById(R.id.live_stickynavlayout_scroll_view);
            if (scrollView instanceof ListView) {
                ((ListView) scrollView).setOnScrollListener(getNewListener());
            } else if (scrollView instanceof RefreshLoadMoreListView) {
                ((RefreshLoadMoreListView) scrollView).getRefreshableView().setOnScrollListener(getNewListener());
            }
        } else {
            if (view instanceof ViewPager) {
                viewPager = (ViewPager) view;
            } else {
                throw new RuntimeException("id_stickynavlayout_viewpager show used by ViewPager !");
            }
            viewPager.addOnPageChangeListener(new StickyNavPageListener(this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        switch (action) {
            // Every cancel is claimed, including the one synthesized in dispatchTouchEvent.
            case MotionEvent.ACTION_CANCEL:
                return true;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;//手指拖动的偏移量
                float dx = x - lastTouchX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    updateCurrentScrollView();
                    // isDragging is set for any qualifying vertical move, even when the move is
                    // not taken, so the later ACTION_UP is then intercepted.
                    isDragging = true;
                    boolean check = false;
                    if (scrollView instanceof ScrollView) {
                        // Taken when the inner view is at its top and the header is not collapsed
                        // (either direction), or when it is collapsed and the finger moves down.
                        // For example, with isAtTop false, an inner scrollY of 0 and dy=-30, this
                        // layout takes the drag to collapse the header.
                        if ((!isAtTop && scrollView.getScrollY() == 0) || (scrollView.getScrollY() == 0 && isAtTop && dy > 0)) {
                            check = true;
                        }
                        if (check) {
                            // Seeds the tracker with this move and resets the last touch point, so
                            // onTouchEvent measures its first dy from here.
                            initVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastTouchY = y;
                            lastTouchX = x;
                            return true;
                        }
                    } else if (scrollView instanceof ListView) {
                        ListView listView = (ListView) scrollView;
                        // BOTTOM (collapsed) takes only downward drags, and with items only when
                        // innerState is BOTTOM. TOP (expanded) takes upward drags. MIDDLE takes
                        // the drag when innerState is BOTTOM or MIDDLE, or always when the list is
                        // empty.
                        switch (scrollState) {
                            case SCROLL_STATE_BOTTOM:
                                if ((listView.getAdapter() != null && listView.getAdapter().getCount() > 0)
                                        ? (innerState == INNER_STATE_BOTTOM && dy > 0)
                                        : (dy > 0)) {
                                    check = true;
                                }
                                break;
                            case SCROLL_STATE_TOP:
                                if ((listView.getAdapter() != null && listView.getAdapter().getCount() > 0)
                                        ? (dy < 0)
                                        : (dy < 0)) {
                                    check = true;
                                }
                                break;
                            case SCROLL_STATE_MIDDLE:
                                if (((ListView) scrollView).getAdapter() != null && ((ListView) scrollView).getAdapter().getCount() > 0) {
                                    check = innerState == INNER_STATE_BOTTOM || innerState == INNER_STATE_MIDDLE;
                                } else {
                                    check = true;
                                }
                                break;
                        }
                        if (check) {
                            return true;
                        }
                    } else if (scrollView instanceof RefreshLoadMoreListView) {
                        ListView listView = ((RefreshLoadMoreListView) scrollView).getRefreshableView();
                        check = false;
                        // Same rules as the ListView branch, applied to the list wrapped by
                        // RefreshLoadMoreListView.
                        switch (scrollState) {
                            case SCROLL_STATE_BOTTOM:
                                if ((listView.getAdapter() != null && listView.getAdapter().getCount() > 0)
                                        ? (innerState == INNER_STATE_BOTTOM && dy > 0)
                                        : (dy > 0)) {
                                    check = true;
                                }
                                break;
                            case SCROLL_STATE_TOP:
                                if ((listView.getAdapter() != null && listView.getAdapter().getCount() > 0)
                                        ? (dy < 0)
                                        : (dy < 0)) {
                                    check = true;
                                }
                                break;
                            case SCROLL_STATE_MIDDLE:
                                if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
                                    check = innerState == INNER_STATE_BOTTOM || innerState == INNER_STATE_MIDDLE;
                                } else {
                                    check = true;
                                }
                                break;
                        }
                        if (check) {
                            return true;
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // A drag marked in an earlier move claims the up; otherwise the tracker is
                // released here, since onTouchEvent will not see this gesture.
                if (isDragging) {
                    isDragging = false;
                    return true;
                } else {
                    recycleVelocityTracker();
                }
                break;
        }
        // Anything not claimed falls back to LinearLayout's default.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured first so the indicator and title bar have measured heights before
        // updateContentHeight reads them; a changed height takes effect on the next layout pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateContentHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (titleBar != null) {
            // With a title bar, 50dp stays visible. For example, a 600px top view at density 3
            // gives 600 - 150 = 450. topView must exist.
            maxScrollY = topView.getMeasuredHeight() - (BaseUtil.dp2px(getContext(), 50));
        } else {
            maxScrollY = topView.getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event, the down included, is fed to the tracker so the up can compute a fling
        // speed.
        initVelocityTracker();
        velocityTracker.addMovement(ev);
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();//中止动画
                }
                //记录落点
                lastTouchY = y;
                lastTouchX = x;
                // Returning true on a down keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastTouchY;
                float dx = x - lastTouchX;
                // A drag also starts here when the move was not intercepted as one but passes the
                // same slop and direction test.
                if (!isDragging && Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // scrollTo clamps the result. A finger moving up by 12px gives dy=-12 and
                    // scrollBy(0, 12), collapsing the header further.
                    scrollBy(0, (int) -dy);//随着手指的拖动，内容部分跟着走
                    //当scrollY滚动到临界点的处理
                    if (getScrollY() == maxScrollY && dy < 0) {//向上滑动到临界点时重新派发按下事件
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(ev);
                        // The inner view now owns the gesture, so a later downward pull at its top
                        // may send the cancel-plus-down hand-over again.
                        cancelSent = false;
                    }
                }

                lastTouchY = y;
                lastTouchX = x;
                break;

            case MotionEvent.ACTION_UP:
                isDragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);//计算一段时间段内的速度，unit=1000表示px/s
                int vy = (int) velocityTracker.getYVelocity();
                // The velocity is negated because a finger moving down (positive vy) must lower
                // scrollY. For example, vy=-3000 gives fling(3000), pushing toward maxScrollY.
                if (Math.abs(vy) > minFlingVelocity) {//上、下惯性的最小滑动速率
                    fling(-vy);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel drops the drag, the tracker and any running fling.
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
            default:
                break;
        }
        // Moves and ups return the LinearLayout result; only a down returns true directly.
        return super.onTouchEvent(ev);
    }

    private ScrollChangeListener scrollChangeListener;

    /**
     * Clamps y to 0..maxScrollY, then derives state and offset. For example, with maxScrollY 450,
     * y=500 becomes 450, giving BOTTOM, offset 1 and a single onNavHided(true); y=225 gives MIDDLE
     * and offset 0.5.
     */
    @Override
    public void scrollTo(int x, int y) {
        XmLogger2.log(TAG, "scrollTo " + y);
        y = y < 0 ? 0 : y;//临界处理,顶部
        y = y > maxScrollY ? maxScrollY : y;//临界处理,底部

        // The base scroll is skipped when nothing moved, but the listener callbacks below still
        // fire on every call.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }

        // lastScrollY is tracked only while a listener is set.
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(lastScrollY, getScrollY());
            lastScrollY = getScrollY();
        }

        // 距离顶部的距离是否等于最大距离
        isAtTop = getScrollY() == maxScrollY;

        // The offset is the collapsed fraction of the header: 0 when fully shown, 1 when fully
        // collapsed.
        float offset = 0;
        if (getScrollY() == 0) {
            scrollState = SCROLL_STATE_TOP;
            offset = 0;
        } else if (getScrollY() > 0 && getScrollY() < maxScrollY) {
            scrollState = SCROLL_STATE_MIDDLE;
            offset = getScrollY() * 1f / maxScrollY;
            // isNavHidden ensures onNavHided fires once per change instead of on every scroll
            // frame.
            if (isNavHidden) {
                isNavHidden = false;
                if (scrollChangeListener != null) {
                    scrollChangeListener.onNavHided(indicatorView, false);
                }
            }
        } else if (getScrollY() == maxScrollY) {
            scrollState = SCROLL_STATE_BOTTOM;
            offset = 1;
            if (!isNavHidden) {
                isNavHidden = true;
                if (scrollChangeListener != null) {
                    scrollChangeListener.onNavHided(indicatorView, true);
                }
            }
        }

        if (scrollChangeListener != null) {
            scrollChangeListener.onOffsetChanged(lastOffset, offset);
            lastOffset = offset;
        }
    }

    private boolean isNavHidden = false;
    /**
     * -1 forces the first updateCurrentScrollView call to look the page up.
     */
    private int lastPageIndex = -1;
    /**
     * -1 ensures the first positive content height is always applied.
     */
    private int lastContentHeight = -1;
    private float lastOffset;
    private int lastScrollY = 0;
    /**
     * Extra height kept free below the pager; it is subtracted in updateContentHeight only when
     * positive.
     */
    private int bottomHeight;
    private NavLayoutContext navLayoutContext;

    /**
     * Does not request layout; the value is used on the next measure.
     */
    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    /**
     * Read only when there is no ViewPager, to size the lone scroll view.
     */
    public void setNavLayoutContext(NavLayoutContext navLayoutContext) {
        this.navLayoutContext = navLayoutContext;
    }

    /**
     * Only getAvailableHeight must be implemented; the view hooks default to null and are not
     * called by this layout.
     */
    public static abstract class NavLayoutContext {
        public abstract int getAvailableHeight();

        public View getTopView() {
            return null;
        }

        public View getHeaderView() {
            return null;
        }

        public View getFooterView() {
            return null;
        }
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    /**
     * Changes the height subtracted in updateContentHeight and the 50dp reserve taken in
     * onSizeChanged.
     */
    public void setTitleBar(View header) {
        this.titleBar = header;
    }

    /**
     * Sets maxScrollY directly, always subtracting 50dp whether or not there is a title bar; a
     * later onSizeChanged recomputes it from topView.
     */
    public void setTopViewHeight(int height) {
        maxScrollY = height - (BaseUtil.dp2px(getContext(), 50));
    }

    /**
     * Starts the scroller from the current scrollY, bounded to 0..maxScrollY; positive vy raises
     * scrollY, and invalidate starts the computeScroll frames.
     */
    public void fling(int vy) {
        scroller.fling(0, getScrollY(), 0, vy, 0, 0, 0, maxScrollY);
        invalidate();
    }
}
