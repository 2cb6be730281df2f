/*
 * Stretches a header banner when the user pulls down while this sticky layout is scrolled to its
 * top, and springs it back on release. onFinishInflate wires the banner, the tab bar and the pager
 * into the parent's top, nav and content slots, and makes the banner the zoom view.
 * onInterceptTouchEvent looks at the current inner scrolling view to decide whether this layout
 * takes over a vertical drag. onTouchEvent records the banner's first measured size and turns pull
 * distance into a width increase through setZoom. On up or cancel, resetZoom animates that
 * increase back to zero, while scroll changes go to an optional listener.
 */
package com.ximalaya.ting.android.live.conch.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.common.viewutil.scrollzoom.ScrollTopZoomView;
import com.ximalaya.ting.android.host.view.StickZoomLayout;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class ConchHomeScrollZoomLayout extends StickZoomLayout {
    /**
     * Finger Y where the current pull is measured from. It is set on each move while not pulling
     * and scrolled to the top, and stays fixed once a pull starts.
     */
    private float downY3 = 0;
    /**
     * 图片初始宽度。
     */
    private int initialWidth = 0;
    /**
     * 图片初始高度。
     */
    private int initialHeight = 0;
    /**
     * Set to true when setZoom fires onZoomStart, so the listener is not told again while it stays
     * true.
     */
    public boolean zoomStarted;
    /**
     * 是否正在下拉。
     */
    private boolean pulling = false;
    /**
     * 下拉伸长的比率。
     */
    private float scaleRatio = 0.4f;
    /**
     * 总共可以伸长的倍数
     */
    private float maxScaleTimes = 2.0f;
    /**
     * 回弹速度的比率。
     */
    private float replyRatio = 0.5f;
    /**
     * The pager view found by id and handed to setContent as the scrolling content.
     */
    private ViewGroup scrollContainer;

    public ConchHomeScrollZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Animates from the banner's current extra width (measured width minus initialWidth) down to 0
     * over 400 ms, passing this layout to the update and end listener classes. For example, a
     * measured width of 1080 with an initialWidth of 900 gives values from 180 to 0.
     */
    private void resetZoom() {
        // 计算需要回弹的宽度增量。
        float value = this.zoomView.getMeasuredWidth() - this.initialWidth;
        ValueAnimator anim = ObjectAnimator.ofFloat(value, 0).setDuration((long) (value * this.replyRatio));
        anim.addUpdateListener(new ZoomAnimatorUpdateListener(this));
        anim.addListener(new ZoomAnimatorEndListener(this));
        anim.setDuration(400);
        anim.start();
    }

    /**
     * Last value passed to setZoom, stored before the max-scale check, so it also holds rejected
     * values.
     */
    private float zoomDelta;

    /**
     * Widens the zoom view by s pixels and scales its height by the same factor, keeping the
     * aspect ratio. It needs a positive initialWidth, which onTouchEvent fills in from the
     * measured size before the first call.
     */
    final void setZoom(float s) {
        XmLogger2.log("xm_conch", "setZoom s = " + s);
        this.zoomDelta = s;
        int startWidth = this.initialWidth;
        // Rejects growth past maxScaleTimes. With initialWidth 1000 and the default 2.0, s = 800
        // gives 1.8 and is applied, while s = 1200 gives 2.2 and returns with the view unchanged.
        if ((float)((startWidth + s)/(startWidth * 1d))>this.maxScaleTimes) {
            return;
        }
        // onZoomStart fires on the first accepted step, and only while zoomStarted is false.
        if (this.zoomListener != null && !this.zoomStarted) {
            this.zoomListener.onZoomStart();
            this.zoomStarted = true;
        }

        ViewGroup.LayoutParams lp = this.zoomView.getLayoutParams();
        lp.width = (int) (this.initialWidth + s);
        // Height uses the same ratio: width 1000 and height 400 with s = 200 gives 1200 by 480.
        // The following negative left margin of half the extra width (here -100) shifts the view
        // so it grows evenly to both sides.
        lp.height = (int) (this.initialHeight * ((this.initialWidth + s) / this.initialWidth));
        XmLogger2.log("xm_conch","w "+lp.width + " h "+ lp.height);
        ((MarginLayoutParams) lp).setMargins(-(lp.width - this.initialWidth) / 2, 0, 0, 0);
        this.zoomView.setLayoutParams(lp);
    }

    /**
     * The view that setZoom resizes. It is the banner by default and can be replaced through
     * setZoomView. Its measured size is read on the first touch, so it must already be laid out by
     * then.
     */
    private View zoomView;
    /**
     * After inflation, looks up the children by id: the banner becomes both the top part and the
     * zoom view, the tab bar becomes nav, and the pager becomes content. The top offset passed on
     * is the status bar height plus 50 dp.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setTop(findViewById(R.id.main_home_banner));
        setNav(findViewById(R.id.main_home_tab));
        scrollContainer = findViewById(R.id.main_ent_view_pager);
        setContent(scrollContainer);
        setTopOffset(BaseUtil.getStatusBarHeight(getContext())+ BaseUtil.dp2px(getContext(), 50));
        zoomView = findViewById(R.id.main_home_banner);
    }

    @Override
    protected void onContentHeightMeasured(int height) {
        super.onContentHeightMeasured(height);
    }

    /**
     * Returns true to take the gesture from the children. When interceptForNewHome is set it never
     * intercepts, and when canScroll is false it intercepts every event. Down records the start
     * point. A move intercepts only when it is mostly vertical, is beyond touchSlop, and the inner
     * view's rules below allow it. Up or cancel clears the drag state.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(interceptForNewHome) {
            return false;
        }
        if (!canScroll) {
            return true;
        }

        float touchY;
        float dis;
        final int action = event.getAction();
        touchY = event.getY();
        float touchX = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = touchY;
                lastTouchX = touchX;
                this.downY = touchY;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                dis = touchY - lastTouchY;
                float disx = touchX - lastTouchX;
                if (dis == 0) {
                    break;
                }
                // Mostly horizontal moves are not intercepted
                if (Math.abs(disx) > Math.abs(dis)) {
                    break;
                }
                // Refreshes currentScrollView, which picks the rule branch below.
                getCurrentScrollView();
                if (Math.abs(dis) > this.touchSlop) {
                    this.isDragging = true;
                    final ViewGroup currentScrollView1 = this.currentScrollView;
                    if (currentScrollView1 instanceof ScrollView) {
                        // Intercept while expanded. When collapsed, intercept only if the inner
                        // ScrollView is at scroll 0 and the finger moves down (dis > 0), so that
                        // expanding starts only once the inner content is at its top.
                        boolean canScroll = !this.collapsed || (currentScrollView1.getScrollY() == 0 && this.collapsed && dis > 0);
                        if (canScroll) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = touchY;
                            intercepted = true;
                            return true;
                        }
                    } else if (currentScrollView1 instanceof ListView) {
                        ListView lv = (ListView) currentScrollView1;
                        int position = lv.getFirstVisiblePosition();
                        View itemView = lv.getChildAt(position);
                        // For a plain ListView: intercept while expanded with the first visible
                        // position at most 1. When collapsed, intercept only if the child at the
                        // first visible index has top 0 and the finger moves down.
                        boolean canScroll = (!this.collapsed && lv.getFirstVisiblePosition() <= 1) ||
                                (itemView != null && itemView.getTop() == 0 && this.collapsed && dis > 0);
                        if (canScroll) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = touchY;
                            intercepted = true;
                            return true;
                        }
                    } else if (currentScrollView1 instanceof RefreshLoadMoreListView) {
                        ListView lv = ((RefreshLoadMoreListView) currentScrollView1).getRefreshableView();
                        int position = lv.getFirstVisiblePosition();
                        View itemView = lv.getChildAt(position);
                        // Returns false for a downward, mostly vertical drag below the nav bar
                        // while this layout is at scroll 0, leaving that gesture to the list.
                        if (getScrollY() == 0 && dis>0 && Math.abs(dis) > Math.abs(disx) && touchY > navView.getBottom()) {
                            return false;
                        }
                        boolean canScroll = (!this.collapsed) ||
                                (itemView != null && itemView.getTop() == 0 && this.collapsed && dis > 0);
                        if (canScroll) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = touchY;
                            intercepted = true;
                            return true;
                        }
                    } else if (currentScrollView1 instanceof PullToRefreshRecyclerView) {
                        PullToRefreshRecyclerView lv = (PullToRefreshRecyclerView) currentScrollView1;
                        boolean can = lv.getRefreshableView().canScrollVertically(-1);
                        // At scroll 0 a downward drag is left to the recycler. Otherwise it
                        // intercepts while expanded, or when collapsed if the recycler cannot
                        // scroll further up and the finger moves down.
                        if (getScrollY() == 0 && dis > 0) {
                            return false;
                        }
                        boolean canScroll = (!this.collapsed) || (!can && dis>0);
                        if (canScroll) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = touchY;
                            return true;
                        }
                    }else if (currentScrollView1 instanceof SmartRefreshRecycleView) {
                        SmartRefreshRecycleView lv = (SmartRefreshRecycleView) currentScrollView1;
                        boolean can = lv.getRecyclerView().canScrollVertically(-1);
                        // Same rule as the PullToRefreshRecyclerView branch, applied to the
                        // wrapped RecyclerView.
                        if (getScrollY() == 0 && dis > 0) {
                            return false;
                        }
                        boolean canScroll = (!this.collapsed) || (!can && dis>0);
                        if (canScroll) {
                            ensureVelocityTracker();
                            velocityTracker.addMovement(event);
                            lastTouchY = touchY;
                            return true;
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            // Clears the drag and intercept flags and releases the velocity tracker, so the next
            // gesture starts fresh.
            case MotionEvent.ACTION_UP: {
                this.isDragging = false;
                this.intercepted = false;
                recycleVelocityTracker();
            }
            break;
        }

        // The intercept listener is told on every event that arrives while the flag is still set,
        // not only once per gesture.
        if (this.intercepted) {
            if (this.interceptStateListener != null) {
                this.interceptStateListener.onIntercept(this.intercepted);
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * Receives every onScrollChanged of this layout; it is set through setOnScrollListener and may
     * be null.
     */
    private ScrollTopZoomView.OnScrollListener scrollListener4;

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldx, int oldy);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener4 != null) {
            scrollListener4.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Lazily takes the banner's measured size as the base size the first time either stored value
     * is zero or less. On a move at scroll 0 it starts a pull and zooms by the scaled finger
     * distance. Up or cancel springs back a pull in progress. Every path still passes the event to
     * the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int initialWidth = this.initialWidth;
        int initialHeight = this.initialHeight;
        if (initialWidth <= 0 || initialHeight <= 0) {
            initialWidth = zoomView.getMeasuredWidth();
            initialHeight = zoomView.getMeasuredHeight();
            this.initialWidth = initialWidth;
            this.initialHeight = initialHeight;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!this.pulling) {
                    final int scrollFromTop = this.getScrollY();
                    if (scrollFromTop != 0) {
                        // 未滚动到顶部时不处理下拉。
                        break;
                    } else {
                        // Until a pull starts, the baseline follows the finger, so the distance
                        // counts from the last move seen at the top.
                        this.downY3 = event.getY();
                    }
                }
                // Truncated to int: downY3 100, current Y 350 and the default ratio 0.4 give s =
                // 100. A finger above the baseline gives a negative s, which does not zoom.
                int s = (int) ((event.getY() - downY3) * this.scaleRatio);
                // 下拉时初始化标记，松手时需要回弹。
                if (s >= 0) {
                    this.pulling = true;
                    this.setZoom(s);
                }
                return super.onTouchEvent(event);
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // ACTION_UP or ACTION_CANCEL ends a pull and springs the view back. The pulling flag is
                // cleared even when no pull started.
                if (this.pulling) {
                    this.resetZoom();
                }
                this.pulling = false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnScrollListener(ScrollTopZoomView.OnScrollListener onScrollListener) {
        this.scrollListener4 = onScrollListener;
    }

    /**
     * Optional; setZoom checks for null before calling onZoomStart.
     */
    OnZoomListener zoomListener;

    public interface OnZoomListener {
        void onZoomStart();
        void onZoomEnd();
    }

    public void setOnZoomListener(OnZoomListener onZoomListener) {
        this.zoomListener = onZoomListener;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * replyRatio is read only in resetZoom.
     */
    public void setmReplyRatio(float replyRatio) {
        this.replyRatio = replyRatio;
    }

    /**
     * Multiplies finger travel into width growth: 0.5 turns a 200 px drag into 100 px wider.
     */
    public void setmScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * 最大能将图片伸长多少倍。
     */
    public void setmScaleTimes(int mScaleTimes) {
        this.maxScaleTimes = mScaleTimes;
    }

}
