/*
 * A RelativeLayout whose content can be pulled downward and released to spring back or slide fully
 * out, which is reported to an ISlideListener. onInterceptTouchEvent claims mostly vertical
 * downward moves only while the inner scroller, reported through the OnScrollerScrollListener
 * callbacks, is at its top. onTouchEvent then moves the content, and on release the speed and
 * distance decide the outcome, animated by a Scroller through computeScroll. Touch is ignored
 * while that animation runs, and sizes come from the first child in onMeasure.
 */
package com.ximalaya.ting.android.host.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.listener.OnScrollerScrollListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class VerticalSlideRelativeLayout extends RelativeLayout implements OnScrollerScrollListener {

    /**
     * scroll distance
     */
    private int collapseDistance;
    /**
     * Measured height of the first child, set in onMeasure; a scroll offset below its negative
     * means the content has slid out.
     */
    private int childHeight;
    private float lastX, lastY;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private int touchSlop;
    /**
     * Compared with velocity from computeCurrentVelocity(100), so it means 50 pixels per 100 ms.
     */
    private static final int flingVelocityThreshold = 50;
    private int topBoundary;
    private boolean stickToTop;

    boolean isDragging = false;
    /**
     * True while computeScroll is still moving the view; both touch handlers return false then, so
     * a drag can't fight the animation.
     */
    private boolean isScrolling;
    private boolean touchEnabled = true;

    public interface ISlideListener {
        void onSlideOut();
    }

    private ISlideListener slideListener;

    private boolean blockDownSlide = false;
    private boolean blockUpSlide = false;

    /**
     * Set by the sub-scroller callbacks below; a downward move is only intercepted while this is
     * true, so inner content scrolls first.
     */
    private boolean isSubScrollAtTop = true;

    @Override
    public void computeScroll() {
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            isScrolling = false;
            return;
        }

        int scrollX = getScrollX(),
                scrollY = getScrollY(),
                currX = scroller.getCurrX(),
                currY = scroller.getCurrY();

        if (scrollX != currX || scrollY != currY) {
            scrollTo(currX, currY);
            isScrolling = true;

            // Only a downward animation (currY falling) that passes the child's full height counts
            // as a slide-out, and the animation stops there.
            if (currY < scrollY && currY < -childHeight) {
                notifySlideOut();
                scroller.abortAnimation();
            }
        }
        // Asks for another frame so computeScroll runs again until the Scroller finishes.
        postInvalidate();
    }

    /**
     * scrollY2 is a distance added to the current offset, not a target, because
     * Scroller.startScroll takes deltas; the move lasts 500 ms.
     */
    private void animateScrollTo(int scrollY2) {
        scroller.startScroll(
                getScrollX(),
                getScrollY(),
                getScrollX(),
                scrollY2,
                500);
        // call invalidate to refresh the view
        invalidate();
    }

    private void init() {
        scroller = new Scroller(getContext());
        velocityTracker = VelocityTracker.obtain();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void notifySlideOut() {
        if(slideListener != null) slideListener.onSlideOut();
    }

    public VerticalSlideRelativeLayout(Context context) {
        super(context);
        init();
    }

    public VerticalSlideRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalSlideRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VerticalSlideRelativeLayout setTopBoundary(int topBoundary) {
        this.topBoundary = topBoundary;
        return this;
    }

    public VerticalSlideRelativeLayout setStickToTop(boolean stickToTop) {
        this.stickToTop = stickToTop;
        return this;
    }

    public void setSlideListen(ISlideListener slideListen) {
        this.slideListener = slideListen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || isScrolling) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the ACTION_DOWN point, because lastX and lastY are
                // not updated on moves in this method.
                float xDiff = Math.abs(x - lastX);
                float yDiff = Math.abs(y - lastY);
                XmLogger2.debug("zsx", "move, xDiff: " + xDiff + ", yDiff: " + yDiff + ", mTouchSlop: " + touchSlop);

                if (xDiff > touchSlop && xDiff > yDiff){
                    /**
                     * horizontal swipe, should be the content view's business
                     */
                    return false;
                } else {
                    // With stickToTop set, every move that is not horizontal at or above
                    // topBoundary is claimed, even an upward one.
                    if (stickToTop && y <= topBoundary) {
                        /**
                         * intercept move event
                         */
                        return true;
                    }
                    if (!this.isSubScrollAtTop || y <= lastY) {
                        /**
                         * sub scroller not at top, or not a downward swipe
                         */
                        return false;
                    } else {
                        if (this.blockUpSlide && getScrollY() == 0 && (lastY - y) > 0) {
                            return false;
                        }
                        if (lastY + getScrollY() - y > 0 && this.blockDownSlide) {
                            return false;
                        }
                        // A downward move farther than the touch slop from the down point is taken
                        // over; shorter ones fall through to super.
                        if (yDiff > touchSlop) {
                            return true;
                        }
                    }
                }
            default:
                break;
        }
        // isDragging is only set in onTouchEvent, so it keeps the gesture here once a drag has
        // begun.
        return isDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || isScrolling) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        boolean consumed = false;
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved up; lastY is reset on each step, so dy is the
                // step, not the total.
                float dy = lastY - y;

                // A fixed 10 px threshold starts the drag here, separate from the touch slop used
                // for interception.
                if (Math.abs(dy) > 10 || isDragging) {
                    isDragging = true;
                    consumed = true;
                    lastY = y;
                    float scrollY = getScrollY() + dy;
                    // Clamping at 0 lets the content be pulled down from rest but never pushed
                    // above it.
                    if (scrollY > 0) {
                        scrollY = 0;
                    }
                    // Past the first child's full height the listener is told of the slide-out
                    // instead of scrolling further.
                    if (getScrollY() < -childHeight) {
                        notifySlideOut();
                        scroller.abortAnimation();
                    } else {
                        scrollTo(getScrollX(), (int) scrollY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    float targetScrollY = 0f;
                    consumed = true;

                    // Velocity is in pixels per 100 ms; a positive value means the finger moves
                    // down.
                    velocityTracker.computeCurrentVelocity(100);
                    float velocityY = velocityTracker.getYVelocity();
                    int scrollY = getScrollY();
                    if (scrollY <= 0) {
                        // With childHeight 500, collapseDistance is 510; released at -200 without
                        // a fling, 200 < 255, so the delta is +200 and it springs back to 0.
                        // Released at -300, the delta is -210, ending at -510, past -500, so
                        // computeScroll reports a slide-out. A downward fling always collapses and
                        // an upward one springs back.
                        if (velocityY > flingVelocityThreshold) {
                            targetScrollY = -(collapseDistance - Math.abs(scrollY));
                        }else if (velocityY < -flingVelocityThreshold) {
                            targetScrollY = Math.abs(scrollY);
                        } else {
                            if (Math.abs(scrollY) >= collapseDistance/2) {
                                targetScrollY = -(collapseDistance - Math.abs(scrollY));
                            } else {
                                targetScrollY = Math.abs(scrollY);
                            }
                        }
                    }

                    // Past the child's height the slide-out was already reported while moving, so
                    // no animation starts.
                    if(scrollY > -childHeight) animateScrollTo((int) targetScrollY);
                }
                isDragging = false;
                break;
        }
        return consumed || super.onTouchEvent(event);
    }

    @Override
    public void onSubScrollerScrollToTop() {
        this.isSubScrollAtTop = true;
    }

    @Override
    public void onSubScrollerScrollToInternal() {
        this.isSubScrollAtTop = false;
    }

    @Override
    public void onSubScrollerScrollToBottom() {
        this.isSubScrollAtTop = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // collapseDistance is 10 px beyond the child height so a full collapse ends below
        // -childHeight, the test computeScroll uses for slide-out.
        if(getChildCount() > 0) {
            childHeight = getChildAt(0).getMeasuredHeight();
            collapseDistance = childHeight + 10;
        }
    }

    /**
     * Afterwards both touch handlers return false, so this layout never drags and children get
     * every event.
     */
    public void disableTouch() {
        touchEnabled = false;
    }

    /**
     * Jumps back to the rest offset without animation.
     */
    public void scrollToTop() {
        scrollTo(0, 0);
    }

}
