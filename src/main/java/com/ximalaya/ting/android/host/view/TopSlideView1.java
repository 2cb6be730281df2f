/*
 * A full-screen FrameLayout the user drags downward to dismiss, tracking the drag as a negative
 * scrollY between -screenHeight and 0. init stacks a shadow view one screen height above a white
 * content container, and updateShadowAlpha fades that shadow as the content moves.
 * onInterceptTouchEvent claims mostly vertical downward drags while the inner scroll view is near
 * its top. onTouchEvent follows the finger and on release starts a Scroller animation that
 * computeScroll drives, calling the finish listener near -screenHeight and keepFragment at 0.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.R;

public class TopSlideView1 extends FrameLayout {
    /**
     * screenHeight is read once in init and sets both the drag range and the shadow height.
     */
    private int touchSlop, screenHeight;

    private Scroller scroller;// 滚动控制类

    private VelocityTracker velocityTracker;// 速率追踪器

    private float lastTouchY, lastTouchX;// 上次触摸点坐标

    /**
     * Compared with the Y velocity in pixels per 100 ms.
     */
    private final int flingThreshold = 50;// 触发滚动的速度阈值

    private Context context;

    /**
     * Set through setInnerScrollView; while it is null no drag is intercepted from the children.
     */
    private ViewGroup innerScrollView;

    private ViewGroup contentContainer;

    private View shadowView;

    private SlideView.IOnFinishListener finishListener;

    private SlideView.SlideListener slideListener;

    public TopSlideView1(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TopSlideView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public TopSlideView1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * True from down until up or cancel; computeScroll clears the background only when it is
     * false.
     */
    private boolean isMoving = false;

    /**
     * Starts true and is set again whenever a downward drag is intercepted, so slideStart fires on
     * the first event onTouchEvent handles after that.
     */
    private boolean shouldStartSlide = true;

    private void init(Context context) {
        this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setBackgroundResource(0);

        // A negative top margin equal to its height places the shadow entirely above the content,
        // so it only comes into view as scrollY goes negative.
        shadowView = new View(context);
        shadowView.setBackgroundResource(R.drawable.host_bg_shadow_top1);
        screenHeight = BaseUtil.getScreenHeight(context);
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, screenHeight);
        params.setMargins(0, -screenHeight, 0, 0);
        addView(shadowView, params);
        // Added after the shadow, so it is drawn on top of it.
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentContainer, containerLp);
    }

    public void setOnFinishListener(SlideView.IOnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setSlideListener(SlideView.SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    private void updateShadowAlpha() {
        if (shadowView == null)
            return;
        int scrollY = getScrollY();
        // Alpha is 1 at rest and 0 at -screenHeight; e.g. screenHeight 2000 and scrollY -500 give
        // (2000 - 500) / 2000 = 0.75.
        float alpha = (screenHeight * 1.0f + scrollY) / screenHeight;
        shadowView.setAlpha(alpha);
    }

    private void notifyFinished() {
        if (finishListener != null && finishListener.onFinish()) {
        }
    }

    /**
     * Set by a qualifying downward drag and cleared on the next down; while true every event of
     * the gesture goes to onTouchEvent.
     */
    private boolean isInterceptingSlide = false;

    @Override
    public void computeScroll() {
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                    updateShadowAlpha();
                    int finishOffset = -screenHeight ;
                    // Any animation frame that lands within 10 px of the bottom of the range calls
                    // the finish listener.
                    if (y < finishOffset + 10) {
                        notifyFinished();
                    }
                    // Reaching 0 during an animation is reported through keepFragment.
                    if (getScrollY() == 0) {
                        if (slideListener != null) {
                            slideListener.keepFragment();
                        }
                    }
                }
                postInvalidate();
            }
        }else {
            // Once the animation has finished and no finger is down, the background drawable is
            // cleared.
            if (!isMoving)
                setBackgroundDrawable(null);
        }
    }

    public void resetScroll(){
        // Jumps to rest without updating the shadow alpha or telling either listener.
        scrollTo(0 , 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isInterceptingSlide = false;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, since lastTouchX/Y are not updated on moves here.
                float deltaY = y - lastTouchY;
                float deltaX = Math.abs(x - lastTouchX);
                float dis = Math.abs(deltaY);
                // Upward moves beyond slop are left to the children so the inner view can scroll
                // its content.
                if (deltaY < 0) { //向上滑动
                    if (dis > touchSlop) {
                        return false;
                    }
                } else if (deltaY > 0 && dis > touchSlop && dis > deltaX) { //向下滑动
                    // The inner view may already be scrolled by up to touchSlop pixels and still
                    // hand the drag to this layout.
                    if (innerScrollView != null && innerScrollView.getScrollY() <= touchSlop) {
                        isInterceptingSlide = true;
                        shouldStartSlide = true;
                    }
                }

                break;
        }
        // Once claimed, the gesture stays with this layout until the next down.
        if (isInterceptingSlide)
            return isInterceptingSlide;
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isTouchInsideInnerView(float x, float y) {
        if (innerScrollView == null)
            return false;
        // Bounds come from the inner view's getLeft/Top/Right/Bottom, which are relative to its
        // parent, and points on the edges count as outside.
        if (x > innerScrollView.getLeft() && x < innerScrollView.getRight() && y > innerScrollView.getTop() && y < innerScrollView.getBottom())
            return true;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so this layout consumes everything that reaches it,
        // including a down that no child took.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        float x = event.getX();
        float y = event.getY();
        if (shouldStartSlide) {
            shouldStartSlide = false;
            if (slideListener != null)
                slideListener.slideStart();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = true;

                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;
                // Positive when the finger moves up; the resulting position is clamped into
                // [-screenHeight, 0].
                float deltaY = lastTouchY - y;
                lastTouchY = y;
                float scrollY = getScrollY() + deltaY;
                int maxScrollY = 0;
                int minScrollY = -screenHeight;
                if (scrollY > maxScrollY)
                    scrollY = maxScrollY;
                else if (scrollY < minScrollY)
                    scrollY = minScrollY;
                scrollTo(getScrollX(), (int) scrollY);
                updateShadowAlpha();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isMoving = false;
                if (slideListener != null)
                    slideListener.slideEnd();
                // Velocity in pixels per 100 ms, positive downward.
                velocityTracker.computeCurrentVelocity(100);
                float vY = velocityTracker.getYVelocity();
                // newY is a distance handed to startScroll; every branch aims for either 0 or
                // -screenHeight.
                float newY = 0;
                int nowScrollY = getScrollY();
                if (nowScrollY <= 0) {
                    if (vY > flingThreshold) {// 向下滑动到最低
                        newY = -screenHeight - nowScrollY;
                    } else if (vY < -flingThreshold) {// 向上滑动最高
                        newY = -nowScrollY;
                    } else {
                        // A slow release picks the nearer end: with screenHeight 2000, scrollY
                        // -1200 is below -1000, so newY is -800 and it ends at -2000; -600 gives
                        // +600 back to 0.
                        if (nowScrollY < (-screenHeight / 2)) {
                            newY = -screenHeight - nowScrollY;
                        } else if (nowScrollY >= (-screenHeight / 2)) {
                            newY = -nowScrollY;
                        }
                    }
                }
                // A positive offset, which the clamped moves never produce, is brought back to 0.
                if (nowScrollY > 0)
                    newY = -nowScrollY;
                animateScrollTo((int) newY);

                break;
        }
        return true;
    }

    public void setInnerScrollView(ViewGroup scrollView) {
        innerScrollView = scrollView;
    }

    /**
     * 缓慢平滑滚动
     *
     * @param y y 轴滚动距离
     */
    private void animateScrollTo(int y) {
        // startScroll takes a start and a distance; invalidate triggers computeScroll, which
        // applies the whole distance over 500 ms.
        scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), y, 500);
        invalidate();
    }

    private boolean isInnerListAtTop() {
        // True only for a RefreshLoadMoreListView whose first visible row is position 0; false for
        // null or any other view type.
        if (innerScrollView != null && innerScrollView instanceof RefreshLoadMoreListView) {
            return ((RefreshLoadMoreListView) innerScrollView).getRefreshableView().getFirstVisiblePosition() == 0;
        }
        return false;
    }
}
