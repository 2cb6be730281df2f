/*
 * A RelativeLayout that lets the user pull its content downward (negative scrollY) and, on
 * release, animates it back to rest or past its first child's height, where a listener is told it
 * slid out. onInterceptTouchEvent decides who owns a gesture, using atTop, set by the inner
 * scroller's OnScrollerScrollListener callbacks, plus the block and lock flags. onTouchEvent moves
 * the scroll position and picks a target on release. computeScroll advances the Scroller each
 * frame, and onMeasure supplies childHeight and scrollLimit for both.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.listener.OnScrollerScrollListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class StrongSlideRelativeLayout extends RelativeLayout implements OnScrollerScrollListener {

    /**
     * Scaled platform slop; movement beyond it on either axis lets onInterceptTouchEvent claim a
     * gesture.
     */
    private int touchSlop;

    private Scroller scroller;// 滚动控制类

    private VelocityTracker velocityTracker;// 速率追踪器
    /**
     * Set once onTouchEvent sees a move of more than 10 px, cleared on up or cancel and by
     * onInterceptTouchEvent on down; while set, every move scrolls the content.
     */
    boolean isDragging = false;

    /**
     * Shared by both touch methods: onInterceptTouchEvent measures from the down point, while
     * onTouchEvent advances it with each applied scroll step.
     */
    private float lastTouchY;// 上次触摸点Y值
    private float lastTouchX;// 上次触摸点X值

    private int childHeight;// 第一个子视图的高度，在 onMeasure 中计算
    private static final int SCROLL_THRESHOLD = 50;// 触发滚动的速度阈值
    private boolean canScroll = true; // 是不是可以滑动
    private boolean blockScrollDown = false; // 是否阻挡向下滑动
    private boolean blockScrollUp = false; // 是否阻挡向上滑动

    /**
     * True only while the inner scroller reports being at its top; a downward drag outside the top
     * region is intercepted only in that state.
     */
    private boolean atTop = true;
    private boolean canScrollFromTop = false; // 可否从头部开始拖动
    private int canScrollTopHeight; //可滚动头部高度
    /**
     * childHeight + 10, so a slide-out animation aims 10 px beyond -childHeight and computeScroll
     * crosses the slide-out check before it stops.
     */
    private int scrollLimit;

    /**
     * Compared with the touch Y in this layout's coordinates.
     */
    private int bottomLockOffset;
    private boolean bottomLock;

    /**
     * True while computeScroll is driving the Scroller; both touch methods decline events until it
     * clears.
     */
    private boolean isAnimating; // 是否正在动画

    public StrongSlideRelativeLayout(Context context) {
        super(context);
        init();
    }

    public StrongSlideRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrongSlideRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The tracker is obtained here and again lazily in onTouchEvent if it is null.
        scroller = new Scroller(getContext());
        velocityTracker = VelocityTracker.obtain();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private ISlideListener slideListener;

    public void setSlideListen(ISlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * deltaY here is the pull distance, the negated scrollY, so 0 means at rest.
     */
    private void notifySlideMove(int deltaY){
        if (slideListener != null){
            slideListener.onSlideMove(deltaY);
        }
    }

    private void notifySlideOut(){
        if (slideListener != null){
            slideListener.onSlideOut();
        }
    }

    public interface ISlideListener {

        void onSlideMove(int deltaY);

        void onSlideOut();
    }

    /**
     * 开启后，触摸点在 bottomLockOffset 以下时不拦截事件
     */
    public StrongSlideRelativeLayout setBottomLock(boolean bottomLock) {
        this.bottomLock = bottomLock;
        return this;
    }

    /**
     * bottomLock 开启时，不拦截事件区域的起始 Y 坐标
     */
    public StrongSlideRelativeLayout setBottomLockOffset(int bottomLockOffset) {
        this.bottomLockOffset = bottomLockOffset;
        return this;
    }

    /**
     * 自定义滚动
     */
    @Override
    public void computeScroll() {
        // A finished scroller ends the animation state; both touch handlers stay blocked until
        // isAnimating is cleared here.
        if (scroller.isFinished()) {
            isAnimating = false;
            return;
        }
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                // Listeners get the pull distance as a positive number, e.g. scrollY -400 is
                // reported as 400.
                notifySlideMove(-y);
                isAnimating = true;
                // y below oldY means the content moved further down; once past -childHeight the
                // slide-out is reported and the animation stops where it is.
                if (y < oldY) {
                    // 向上
                    if (y < -childHeight) {
                        notifySlideOut();
                        // 隐藏界面
                        scroller.abortAnimation();
                    }
                }
            }
            // Requests another frame so computeScroll runs again until the scroller reports no
            // more offset.
            postInvalidate();
        } else {
            isAnimating = false;
        }
    }

    /**
     * 决定是否拦截触摸事件交由本布局滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Gestures are left to the children while scrolling is disabled or an animation is
        // running.
        if (!canScroll || isAnimating) {
            return false;
        }
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // Both deltas are measured from the down point because lastTouchX/Y are not
                // updated on moves here.
                float deltaX = Math.abs(x - lastTouchX);
                float deltaY = Math.abs(y - lastTouchY);

                // Inside the top region any drag beyond slop in any direction is claimed before
                // the lock and top checks; smaller moves fall through to them.
                if (canScrollFromTop && y <= canScrollTopHeight) {
                    if (deltaX > touchSlop || deltaY > touchSlop)
                        return true;
                }

                if (bottomLock && y > bottomLockOffset) {
                    XmLogger2.logWithTag("ScrollListener", "11111");
                    return false;
                }

                //如果不在顶部，不能让布局滑动，否则分发给子view
                if (!atTop || !(y > lastTouchY)) {
                    XmLogger2.logWithTag("ScrollListener", "22222");
                    return false;
                }
                //如果子view在顶部,且下拉scrollview不会能滑动了，如果滑动过了，都可以
                if (blockScrollUp && getScrollY() == 0 && lastTouchY - y > 0) {
                    XmLogger2.logWithTag("ScrollListener", "33333");
                    return false;
                }
                //如果阻挡布局继续下移
                if (getScrollY() + lastTouchY - y > 0 && blockScrollDown) {
                    XmLogger2.logWithTag("ScrollListener", "44444");
                    return false;
                }
                //如果左右滑动和已经滑动的距离大于最小滑动距离，可以滑动
                if (deltaX > touchSlop || deltaY > touchSlop) {
                    XmLogger2.logWithTag("ScrollListener", "55555");
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }

        XmLogger2.logWithTag("ScrollListener", "66666");
        // Small moves, and down, up and cancel, end here: an ongoing drag keeps the gesture,
        // otherwise RelativeLayout decides.
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the first child counts; with no children the previous childHeight and scrollLimit
        // stay.
        int childSize = getChildCount();
        if (childSize > 0) {
            // 获取子布局的高度
            View child = getChildAt(0);
            childHeight = child.getMeasuredHeight();
            scrollLimit = childHeight + 10;
        }
    }

    @Override
    public void onSubScrollerScrollToBottom() {
        // Bottom and mid-list positions both count as not at top, which stops downward-drag
        // interception.
        atTop = false;
    }

    @Override
    public void onSubScrollerScrollToInternal() {
        atTop = false;
    }

    @Override
    public void onSubScrollerScrollToTop() {
        atTop = true;
    }

    /**
     * 1.确定滑动速度
     * 2.确定滚动位置
     * 3.动画到指定位置，如果超过一定范围，放到最高
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining events while animating means a touch cannot interrupt a running slide.
        if (!canScroll || isAnimating) {
            return false;
        }
        boolean consume = false;

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // 获取动作和 y 坐标
        int action = event.getAction();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 如果在滚动, 新触摸事件到来停止滚动
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; added to scrollY so the content follows the
                // finger.
                float deltaY = lastTouchY - y;
                if (Math.abs(deltaY) > 10 || isDragging) {// 滑动小于10不会有效果
                    // Once dragging has started the 10 px threshold no longer applies, so small
                    // moves keep scrolling.
                    isDragging = true;
                    consume = true;
                    lastTouchY = y;
                    float oldScrollY = getScrollY();
                    float scrollY = oldScrollY + deltaY;
                    XmLogger2.log((Object) ("slideLayout>>scroolY = " + scrollY + " deltaY = " + deltaY + "  oldScrollY = " + oldScrollY));
                    // Clamped at 0 so the content can be pulled down but never pushed above rest;
                    // e.g. oldScrollY -100 and a 30 px move down give scrollY -130, reported as
                    // 130.
                    if (scrollY > 0) {
                        scrollY = 0;
                    }
                    // The test uses the position before this move, so the step that crosses
                    // -childHeight is still applied and the next move reports the slide-out.
                    if (oldScrollY < -childHeight) {
                        notifySlideOut();
                        // 隐藏界面
                        scroller.abortAnimation();
                    } else {
                        notifySlideMove((int) -scrollY);
                        scrollTo(getScrollX(), (int) scrollY);
                        Log.e("zhaoxiaoming", "scroollY = " + scrollY);
                    }
                } else {
                    consume = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    consume = true;
                    // Velocity in pixels per 100 ms, positive downward, compared with
                    // SCROLL_THRESHOLD.
                    velocityTracker.computeCurrentVelocity(100);
                    float vY = velocityTracker.getYVelocity();
                    int scrollY = getScrollY();
                    // newY is a distance for startScroll, not a target position; it stays 0,
                    // meaning no movement, when scrollY is positive.
                    float newY = 0;

                    if (scrollY <= 0) {
                        // 向上滑动到最高或向下滑动最低
                        if (vY > SCROLL_THRESHOLD) {
                            // Fling down covers the rest of the way to -scrollLimit: childHeight
                            // 800 gives scrollLimit 810, so scrollY -300 yields newY -510 and ends
                            // at -810.
                            newY = -(scrollLimit - Math.abs(scrollY));
                        } else if (vY < -SCROLL_THRESHOLD) {
                            // Fling up returns to rest, e.g. a distance of +300 from -300.
                            newY = Math.abs(scrollY);
                        } else {
                            // A slow release settles by position: at or past half of scrollLimit
                            // (405 in the example) it slides out, otherwise it returns.
                            newY = (Math.abs(scrollY) >= scrollLimit / 2) ? -(scrollLimit - Math.abs(scrollY)) : Math.abs(scrollY);
                        }
                    }
                    // Positions at or below -childHeight get no animation and stay where the drag
                    // left them.
                    if (scrollY > -childHeight) {
                        animateScrollTo((int) newY);
                    }

                }
                isDragging = false;
                break;
        }
        return consume || super.onTouchEvent(event);
    }

    /**
     * 缓慢平滑滚动
     *
     * @param y y 轴滚动距离
     */
    private void animateScrollTo(int y) {
        // Starts from the current scroll with y as the vertical distance over 500 ms; invalidate
        // triggers computeScroll, which applies each frame.
        scroller.startScroll(getScrollX(), getScrollY(), getScrollX(), y, 500);
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanScrollFromTop(boolean canScrollFromTop) {
        // Lets drags within canScrollTopHeight be claimed regardless of atTop and the lock flags.
        this.canScrollFromTop = canScrollFromTop;
    }

    public void setCanScrollTopHeigh(int height) {
        this.canScrollTopHeight = height;
    }

    public void resetScroll() {
        // Jumps straight to rest without notifying the slide listener.
        scrollTo(0, 0);
    }
}
