/*
 * Frame layout the user drags with one finger inside its parent, vertically above a bottom margin
 * and horizontally up to a limit. onInterceptTouchEvent takes the gesture from children once it
 * passes the touch slop; onTouchEvent moves the view with setX and setY and sums the offsets. On
 * release the summed X feeds a 250 ms ValueAnimator ending at rightEdgeX minus the width, and the
 * summed Y goes to the listener. A release more than 10 px from the press is kept from clicking.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.framework.util.BaseUtil;

public class MoveView extends FrameLayout {
    private float downX;
    private float downY;
    private int lastRawX;
    private int lastRawY;
    /**
     * When true, every touch is consumed without moving and animateTo does nothing.
     */
    boolean locked;
    private int touchSlop;
    private boolean isMoved;
    private int maxTranslationY;
    private int maxTranslationX;
    private int viewWidth;
    private int viewHeight;
    private ValueAnimator positionAnimator;
    private int marginBottom;
    /**
     * X of the right edge the view snaps back to; zero means unset, and the first changed layout
     * then fills it.
     */
    private float rightEdgeX;

    private float accumulatedDx;
    private float accumulatedDy;
    private ILocationYChangedListener locationListener;
    /**
     * Parent width minus view width from the last changed layout; base for setRightMargin.
     */
    private int widthDelta;
    private float downRawX;
    private float downRawY;

    public interface ILocationYChangedListener {
        void onLocationYChanged(float dy);
    }

    public MoveView(Context context) {
        super(context);
        initTouchConfig(context);
    }

    private void initTouchConfig(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();

        marginBottom = BaseUtil.dp2px(context, 50);
    }

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchConfig(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int[] location = new int[2];
        View parent = (View)getParent();
        if(parent!=null){
            parent.getLocationOnScreen(location);
        }
    }

    /**
     * Only decides whether to take the gesture from children; moving happens in onTouchEvent. Slop
     * is measured on local coordinates from the press.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float eventX = ev.getX();
        float eventY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                downX = eventX;
                downY = eventY;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(eventX - downX);
                float dy = Math.abs(eventY - downY);
                if (dx > touchSlop || dy > touchSlop) {
                    // 移动超过触摸阈值时拦截事件，交给自身处理拖动
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(isMoved){
                    isMoved = false;
                    return true;
                }
                break;
        }
        return isMoved || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            View parent = (View)getParent();
            int parentHeight = parent.getMeasuredHeight();
            int parentWidth = parent.getMeasuredWidth();
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();
            maxTranslationY = parentHeight - viewHeight - this.marginBottom;
            maxTranslationX = widthDelta = parentWidth - viewWidth;
            if(rightEdgeX == 0){
                rightEdgeX = getX() + viewWidth;
            }
        }
    }


    /**
     * invalidate does not rerun onLayout, so the new margin reaches maxTranslationY only at the
     * next layout whose bounds change.
     */
    public void setMarginBottomInDp(int marginBottomInDp) {
        this.marginBottom = BaseUtil.dp2px(getContext(),marginBottomInDp);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果处于锁定状态，则直接消费触摸事件，不做处理
        if(locked){
            return true;
        }
        float eventX  = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                this.downX = eventX;
                this.downY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                int count = event.getPointerCount();
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Only single-pointer moves drag; multi-touch moves are ignored.
                if(count == 1) {
                    float dx = Math.abs(eventX - downX);
                    float dy = Math.abs(eventY - downY);

                    // Offsets run from the last accepted raw position. Example: lastRawY 500, raw
                    // y 520 and getY() 300 give 320; if 0 < 320 < maxTranslationY and the slop is
                    // passed, the view moves, accumulatedDy grows by 20 and lastRawY becomes 520.
                    float offsetX = x - lastRawX;
                    float offsetY = y - lastRawY;
                    int translationY = (int) (getY() + offsetY);
                    if (translationY > 0 && translationY < maxTranslationY &&(dy>touchSlop||isMoved)) {
                        setY(translationY);
                        accumulatedDy += offsetY;
                        isMoved = true;
                        lastRawY = (int) event.getRawY();
                    }

                    int translationX = (int) (getX() + offsetX);
                    if (translationX > 0 && translationX < maxTranslationX &&(dx>touchSlop||isMoved)) {
                        setX(translationX);
                        accumulatedDx += offsetX;
                        isMoved = true;
                        lastRawX = (int) event.getRawX();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if(accumulatedDx!=0){
                    // Example: rightEdgeX 1080 and width 200 give toX 880; a −300 px drag runs the
                    // animator from 580 to 880.
                    float toX = rightEdgeX-viewWidth;
                    animateTo(toX,accumulatedDx);
                    accumulatedDx = 0;
                }
                if(accumulatedDy!=0){
                    notifyLocationYChanged(accumulatedDy);
                    accumulatedDy = 0;
                }

                // Returning false skips super.onTouchEvent, so a release more than 10 raw px from
                // the press on either axis never clicks.
                if (Math.abs(downRawX - event.getRawX()) > 10 || Math.abs(downRawY - event.getRawY()) > 10) {
                    // 忽略点击事件
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void animateTo(float toX, float accumulatedDx) {
        if(locked){
            return;
        }
        if(positionAnimator ==null){
            createAnimator();
        }
        positionAnimator.setFloatValues(toX+accumulatedDx,toX);
        positionAnimator.start();
    }

    void createAnimator() {
        positionAnimator = new ValueAnimator();
        positionAnimator.setDuration(250);
        positionAnimator.addUpdateListener(new MoveViewXUpdateListener(this));
        positionAnimator.addListener(new MoveViewAnimatorListener(this));

    }

    private void notifyLocationYChanged(float dy) {
        if(locationListener!=null){
            locationListener.onLocationYChanged(dy);
        }
    }
    /**
     * Widens the horizontal limit by rightMargin dp and fixes the snap edge; the non-zero
     * rightEdgeX survives onLayout, while maxTranslationX is recomputed at the next changed
     * layout.
     */
    public MoveView setRightMargin(int rightMargin,float rightEdgeX){
        this.maxTranslationX = widthDelta +BaseUtil.dp2px(getContext(),rightMargin);
        this.rightEdgeX = rightEdgeX;
        return this;
    }

    public MoveView setLocationYChangedListener(ILocationYChangedListener l){
        this.locationListener = l;
        return this;
    }
}
