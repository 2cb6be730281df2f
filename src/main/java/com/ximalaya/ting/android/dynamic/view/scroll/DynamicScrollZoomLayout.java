/*
 * Extends a sticky-header layout with pull-down zoom of a background view. While the layout is
 * scrolled to its top, dragging down widens zoomView, and releasing runs an animator that brings
 * it back. onFinishInflate connects the base layout's top, nav and content views by id and finds
 * the background view. onInterceptTouchEvent decides, for each kind of inner scrolling view,
 * whether this layout takes the drag; it uses state from the base class such as collapsed,
 * lastTouchY and the velocity tracker. onTouchEvent turns the vertical distance since the zoom
 * began into a width increase for setZoom, and setZoom tells the zoom listener once when zooming
 * starts.
 */
package com.ximalaya.ting.android.dynamic.view.scroll;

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
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.common.viewutil.scrollzoom.ScrollTopZoomView;
import com.ximalaya.ting.android.host.view.StickZoomLayout;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class DynamicScrollZoomLayout extends StickZoomLayout {

    /**
     * Optional; setZoom checks it for null before calling onZoomStart.
     */
    OnZoomListener zoomListener;

    /**
     * 顶部可缩放的背景视图
     */
    private View zoomView;

    /**
     * 是否已开始缩放
     */
    public boolean zooming;

    /**
     * 最近一次传入的缩放偏移量
     */
    private float zoomDelta;

    /**
     * 缩放视图变动时的基础宽高
     */
    private int zoomBaseWidth = 0;
    private int zoomBaseHeight = 0;

    /**
     * 当前手势是否正在缩放
     */
    private boolean zoomActive = false;

    /**
     * 缩放手势起点的 Y 坐标
     */
    private float touchStartY = 0.0f;

    private ScrollTopZoomView.OnScrollListener scrollListener3;

    private ViewGroup contentView2;

    /**
     * 滑动缩放比例
     */
    private float scaleRatio = 0.4f;

    /**
     * 最大缩放倍数
     */
    private float scaleTimes = 2f;

    /**
     * 背景回弹的时长比例
     */
    private float replyRatio = 0.5f;


    public DynamicScrollZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 释放时背景回弹的动画
     */
    private void animateZoomBack() {
        // The growth in pixels of the zoom view over its base width. It is the start value of the
        // animation and the basis of a duration that the fixed 400 ms below then replaces.
        int dealtDistance = (int) (zoomView.getMeasuredWidth() - zoomBaseWidth);

        ValueAnimator anim = ObjectAnimator.ofFloat(dealtDistance, 0).setDuration((long) (dealtDistance * replyRatio));
        // Animated values run from the growth down to 0 and go to the update listener, which is
        // given this layout.
        anim.addUpdateListener(new ZoomAnimatorUpdateListener(this));
        anim.addListener(new ZoomEndAnimatorListener(this));
        anim.setDuration(400);
        anim.start();
    }

    /**
     * 按偏移量改变缩放视图的大小
     *
     * @param s 宽度的增量
     */
    final void setZoom(float s) {
        XmLogger2.log("xm_conch", "setZoom s = " + s);
        zoomDelta = s;

        // Growth beyond scaleTimes is ignored, although zoomDelta is still recorded. With a base
        // width of 1000 and scaleTimes 2, any s above 1000 returns early and leaves the last
        // accepted size.
        if ((zoomBaseWidth + s) / (zoomBaseWidth * 1f) > scaleTimes)
            return;

        // zooming stays true after this point, so onZoomStart fires only once until the flag is
        // set back to false.
        if (zoomListener != null && !zooming) {
            zoomListener.onZoomStart();
            zooming = true;
        }

        ViewGroup.LayoutParams lp = zoomView
                .getLayoutParams();

        lp.width = (int) (zoomBaseWidth + s);
        // Height grows by the same ratio as width, so the aspect ratio is kept. For example, a
        // base of 1000x600 with s = 200 gives 1200x720.
        lp.height = (int) (zoomBaseHeight * ((zoomBaseWidth + s) / zoomBaseWidth));

        XmLogger2.log("xm_conch", "w " + lp.width + " h " + lp.height);
        ((ViewGroup.MarginLayoutParams) lp).setMargins(-(lp.width - zoomBaseWidth) / 2, 0, 0, 0);
        zoomView.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The base layout sticks below a top offset equal to the status bar height plus 50dp.
        setTop(findViewById(R.id.dynamic_topic_top_layout));
        setNav(findViewById(R.id.main_list_top));
        contentView2 = findViewById(R.id.dynamic_page_content);

        setContent(contentView2);
        setTopOffset(BaseUtil.getStatusBarHeight(getContext()) + BaseUtil.dp2px(getContext(), 50));

        // The background that zooms; setZoomView can replace it later.
        zoomView = findViewById(R.id.dynamic_top_page_bg);
    }

    @Override
    protected void onContentHeightMeasured(int contentHeight) {
        super.onContentHeightMeasured(contentHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // When interceptForNewHome is set, every event is left to the children. When canScroll is
        // off, this layout takes every event.
        if (interceptForNewHome) {
            return false;
        }
        if (!canScroll) {
            return true;
        }

        final int action = ev.getAction();
        final float y = ev.getY();
        final float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                lastTouchX = x;
                this.downY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                float yDiff = y - lastTouchY;
                float xDiff = x - lastTouchX;
                // Only mostly vertical moves are considered. A zero vertical move, or one where
                // horizontal movement dominates, falls through to the base class.
                if (yDiff != 0 && !(Math.abs(xDiff) > Math.abs(yDiff))) {
                    getCurrentScrollView();
                    // Moves within touchSlop are not yet treated as a drag.
                    if (Math.abs(yDiff) > touchSlop) {
                        isDragging = true;
                        if (currentScrollView instanceof ScrollView) {
                            ScrollView sv = (ScrollView) currentScrollView;
                            int scrollY = sv.getScrollY();
                            // For a ScrollView, the drag is taken while the layout is expanded, or
                            // while collapsed if the ScrollView is at its top and the finger pulls
                            // down.
                            if (!collapsed || (scrollY == 0 && collapsed && yDiff > 0)) {
                                ensureVelocityTracker();
                                velocityTracker.addMovement(ev);
                                lastTouchY = y;
                                intercepted = true;
                                return true;
                            }
                        } else if (currentScrollView instanceof ListView) {
                            ListView lv = (ListView) currentScrollView;
                            View c = lv.getChildAt(lv.getFirstVisiblePosition());
                            // For a ListView, the header counts as showing when expanded with the
                            // first visible position at 1 or less, or when collapsed with that
                            // child flush at the top on a downward pull.
                            boolean headerIsShow = (!collapsed && lv.getFirstVisiblePosition() <= 1)
                                    || (c != null && c.getTop() == 0 && collapsed && yDiff > 0);

                            if (headerIsShow) {
                                ensureVelocityTracker();
                                velocityTracker.addMovement(ev);
                                lastTouchY = y;
                                intercepted = true;
                                return true;
                            }
                        } else if (currentScrollView instanceof RefreshLoadMoreListView) {
                            ListView lv = ((RefreshLoadMoreListView) currentScrollView).getRefreshableView();
                            View c = lv.getChildAt(lv.getFirstVisiblePosition());
                            int scrollY = getScrollY();
                            // At this layout's top, a downward pull that starts below the nav bar
                            // is left to the list.
                            if (scrollY == 0 && yDiff > 0 && Math.abs(yDiff) > Math.abs(xDiff) && y > navView.getBottom()) {
                                return false;
                            }
                            if (!collapsed ||
                                    (c != null && c.getTop() == 0 && collapsed && yDiff > 0)) {
                                ensureVelocityTracker();
                                velocityTracker.addMovement(ev);
                                lastTouchY = y;
                                intercepted = true;
                                return true;
                            }
                        }  else if (currentScrollView instanceof PullToRefreshRecyclerView) {
                            PullToRefreshRecyclerView recyclerView = (PullToRefreshRecyclerView) currentScrollView;
                            boolean canScrollUp = recyclerView.getRefreshableView().canScrollVertically(-1);
                            int scrollY = getScrollY();
                            if (scrollY == 0 && yDiff > 0) {
                                return false;
                            }
                            if (!collapsed ||
                                    (!canScrollUp && yDiff > 0)) {
                                ensureVelocityTracker();
                                velocityTracker.addMovement(ev);
                                lastTouchY = y;
                                return true;
                            }
                        } else if (currentScrollView instanceof SmartRefreshRecycleView) {
                            SmartRefreshRecycleView recyclerView = (SmartRefreshRecycleView) currentScrollView;
                            boolean canScrollUp = recyclerView.getRecyclerView().canScrollVertically(-1);
                            int scrollY = getScrollY();
                            if (scrollY == 0 && yDiff > 0) {
                                return false;
                            }
                            if (!collapsed ||
                                    (!canScrollUp && yDiff > 0)) {
                                ensureVelocityTracker();
                                velocityTracker.addMovement(ev);
                                lastTouchY = y;
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of a gesture clears the drag flags and releases the velocity tracker.
                isDragging = false;
                intercepted = false;
                recycleVelocityTracker();
                break;
        }
        // The listener is told only when intercepted is set; the returned decision still comes
        // from the base class.
        if (intercepted && interceptStateListener != null) {
            interceptStateListener.onIntercept(intercepted);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll change is forwarded to the listener set through setOnScrollListener.
        if (scrollListener3 != null) {
            scrollListener3.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base size is captured from the measured size while either dimension is still zero.
        // Once both are set they stay fixed, which setZoom and animateZoomBack depend on.
        if (zoomBaseWidth <= 0 || zoomBaseHeight <= 0) {
            zoomBaseWidth = zoomView.getMeasuredWidth();
            zoomBaseHeight = zoomView.getMeasuredHeight();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first move at the top records touchStartY, which gives a delta of 0 and
                // starts the zoom immediately; later moves measure from that point. Once the
                // layout has scrolled away from the top, a zoom cannot begin.
                if (!zoomActive) {
                    if (getScrollY() == 0)
                        touchStartY = event.getY();
                    else
                        return super.onTouchEvent(event);
                }

                // scaleRatio damps the finger movement: 100 px down with 0.4 widens the view by 40
                // px. A move back above touchStartY gives a negative delta and is ignored.
                int tempDelta = (int) ((event.getY() - touchStartY) * scaleRatio);
                if (tempDelta >= 0) {
                    zoomActive = true;
                    setZoom(tempDelta);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The view animates back only if this gesture zoomed, and the flag is cleared
                // either way.
                if (zoomActive)
                    animateZoomBack();
                zoomActive = false;
                break;

            default:
                break;
        }
        // Every path ends in the base class handler, so sticky scrolling still runs alongside the
        // zoom.
        return super.onTouchEvent(event);
    }


    public void setOnScrollListener(ScrollTopZoomView.OnScrollListener listener) {
        scrollListener3 = listener;
    }

    public void setOnZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }


    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * replyRatio only feeds the first duration in animateZoomBack, which is then set to 400 ms.
     */
    public void setmReplyRatio(float replyRatio) {
        this.replyRatio = replyRatio;
    }

    public void setmScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * Takes an int, so only whole multiples can be set through this method.
     */
    public void setmScaleTimes(int scaleTimes) {
        this.scaleTimes = scaleTimes;
    }

    /**
     * setZoom calls onZoomStart on the first accepted change of a zoom.
     */
    public interface OnZoomListener {
        /**
         * 当缩放开始时需要做什么，比如隐藏抬头
         */
        void onZoomStart();

        /**
         * 当缩放结束时需要做什么，比如还原抬头
         */
        void onZoomEnd();
    }

    /**
     * setOnScrollListener takes the ScrollTopZoomView listener rather than this interface.
     */
    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
