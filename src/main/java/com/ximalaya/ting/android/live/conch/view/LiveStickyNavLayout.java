/*
 * Vertical layout that scrolls a top banner out of view before an inner list takes over, so the
 * tab strip sticks at the top. scrollTo clamps the position to 0..scrollRange. It then derives
 * layoutStatus, isTopHidden and a 0 to 1 offset and reports them to a ScrollChangeListener.
 * dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent share lastTouchX/Y, beingDragged and
 * isInControl to pass a vertical drag between this layout and the list. The list is either a fixed
 * child or the current ViewPager page's list, found lazily by updateCurrentScrollView. onMeasure
 * sizes the pager to the height left below the tabs and bars.
 */
package com.ximalaya.ting.android.live.conch.view;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LiveStickyNavLayout extends LinearLayout {
    public static final String TAG = "LiveStickyNavLayout";

    /**
     * Static join-point descriptions for the two reflection failures in updateCurrentScrollView.
     * The matching one is handed to LogAspect after each stack trace is printed.
     */
    private static JoinPoint.StaticPart NO_SUCH_FIELD_POINT;
    private static JoinPoint.StaticPart ILLEGAL_ACCESS_POINT;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LiveStickyNavLayout.java", LiveStickyNavLayout.class);
        NO_SUCH_FIELD_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NoSuchFieldException", "", "", "", "void"), 476);
        ILLEGAL_ACCESS_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalAccessException", "", "", "", "void"), 478);
    }

    /**
     * Optional. When set, its height is subtracted from the pager height, and onSizeChanged takes
     * 50dp off scrollRange.
     */
    private View titleBar;

    private View bannerView;
    private View tabView;
    /**
     * Supplies the total height used to size a fixed scroll view when there is no ViewPager.
     */
    private NavLayoutContext navContext;
    /**
     * The list this layout currently drives: either the fixed child or the view with id
     * live_list_item_refresh_view in the current pager page.
     */
    private ViewGroup scrollView;

    public static final int STATUS_TOP_VIEW_HIDE = 0;
    public static final int STATUS_TOP_VIEW_SHOW_FULL = 1;
    public static final int STATUS_TOP_VIEW_SHOW_MIDDLE = 2;

    /**
     * Recomputed on every scrollTo: SHOW_FULL at 0, SHOW_MIDDLE strictly between 0 and
     * scrollRange, HIDE at scrollRange.
     */
    private int layoutStatus = STATUS_TOP_VIEW_SHOW_FULL;

    public static final int STATUS_SCROLL_VIEW_TOP = 0;
    public static final int STATUS_SCROLL_VIEW_MIDDLE = 1;
    public static final int STATUS_SCROLL_VIEW_BOTTOM = 2;
    /**
     * Read only in onInterceptTouchEvent and not written in this class. It is package-visible.
     */
    int scrollViewStatus = STATUS_SCROLL_VIEW_TOP;

    /**
     * Previous values, passed to the listener as the old arguments next to the new ones.
     */
    private float lastOffset;
    private int lastScrollY;

    private ViewPager viewPager;

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int touchSlop;
    private float lastTouchY;
    private float lastTouchX;
    /**
     * Largest allowed scrollY, which is the distance the top area travels before it is fully
     * hidden. Set by onSizeChanged or setTopViewHeight.
     */
    private int scrollRange;
    private boolean beingDragged;

    /**
     * Set when dispatchTouchEvent takes a downward drag back from a list that is already at its
     * top. Cleared in onTouchEvent once an upward drag reaches scrollRange again.
     */
    private boolean isInControl = false;

    private ScrollChangeListener scrollChangeListener;
    /**
     * Edge flag, so onNavHided fires once per change between shown and hidden rather than on every
     * scroll step.
     */
    private boolean navHidden = false;
    /**
     * Extra height reserved below the pager. Values of zero or less are ignored.
     */
    private int bottomHeight;

    /**
     * The ListView's own scroll listener, read by reflection before it is replaced. It is put back
     * on page change and on detach.
     */
    AbsListView.OnScrollListener originalScrollListener;

    /**
     * Touch slop and fling thresholds come from ViewConfiguration, so they scale with screen
     * density.
     */
    public LiveStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Page index whose list is cached in scrollView. The value -1 forces a lookup on the first
     * call.
     */
    private int currentItem = -1;
    private int lastContentHeight = -1; // 存放上一次内容区域高度的计算值，高度有变化才取设置

    /**
     * Without a pager, a found scroll view is given navContext's available height minus the tab
     * height. With a pager, the pager gets this layout's measured height minus the tab, status
     * bar, title bar and positive bottom heights.
     */
    private void updateContentHeight() {
        if (viewPager == null) {
            if (navContext != null && scrollView != null) {
                int availableHeight = navContext.getAvailableHeight();
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                layoutParams.height = availableHeight - tabView.getMeasuredHeight();
                scrollView.setLayoutParams(layoutParams);
            }
            return;
        }

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        int availableHeight = 0;
        if (tabView != null) {
            availableHeight += tabView.getMeasuredHeight();
        }
        availableHeight += BaseUtil.getStatusBarHeight(getContext());

        if (titleBar != null) {
            availableHeight += titleBar.getMeasuredHeight();
        }
        if (bottomHeight > 0) {
            availableHeight += bottomHeight;
        }

        // Example: 2000 − (120 + 60 + 150 + 0) = 1670. Zero or negative results are ignored, and
        // an unchanged value skips setLayoutParams, which avoids a new layout pass on every
        // measure.
        int newHeight = getMeasuredHeight() - availableHeight;

        if (newHeight > 0 && newHeight != lastContentHeight) {
            lastContentHeight = newHeight;
            layoutParams.height = newHeight;
            viewPager.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 针对ViewPager高度的处理
        updateContentHeight();
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Returns the tracker to the system pool. The next onTouchEvent obtains a fresh one through
     * ensureVelocityTracker.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * True exactly when scrollY equals scrollRange. Updated in scrollTo and read in
     * dispatchTouchEvent.
     */
    private boolean isTopHidden = false;


    /**
     * 动态获取ViewPager中当前页的内容控件，页码未变且已有控件时直接复用。
     */
    final void updateCurrentScrollView() {
        XmLogger2.log(TAG, "updateCurrentScrollViewIfNeed");
        // Without a pager, the fixed view is looked up once and given this layout's listener for
        // its type. ListView is checked before RefreshLoadMoreListView.
        if (viewPager == null) {
            if (scrollView == null) {
                scrollView = findViewById(R.id.live_stickynavlayout_scroll_view);
                if (scrollView instanceof ListView) {
                    ((ListView) scrollView).setOnScrollListener(getNewListener());
                } else if (scrollView instanceof RefreshLoadMoreListView) {
                    ((RefreshLoadMoreListView) scrollView).getRefreshableView().setOnScrollListener(getNewListener());
                }else if(scrollView instanceof SmartRefreshRecycleView){
                    ((SmartRefreshRecycleView) scrollView).getRecyclerView().addOnScrollListener(getNewRecyclerViewListener());
                }
            }
            return;
        }

        int newItem = viewPager.getCurrentItem();
        // A page change forces a fresh lookup even when a view is already cached.
        boolean isRealTime = newItem != currentItem;
        if (!isRealTime && scrollView != null) {
            return;
        }

        currentItem = newItem;
        PagerAdapter adapter = viewPager.getAdapter();
        ViewGroup newView = null;
        // Both adapter kinds are asked for the fragment at currentItem through instantiateItem.
        // Any other adapter type leaves newView null.
        if (adapter instanceof FragmentPagerAdapter) {
            FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) adapter;
            Fragment fragment = (Fragment) fragmentPagerAdapter.instantiateItem(viewPager,
                    currentItem);
            if (fragment != null && fragment.getView() != null) {
                newView = (ViewGroup) fragment.getView().findViewById(R.id.live_list_item_refresh_view);
            }
        } else if (adapter instanceof FragmentStatePagerAdapter) {
            FragmentStatePagerAdapter fragmentStatePagerAdapter = (FragmentStatePagerAdapter) adapter;
            Fragment fragment = (Fragment) fragmentStatePagerAdapter.instantiateItem(viewPager,
                    currentItem);
            if (fragment != null && fragment.getView() != null) {
                newView = (ViewGroup) fragment.getView().findViewById(R.id.live_list_item_refresh_view);
            }
        }

        // Stops when the page has no such view or it is already the driven list. currentItem is
        // already updated, so while a view is cached the same page is not searched again until the
        // page changes.
        if (newView == null || newView == scrollView) {
            return;
        }
        // The outgoing ListView gets its original listener back before the new list is taken over.
        if (scrollView instanceof ListView) {
            ((ListView) scrollView).setOnScrollListener(originalScrollListener);
        }
        scrollView = newView;
        if (scrollView instanceof ListView) {
            try {
                // The new list's current listener is read from the private AbsListView field
                // mOnScrollListener so it can be restored later. If reflection fails, the stack
                // trace is printed and reported to LogAspect, and the listener is replaced anyway.
                Field mOnScrollListener = AbsListView.class.getDeclaredField("mOnScrollListener");
                mOnScrollListener.setAccessible(true);
                originalScrollListener = (AbsListView.OnScrollListener) mOnScrollListener.get((AbsListView) newView);
            } catch (NoSuchFieldException e) {
                JoinPoint joinPoint = Factory.makeJP(NO_SUCH_FIELD_POINT, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            } catch (IllegalAccessException e) {
                JoinPoint joinPoint = Factory.makeJP(ILLEGAL_ACCESS_POINT, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                }
            }
            ((AbsListView) newView).setOnScrollListener(getNewListener());
        } else if (scrollView instanceof RefreshLoadMoreListView) {
            ((RefreshLoadMoreListView) scrollView).getRefreshableView().setOnScrollListener(getNewListener());
        } else if (scrollView instanceof SmartRefreshRecycleView) {
            ((SmartRefreshRecycleView) scrollView).getRecyclerView().addOnScrollListener(getNewRecyclerViewListener());
            XmLogger2.log(TAG, "addOnScrollListener");
        }
    }

    @Override
    public void computeScroll() {
        // Runs fling frames: each frame moves to the scroller's current Y, which scrollTo clamps,
        // then invalidates to ask for another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getAction();
        float y = e.getY();
        float x = e.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastTouchY;
                float dx = x - lastTouchX;
                // A move counts only after it passes touch slop and is more vertical than
                // horizontal. dy is measured from the last down.
                if (Math.abs(dy) > touchSlop) {
                    if (Math.abs(dy) > Math.abs(dx)) {
                        updateCurrentScrollView();

                        if (scrollView instanceof SmartRefreshRecycleView) {
                            RecyclerView lv = ((SmartRefreshRecycleView) scrollView).getRecyclerView();
                            lv.getChildAt(0);


                            XmLogger2.print("dispatchTouchEvent:", "isInControl" + isInControl + " isTopHidden：" + isTopHidden + " dy:" + dy + "  lv.canScrollVertically(-1)" + lv.canScrollVertically(-1));

                            //在下拉, 且列表已到顶部, 且顶部区域已隐藏的时候
                            if (!isInControl && !lv.canScrollVertically(-1) && isTopHidden && dy > 0) {
                                isInControl = true;
                                //此时事件处理权交给自己
                                MotionEvent cancelEvent = MotionEvent.obtain(e);
                                e.setAction(MotionEvent.ACTION_CANCEL);
                                dispatchTouchEvent(e);
                                cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                                return dispatchTouchEvent(cancelEvent);
                            }
                        }
                    }
                }
                break;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bannerView = findViewById(R.id.main_home_banner);
        tabView = findViewById(R.id.main_home_tab);
        View viewPagerView;
        // With no view of id main_ent_view_pager, the layout works on a fixed scroll view. If that
        // view exists it must be a ViewPager, or inflation fails with a RuntimeException.
        if ((viewPagerView = findViewById(R.id.main_ent_view_pager)) == null) {
            viewPager = null;
            scrollView = findViewById(R.id.live_stickynavlayout_scroll_view);
            if (scrollView instanceof ListView) {
                ((ListView) scrollView).setOnScrollListener(getNewListener());
            } else if (scrollView instanceof RefreshLoadMoreListView) {
                ((RefreshLoadMoreListView) scrollView).getRefreshableView().setOnScrollListener(getNewListener());
            } else if (scrollView instanceof SmartRefreshRecycleView) {
                ((SmartRefreshRecycleView) scrollView).getRecyclerView().addOnScrollListener(getNewRecyclerViewListener());
            }
            return;
        }
        if (viewPagerView instanceof ViewPager) {
            viewPager = ((ViewPager) viewPagerView);
            // The page listener is given this layout so it can react to page switches.
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        } else {
            throw new RuntimeException("id_stickynavlayout_viewpager show used by ViewPager !");
        }
    }

    AbsListView.OnScrollListener scrollListener;

    /**
     * Despite the name, this returns one cached listener per layout, shared by every list it is
     * attached to. It is recreated only after onDetachedFromWindow clears it.
     */
    public AbsListView.OnScrollListener getNewListener() {
        if (scrollListener == null) {
            scrollListener = new AbsListScrollListener(this);
        }
        return scrollListener;
    }

    RecyclerView.OnScrollListener recyclerViewScrollListener;

    /**
     * Cached the same way as the AbsListView listener, but not cleared on detach.
     */
    public RecyclerView.OnScrollListener getNewRecyclerViewListener() {
        if (recyclerViewScrollListener == null) {
            recyclerViewScrollListener = new RecyclerScrollListener(this);
        }
        return recyclerViewScrollListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hands the ListView its own listener back so it no longer calls into this detached
        // layout.
        if (scrollView != null && originalScrollListener != null && scrollView instanceof ListView) {
            ((ListView) scrollView).setOnScrollListener(originalScrollListener);
        }
        scrollListener = null;
        originalScrollListener = null;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastTouchY;
                float dx = x - lastTouchX;

                if (Math.abs(dy) > touchSlop) {
                    if (Math.abs(dy) > Math.abs(dx)) {
                        updateCurrentScrollView();
                        // Set even when the move is not intercepted, so onTouchEvent scrolls at
                        // once if it later receives moves.
                        beingDragged = true;
                        if (scrollView instanceof SmartRefreshRecycleView) {
                            RecyclerView lv = ((SmartRefreshRecycleView) scrollView).getRecyclerView();
                            XmLogger2.print("onInterceptTouchEvent:", "mLayoutScrollStatus:" + layoutStatus + "" +
                                    "   mScrollViewStatus:" + scrollViewStatus + "  dy=" + dy);

                            // 根据顶部区域和列表的滚动状态决定是否拦截
                            boolean disallow = false;
                            // Top hidden: intercept a downward drag when the list is at its top,
                            // judged by the tracked status or by canScrollVertically(-1). Top
                            // fully shown: intercept any upward drag so the banner scrolls first.
                            // Partly shown: intercept unless the list is in its middle.
                            switch (layoutStatus) {
                                case STATUS_TOP_VIEW_HIDE:
                                    if (scrollViewStatus == STATUS_SCROLL_VIEW_TOP && dy > 0) {
                                        XmLogger2.print("onInterceptTouchEvent:", "STATUS_TOP_VIEW_HIDE 拦截：" + true);
                                        disallow = true;
                                    }
                                    if (lv != null && !lv.canScrollVertically(-1) && dy > 0) {
                                        XmLogger2.print("onInterceptTouchEvent:", "STATUS_TOP_VIEW_HIDE 拦截1：" + true);
                                        disallow = true;
                                    }
                                    break;
                                case STATUS_TOP_VIEW_SHOW_FULL:
                                    if (dy < 0) {
                                        XmLogger2.print("onInterceptTouchEvent:", "STATUS_TOP_VIEW_SHOW_FULL 拦截：" + true);
                                        disallow = true;
                                    }
                                    break;
                                case STATUS_TOP_VIEW_SHOW_MIDDLE:
                                    // A list with no adapter or no items has nothing to scroll, so
                                    // the layout takes the gesture.
                                    if (lv.getAdapter() == null || lv.getAdapter().getItemCount() <= 0) {
                                        disallow = true;
                                        break;
                                    }
                                    switch (scrollViewStatus) {
                                        case STATUS_SCROLL_VIEW_TOP:
                                            XmLogger2.print("onInterceptTouchEvent:", "STATUS_SCROLL_VIEW_TOP 拦截：" + true);
                                            disallow = true;
                                            break;
                                        case STATUS_SCROLL_VIEW_BOTTOM:
                                            XmLogger2.print("onInterceptTouchEvent:", "STATUS_SCROLL_VIEW_BOTTOM 拦截：" + true);
                                            disallow = true;
                                            break;
                                    }
                                    break;
                            }

                            if (disallow) {
                                return true;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel is always intercepted. The takeover in dispatchTouchEvent relies on
                // this.
                return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event feeds the velocity tracker so ACTION_UP can measure fling speed.
        ensureVelocityTracker();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();

        XmLogger2.log(TAG, "onTouchEvent = " + event.getAction());
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling. Returning true claims the gesture so later
                // moves arrive here.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                lastTouchX = x;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastTouchY;
                float dx = x - lastTouchX;
                if (!beingDragged && Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > touchSlop) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    // Finger movement maps one to one to scroll: a finger moving down 30px gives
                    // scrollBy(0, -30), which scrollTo then clamps.
                    scrollBy(0, (int) (-dy));

                    // Once an upward drag has fully hidden the top area, the event is sent again
                    // as ACTION_DOWN so the children start a fresh gesture. isInControl is cleared
                    // so dispatchTouchEvent may take the gesture back later.
                    if (getScrollY() == scrollRange && dy < 0) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        isInControl = false;
                    }
                }
                // Updated on every move, so dy here is the change since the previous event.
                lastTouchY = y;
                lastTouchX = x;
                break;
            }
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                // Velocity is in pixels per second, capped at maxFlingVelocity. It is negated for
                // fling because a finger moving down must lower scrollY.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void fling(int velocityY) {
        // Flings only vertically, bounded to 0..scrollRange. computeScroll then applies each step.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, scrollRange);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With a title bar, 50dp of the banner stays visible. For example, a 600px banner with
        // 150px for 50dp gives scrollRange 450. Without a title bar the whole banner height is
        // used.
        super.onSizeChanged(w, h, oldw, oldh);
        if (titleBar != null) {
            scrollRange = bannerView.getMeasuredHeight() - BaseUtil.dp2px(getContext(), 50);
        } else {
            scrollRange = bannerView.getMeasuredHeight() ;
        }
    }


    @Override
    public void scrollTo(int x, int y) {
        XmLogger2.log(TAG, "scrollTo " + y);
        if (y < 0) {
            y = 0;
        }
        if (y > scrollRange) {
            y = scrollRange;
        }
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(lastScrollY, getScrollY());
            lastScrollY = getScrollY();
        }
        isTopHidden = getScrollY() == scrollRange;

        // offset is 0 when the top is fully shown and scrollY/scrollRange in between (for example
        // 225/450 = 0.5). It stays 1 when hidden, and the last branch reports 0.
        float offset = 1f;
        if (getScrollY() == 0) {
            layoutStatus = STATUS_TOP_VIEW_SHOW_FULL;
            offset = 0f;
        } else if (getScrollY() > 0 && getScrollY() < scrollRange) {
            layoutStatus = STATUS_TOP_VIEW_SHOW_MIDDLE;
            offset = getScrollY() * 1f / scrollRange;
            // Leaving the hidden state tells the listener the tab is shown again, once per change.
            if (navHidden) {
                navHidden = false;
                if (scrollChangeListener != null) {
                    scrollChangeListener.onNavHided(tabView, false);
                }
            }
        } else if (getScrollY() == scrollRange) {
            layoutStatus = STATUS_TOP_VIEW_HIDE;
            if(!navHidden) {
                navHidden = true;
                if (scrollChangeListener != null) {
                    scrollChangeListener.onNavHided(tabView, true);
                }
            }
        } else {
            offset = 0f;
        }
        if (scrollChangeListener != null) {
            scrollChangeListener.onOffsetChanged(lastOffset, offset);
            lastOffset = offset;
        }
    }


    /**
     * Takes effect at the next measure, through updateContentHeight.
     */
    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    /**
     * scrollTo calls these on every call, including when the clamped position did not move.
     */
    public interface ScrollChangeListener {
        void onScrollChanged(int oldScrollY, int newScrollY);

        void onOffsetChanged(float oldOffSet, float newOffSet);

        void onNavHided(View view, boolean hided);
    }

    public void setNavLayoutContext(NavLayoutContext navContext) {
        this.navContext = navContext;
    }

    /**
     * Only getAvailableHeight is used here, to size a fixed scroll view. The view getters return
     * null unless overridden.
     */
    public abstract static class NavLayoutContext {
        public View getHeaderView() {
            return null;
        }

        public View getStickyView() {
            return null;
        }

        public View getFooterView() {
            return null;
        }

        public abstract int getAvailableHeight();
    }

    public void setTitleBar(View titleBar) {
        this.titleBar = titleBar;
    }

    public void setTopViewHeight(int topViewHeight) {
        // Sets scrollRange directly and always keeps 50dp visible, with or without a title bar. A
        // later onSizeChanged recomputes it from the banner.
        scrollRange =   topViewHeight - BaseUtil.dp2px(getContext(), 50);
    }
}
