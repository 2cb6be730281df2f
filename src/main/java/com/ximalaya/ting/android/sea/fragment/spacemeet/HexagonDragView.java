/*
 * Lets its children handle most touches, but claims a horizontal drag that heads right and reports
 * a fast rightward swipe when the finger lifts. onInterceptTouchEvent watches down and move events
 * and returns true once a move counts as horizontal, so later events go to onTouchEvent instead of
 * the children. onTouchEvent feeds every event to a VelocityTracker and, on up or cancel, runs
 * touchUpListener when the speed and direction checks pass. Each down event resets the shared
 * start and down positions.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * 向右的横向拖动会被本视图拦截；向右快速滑动后抬起时回调touchUpListener。
 *
 */
public class HexagonDragView extends FrameLayout {

    private Context context;
    private int touchSlop;
    /**
     * Position of the latest down event. The swipe check measures total movement from here, while
     * downX is overwritten on every move that onTouchEvent sees.
     */
    protected float startX;
    protected float startY;
    private float downX;
    private float downY;
    private Scroller scroller;
    private boolean dragging;
    private boolean dragAllowed = true;
    private VelocityTracker velocityTracker;
    /**
     * Compared with a velocity measured per 100 ms, so 50 means 50 pixels per 100 ms, or 500
     * pixels per second.
     */
    private static final int minFlingVelocity = 50;

    //不允许拖动时，仅处理在左侧该宽度内按下的滑动
    private int minSwipeDistance;
    private boolean interceptEnabled = true;


    public HexagonDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HexagonDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.dragging = false;
        this.context = context;
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.scroller = new Scroller(this.context);
        BaseUtil.getScreenWidth(context);
        minSwipeDistance = BaseUtil.dp2px(this.context, 20);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptEnabled) {
            int action = ev.getAction();
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    this.downX = x;
                    this.downY = y;
                    this.startX = x;
                    this.startY = y;
                    this.dragging = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // When dragging is not allowed, only gestures that went down within
                    // minSwipeDistance of the left edge are judged here; all others go to
                    // FrameLayout.
                    if (dragAllowed || downX <= minSwipeDistance) {
                        float xDiff = x - downX;
                        float diff = Math.abs(xDiff);
                        float moveDiff = Math.abs(y - downY);   //上下滑动动作距离
                        // A leftward move past the touch slop is never intercepted, so the
                        // children keep it.
                        if(xDiff < 0 && diff > touchSlop){
                            return false;  //向左滑动不拦截
                        }
                        // A move counts as a drag only when it passes the slop and is larger than
                        // the vertical move. For example, 30 px right and 10 px down with a slop
                        // of 24 sets dragging.
                        if (diff > touchSlop && diff > moveDiff) {
                            this.dragging = true;
                        }
                    }else{
                        return super.onInterceptTouchEvent(ev);
                    }
                    break;
                }
            }
            // Once dragging is true, the gesture belongs to this view until the next down clears
            // the flag.
            return this.dragging ? this.dragging : super.onInterceptTouchEvent(ev);
        }else{
            return super.onInterceptTouchEvent(ev);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                this.downX = x;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                VelocityTracker velocityTracker = this.velocityTracker;
                // Velocity is in units of 100 ms. A finger that moved 60 px right in the last 100
                // ms gives an xVelocity of 60, which is above minFlingVelocity.
                velocityTracker.computeCurrentVelocity(100);
                float xVelocity = velocityTracker.getXVelocity();
                float deltaX = x - startX;
                float deltaY = y - startY;
                // Needs a rightward speed above 50 and a movement from the down point that is more
                // horizontal than vertical. Cancel is handled like up, so a cancelled swipe can
                // also fire the listener.
                if (xVelocity > minFlingVelocity && Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (touchUpListener != null) {
                        touchUpListener.run();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                this.downX = x;
                this.downY = y;
                this.startX = x;
                this.startY = y;
            }
            default: {
                break;
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    protected Runnable touchUpListener;    //向右快速横向滑动后抬起时回调

    public void setTouchUpListener(Runnable startDoorListener) {
        this.touchUpListener = startDoorListener;
    }
}
