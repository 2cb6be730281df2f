/*
 * Implements a collapsing region above its children: vertical drags first scroll this layout
 * between initialScrollY and initialScrollY + topViewHeight, and the gesture passes to the
 * children only once that range is used up. dispatchTouchEvent tracks finger deltas and decides on
 * each move whether to scroll here, forward the event, or restart the children's gesture with a
 * synthetic DOWN. interceptTouch drives onInterceptTouchEvent, and handlingHorizontal marks that
 * the current gesture belongs to the children. Every scroll made here goes through setSclY, which
 * reports the position in dp to the listener.
 */
package com.ximalaya.ting.android.reactnative.modules.scrollView;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.facebook.react.uimanager.MeasureSpecAssertions;

public class ScrollLinearLayout extends LinearLayout {
    private static final String TAG = ScrollLinearLayout.class.getSimpleName();

    public interface OnLinearScrollListener {
        void onScroll(ScrollLinearLayout view, int position);
    }

    private float lastY;
    private float lastX;
    /**
     * Maximum collapse distance in pixels, set from the dp scrollHeight prop through
     * setmTopViewHeight.
     */
    private int topViewHeight;
    /**
     * Read by onInterceptTouchEvent; it starts true, so children are cut off until a move clears
     * it.
     */
    private boolean interceptTouch = true;
    /**
     * When false, downward drags never expand the region here and fall through to the default
     * dispatch.
     */
    private boolean parentScroll;
    /**
     * Set once a gesture is given to the children; while it is true, a DOWN inside the range is
     * not consumed here.
     */
    private boolean handlingHorizontal;
    private OnLinearScrollListener linearScrollListener;
    /**
     * Baseline scroll offset captured in onAttachedToWindow; every range check is relative to it.
     */
    private int initialScrollY;

    public ScrollLinearLayout(Context context) {
        super(context);
    }


    public ScrollLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int getSclY() {
        return getScrollY();
    }

    private void setSclY(int y) {
        if (linearScrollListener != null) {
            // The listener is told before the scroll happens, with the absolute pixel offset
            // converted to dp and rounded: y 275 at density 2.75 gives 100.5, reported as 100.
            int position = (int) (y / getContext().getResources().getDisplayMetrics().density + 0.5f);
            linearScrollListener.onScroll(this, position);
        }
        scrollTo(getScrollX(), y);
        Log.d(TAG, "setParam: " + y);
    }

    public void setIsParentScroll(boolean bool) {
        this.parentScroll = bool;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setLinearScrollListener(OnLinearScrollListener linearScrollListener) {
        this.linearScrollListener = linearScrollListener;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The React Native assertion rejects unspecified measure specs, and the layout then takes
        // exactly the given sizes without measuring content.
        MeasureSpecAssertions.assertExplicitMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }


    public void setmTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        Log.d(TAG, "dispatchTouchEvent: " + y + "   " + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                // A DOWN while the region is not fully collapsed is consumed here and never
                // reaches the children, so the following moves are handled by this method.
                if (getSclY() - initialScrollY < topViewHeight && getSclY() >= initialScrollY && !handlingHorizontal) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - this.lastY;
                float dx = x - this.lastX;
                lastY = y;
                lastX = x;
                // 区分方向
                if (Math.abs(dy) < Math.abs(dx)) {
                    // 水平方向交给父类消费
                    if (!handlingHorizontal) {
                        // The first horizontal move hands the gesture to the children: a copy
                        // relabelled as DOWN starts a fresh gesture for them before the move
                        // itself is forwarded.
                        handlingHorizontal = true;
                        interceptTouch = false;
                        // 将原始事件改为down重新分发给子View
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(cancelEvent);
                    }
                    interceptTouch = false;
                    handlingHorizontal = true;
                    return super.dispatchTouchEvent(ev);
                } else if (dy < 0) {
                    //向上滑动
                    if (getSclY() - initialScrollY == topViewHeight && Math.abs(dy) > Math.abs(dx)) {
                        // Fully collapsed: upward drags belong to the children.
                        interceptTouch = false;
                        handlingHorizontal = true;
                        //就让他直接分发走就好。
                        return super.dispatchTouchEvent(ev);
                    } else if (getSclY() - initialScrollY < topViewHeight && getSclY() >= initialScrollY && Math.abs(dy) > Math.abs(dx)) {
                        // Scrolls by the drag distance, clamped at the collapsed end: with
                        // baseline 0, topViewHeight 300, scrollY 280 and dy -40, newY is 320 and
                        // is clamped to 300.
                        int newY = (int) (getSclY() - dy);
                        if (newY > (initialScrollY + topViewHeight)) {
                            setSclY(initialScrollY + topViewHeight);
                        } else {
                            setSclY(newY);
                        }
                        if ((getSclY() - initialScrollY) >= topViewHeight) {
                            interceptTouch = false;
                            handlingHorizontal = true;
                            // On reaching the end, the event is replayed as a DOWN through this
                            // method. That DOWN is no longer inside the range, so it goes to the
                            // default dispatch and starts the children's gesture.
                            MotionEvent downEvent = MotionEvent.obtain(ev);
                            downEvent.setAction(MotionEvent.ACTION_DOWN);
                            return this.dispatchTouchEvent(downEvent);
                        }

                        // Still inside the range, so interception stays on and the children stay
                        // out of this gesture.
                        interceptTouch = true;
                        handlingHorizontal = false;
                        return true;
                    }
                } else if (dy > 0) {
                    //向下滑动
                    if (getSclY() - initialScrollY == 0 && Math.abs(dy) > Math.abs(dx)) {
                        // Fully expanded: downward drags belong to the children.
                        interceptTouch = false;
                        handlingHorizontal = true;
                        return super.dispatchTouchEvent(ev);
                    } else if (getSclY() - initialScrollY <= topViewHeight && getSclY() > initialScrollY && parentScroll && Math.abs(dy) > Math.abs(dx)) {
                        // Expanding happens only when parentScroll is set, with newY clamped at
                        // the baseline: with baseline 0, scrollY 20 and dy 50, newY is -30 and
                        // becomes 0.
                        int newY = (int) (getSclY() - dy);
                        if (newY < initialScrollY) {
                            setSclY(initialScrollY);
                        } else {
                            setSclY(newY);
                        }
                        if (getSclY() <= initialScrollY) {
                            // Back at the baseline, the move itself is passed on without a
                            // synthetic DOWN, unlike the collapse path.
                            interceptTouch = false;
                            handlingHorizontal = true;
                            return super.dispatchTouchEvent(ev);
                        }
                        interceptTouch = true;
                        handlingHorizontal = false;
                        return true;
                    }
                }
                break;
            // UP resets nothing, so handlingHorizontal and interceptTouch carry into the next
            // gesture until a move changes them.
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts whenever the flag is set, which is the initial state and the state after a
        // move scrolled this layout.
        if (interceptTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Captures the offset at attach as the expanded baseline that later scrolls are measured
        // against.
        initialScrollY = getScrollY();
    }
}
