/*
 * A sticky scrolling layout that enlarges a header view when the user pulls down while scrolled to
 * the top, then shrinks it back on release. onTouchEvent turns downward drag distance into extra
 * width through scaleRatio and passes it to setZoom. setZoom resizes zoomView, keeping its aspect
 * ratio and centring it. animateZoomBack drives setZoom back to zero through ZoomUpdateListener
 * and reports the end through ZoomAnimatorListener. Separately, onInterceptTouchEvent decides
 * whether a vertical drag goes to the inner refresh list or to this layout.
 */
package com.ximalaya.ting.android.main.space.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.scrollzoom.ScrollTopZoomView;
import com.ximalaya.ting.android.host.view.StickZoomLayout;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.main.SpaceDynamicAdapter;
import com.ximalaya.ting.android.memory.DebugLog;
import com.ximalaya.ting.android.xmutil.XmLogger;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SpaceScrollZoomLayout extends StickZoomLayout {
    private View zoomView;
    private float zoomStartY = 0;
    private int baseWidth = 0;
    private int baseHeight = 0;
    private boolean zooming = false;
    /**
     * scaleRatio converts finger travel into extra width, maxScaleTimes caps the width as a
     * multiple of baseWidth, and replyRatio feeds the zoom-back duration.
     */
    private float scaleRatio = 0.4f;
    private float maxScaleTimes = 2.0f;
    private float replyRatio = 0.5f;
    private ScrollTopZoomView.OnScrollListener scrollListener;
    private float zoomDelta;
    private ViewGroup contentLayout;
    /**
     * setZoom sets this right after calling onZoomStart, so later calls skip that callback while
     * it stays true.
     */
    public boolean zoomStarted;
    float downY;
    float lastTouchX;
    float lastTouchY;


    public interface OnScrollListener {
        void onScroll(int l, int t, int ov, int ot);
    }

    public interface OnZoomListener {
        void onZoomStart();

        void onZoomEnd();
    }

    OnZoomListener zoomListener;

    public SpaceScrollZoomLayout(Context context, AttributeSet sa) {
        super(context, sa);
    }


    final void setZoom(float s) {
        XmLogger.log("xm_conch", "setZoom s = " + s);
        // zoomDelta records the request even when the cap below rejects it.
        zoomDelta = s;
        // 最多只能缩放 maxScaleTimes 倍
        if ((float) ((baseWidth + s) / (baseWidth * 1.0)) > maxScaleTimes) {
            return;
        }
        if (zoomListener != null && !zoomStarted) {
            zoomListener.onZoomStart();
            zoomStarted = true;
        }
        ViewGroup.LayoutParams l = zoomView.getLayoutParams();
        l.width = (int) (baseWidth + s);
        // Height scales by the same factor as width, so baseHeight 600 with s = 500 becomes 900.
        // The negative left margin of half the growth, here -250, keeps the enlarged view centred
        // over its original spot.
        l.height = (int) (((baseWidth + s) / baseWidth) * baseHeight);
        XmLogger.log("xm_conch", "w " + l.width + " h " + l.height);
        ((MarginLayoutParams) l).setMargins(-(l.width - baseWidth) / 2, 0, 0, 0);
        zoomView.setLayoutParams(l);
    }

    private void animateZoomBack() {
        // The animation starts from the extra width the view currently has beyond baseWidth and
        // runs it down to 0, passing each frame through setZoom. It ends up lasting 400 ms.
        float duration = zoomView.getMeasuredWidth() - baseWidth;
        ValueAnimator animator = ObjectAnimator.ofFloat(duration, 0.f).setDuration((long) (replyRatio * duration));
        animator.addUpdateListener(new ZoomUpdateListener(this));
        animator.addListener(new ZoomAnimatorListener(this));
        animator.setDuration(400);
        animator.start();
    }

    @Override
    protected void onContentHeightMeasured(int contentHeight) {
        super.onContentHeightMeasured(contentHeight);
        if (dynamicAdapter != null) {
            dynamicAdapter.onPageChanged(contentHeight);
        }
    }

    @Override
    protected int getContentViewExtraMinusHeight() {
        return AutoSizeUtils.dp2px(getContext(), 55);
    }

    private SpaceDynamicAdapter dynamicAdapter;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // interceptForNewHome, canScroll, collapsed, touchSlop and velocityTracker come from
        // StickZoomLayout. When canScroll is false, every event is intercepted and children
        // receive none.
        if (interceptForNewHome) {
            return false;
        }
        if (!canScroll) {
            return true;
        }
        int action = ev.getAction();
        final float y = ev.getY();
        final float x = ev.getX();
        float dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Records where the touch started. lastTouchY is also updated whenever a move is
                // intercepted.
                lastTouchY = y;
                lastTouchX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE: {
                dy = y - lastTouchY;
                float dx = x - lastTouchX;
                // Moves with no vertical change, or with more horizontal than vertical travel, go
                // straight to super without a decision here.
                if (dy == 0) {
                    break;
                }
                if (Math.abs(dx) > Math.abs(dy)) {
                    break;
                }

                getCurrentScrollView();
                // An intercept is considered only after vertical travel passes touchSlop and only
                // when the current scroll view is a PullToRefreshRecyclerView.
                if (Math.abs(dy) > touchSlop) {
                    isDragging = true;
                    if (currentScrollView instanceof PullToRefreshRecyclerView) {
                        boolean scrollUp = ((PullToRefreshRecyclerView) currentScrollView).getRefreshableView().canScrollVertically(-1);

                        boolean intercept;
                        DebugLog.debug("onInterceptTouchEvent:",
                                "isTopHidden:" + collapsed + "  canScrollUp:" + !scrollUp + " dy=" + dy);
                        // While the header is collapsed, the list keeps the gesture if it can
                        // still scroll up or if the finger moves up (dy <= 0). Otherwise this
                        // layout takes it; for example, when collapsed with the list at its top,
                        // dy = 30 pulls the header back down.
                        if (collapsed && (scrollUp || dy <= 0)) {
                            intercept = false;
                        } else {
                            intercept = true;
                        }
                        DebugLog.debug("onInterceptTouchEvent:", "intercept:" + intercept);
                        if (intercept) {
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
                // The end of a gesture clears the drag state and frees the velocity tracker.
                isDragging = false;
                intercepted = false;
                recycleVelocityTracker();
        }
        // Reports an interception state kept by the parent class, then lets StickZoomLayout make
        // its own decision.
        if (intercepted && interceptStateListener != null) {
            interceptStateListener.onIntercept(intercepted);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setTop(findViewById(R.id.main_mine_top_layout));
        setNav(findViewById(R.id.main_fra_tab));
        contentLayout = findViewById(R.id.main_mine_content);
        setContent(contentLayout);
        // The top offset passed to the parent class is the status bar height plus 50 dp.
        setTopOffset(BaseUtil.getStatusBarHeight(getContext()) + BaseUtil.dp2px(getContext(), 50f));
        zoomView = findViewById(R.id.main_mine_top_zoom_view);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base size is captured lazily: the first touch after zoomView has a measured size
        // fixes baseWidth and baseHeight for all later zooms.
        if (baseWidth <= 0 || baseHeight <= 0) {
            // 记录原始宽度和高度
            baseWidth = zoomView.getMeasuredWidth();
            baseHeight = zoomView.getMeasuredHeight();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Once zooming, zoomStartY stays fixed. Before that, each move made while scrolled
                // to the top resets it to the current y, so the zoom starts at 0 from wherever the
                // pull began.
                if (zooming) {
                    // 继续放大
                } else {
                    // 判断是否在顶部
                    if (getScrollY() != 0) {
                        break;
                    }
                    zoomStartY = event.getY();
                }

                // Example: with scaleRatio 0.4, a 250 px downward drag adds 100 px of width. A net
                // upward drag gives a negative value and is ignored.
                int zoom = (int) ((event.getY() - zoomStartY) * scaleRatio);
                if (zoom < 0) {
                    break;
                }
                zooming = true;
                setZoom(zoom);

            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that actually zoomed animates back, and zooming is cleared either
                // way.
                if (zooming) {
                    animateZoomBack();
                }
                zooming = false;
                break;
        }
        return super.onTouchEvent(event);
    }


    public void setOnScrollListener(ScrollTopZoomView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        this.zoomListener = listener;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setmReplyRatio(float mReplyRatio) {
        this.replyRatio = mReplyRatio;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.scaleRatio = mScaleRatio;
    }

    /**
     * The cap is taken as a whole multiple and stored as a float.
     */
    public void setmScaleTimes(int mScaleTimes) {
        this.maxScaleTimes = mScaleTimes;
    }
}
