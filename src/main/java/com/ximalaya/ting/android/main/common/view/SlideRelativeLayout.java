/*
 * Lets the user drag its content downward and then either slide it away or spring it back. Touches
 * go first through onInterceptTouchEvent, which records the start point and claims a downward drag
 * only when the inner scroller has reported being at its top (through the OnScrollerScrollListener
 * callbacks) or when the drag is in a configured top band. onTouchEvent then moves the content by
 * setting a negative scrollY and, on release, starts a Scroller animation that computeScroll plays
 * out. The first child's measured height sets the slide-out distance, and ISlideListener receives
 * the pulled distance and a slide-out signal. While an animation runs, both touch methods ignore
 * events.
 */
package com.ximalaya.ting.android.main.common.view;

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

public class SlideRelativeLayout extends RelativeLayout implements OnScrollerScrollListener {


    public interface ISlideListener {
        /**
         * 手指过程中的滑动时回调
         *
         * @param height
         */
        void onSlideMove(int height);

        /**
         * 滑动中，松手后停止的时候回调
         */
        void onSlideOut();
    }

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * 刚开始手指按下时候的Y值
     */
    private float mLastMotionY;
    /**
     * 刚开始手指按下时候的X值
     */
    private float mLastMotionX;
    /**
     * Measured height of the first child; a scrollY below its negative marks the content as slid
     * out.
     */
    private int mVisibleHeight;
    private int mTouchSlop;
    boolean mIsMoving = false;
    /**
     * True while computeScroll is advancing an animation; makes both touch handlers return false
     * so a gesture cannot fight the running scroll.
     */
    private boolean isScrollOuting;
    private ISlideListener mSlideListener;
    /**
     * 是否可以划出去
     */
    private boolean canScroll = true;
    /**
     * 是否只可以从头部滚动
     */
    private boolean onlyScrollFromTop;
    private int topHeight;
    private static final int VELOCITY = 50;
    /**
     * Slide-out animation length, 10 px more than mVisibleHeight so the animation ends past the
     * slide-out threshold; e.g. a 500 px child gives 510.
     */
    private int mSlideHeight;
    private boolean onOverAreaReturn = false;
    private boolean checkLastY = false;

    /**
     * Starts true, so a drag can be intercepted before any sub-scroller callback arrives.
     */
    private boolean mIsSubScrollerOnTop = true;

    /**
     * 初始化方法
     * 创建一个scroller 的对象
     */
    public SlideRelativeLayout(Context context) {
        super(context);
        init();
    }


    private void init() {
        mScroller = new Scroller(getContext());
        mVelocityTracker = VelocityTracker.obtain();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 回调滑动的位置
     *
     * @param y
     */
    private void notifySlideMove(int y) {
        if (mSlideListener != null) {
            mSlideListener.onSlideMove(y);
        }
    }

    /**
     * 回调划出去标志，利于监听内容处理各自的工作
     */
    private void notifySlideOut() {
        if (mSlideListener != null) {
            mSlideListener.onSlideOut();
        }
    }

    /**
     * 准备动画
     *
     * @param y
     */
    private void smoothScrollBy(int y) {
        // Animates by y over 500 ms from the current offset; e.g. released at scrollY -200 with
        // targetY 200, the content returns to 0.
        mScroller.startScroll(getScrollX(), getScrollY(),
                getScrollX(), y, 500);
        invalidate();
    }

    /**
     * 坐标位置移动的时候，触发回调
     */
    @Override
    public void computeScroll() {
        // 先判断mScroller滚动是否完成
        if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
            isScrollOuting = false;
            return;
        }
        int oldX = getScrollX();
        int oldY = getScrollY();
        int x = mScroller.getCurrX();
        int y = mScroller.getCurrY();
        if (oldX != x || oldY != y) {
            scrollTo(x, y);
            // The listener gets the downward distance as a positive number, the negation of
            // scrollY.
            notifySlideMove(-y);
            isScrollOuting = true;
            // y 值小于 -当前布局内容高度，说明布局已经滚动出去了，滚动停止，调用回调；
            if (y < oldY && y < -mVisibleHeight) {
                notifySlideOut();
                mScroller.abortAnimation();
            }
        }
        // 必须调用该方法，否则不一定能看到滚动效果
        postInvalidate();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll || isScrollOuting) {
            return false;
        }
        boolean isStop = false;
        int action = ev.getAction();

        float x = ev.getX();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The DOWN point stays the reference for every later MOVE here; interception never
                // updates mLastMotionY during the gesture.
                mLastMotionX = x;
                mLastMotionY = y;
                mIsMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = Math.abs(x - mLastMotionX);
                float yDiff = Math.abs(y - mLastMotionY);
                if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                    isStop = true;
                }
                // A drag within scrollTopHeight of the top is claimed once past touch slop,
                // skipping every check below.
                if (canScrollFromTop && y <= scrollTopHeight && isStop) {
                    return true;
                }
                if (onlyScrollFromTop) {
                    if (y > topHeight) {
                        XmLogger2.logWithTag("ScrollListener", "11111");
                        return false;
                    }
                }
                // y > mLastMotionY is measured from the DOWN point, not from the previous MOVE.
                if (!(mIsSubScrollerOnTop && y > mLastMotionY)) { // 子 scroller 不在顶部，或者不是向下滑，不拦截
                    XmLogger2.logWithTag("ScrollListener", "22222");
                    return false;
                }
                if (checkLastY && getScrollY() == 0 && ((mLastMotionY - y) > 0)) {
                    XmLogger2.logWithTag("ScrollListener", "33333");
                    return false;
                }
                // With onOverAreaReturn set, a move that would bring scrollY above zero, i.e. push
                // the content up past its rest place, is left to the children.
                if (getScrollY() + mLastMotionY - y > 0 && onOverAreaReturn) {
                    XmLogger2.logWithTag("ScrollListener", "44444");
                    return false;
                }
                if (xDiff > mTouchSlop || yDiff > mTouchSlop) {
                    XmLogger2.logWithTag("ScrollListener", "55555");
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        XmLogger2.logWithTag("ScrollListener", "66666");
        // An ongoing drag keeps the gesture here; otherwise RelativeLayout's default decides.
        return mIsMoving || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureHeight = 0;
        int childCount = getChildCount();
        if (childCount > 0) {
            View childView = getChildAt(0);
            measureHeight = childView.getMeasuredHeight();
            // With no children both heights keep their previous values, 0 at first.
            mVisibleHeight = measureHeight;
            mSlideHeight = measureHeight + 10;
        }
    }

    @Override
    public void onSubScrollerScrollToBottom() {
        mIsSubScrollerOnTop = false;
    }

    /**
     * Mid-list counts the same as bottom: not at top, so downward drags go to the sub-scroller.
     */
    @Override
    public void onSubScrollerScrollToInternal() {
        mIsSubScrollerOnTop = false;
    }

    @Override
    public void onSubScrollerScrollToTop() {
        mIsSubScrollerOnTop = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || isScrollOuting) {
            return false;
        }
        boolean update = false;
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Each event is fed to the tracker so the release velocity covers the whole gesture.
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float diff = mLastMotionY - y;
                // A drag starts after more than 10 px from the DOWN point; afterwards mLastMotionY
                // follows the finger, so diff is the step since the last MOVE.
                if (Math.abs(diff) > 10 || mIsMoving) {
                    mIsMoving = true;
                    mLastMotionY = y;
                    update = true;
                    float oldScrollY = getScrollY();
                    // diff is positive when the finger moves up; e.g. scrollY -100 and a 30 px
                    // downward step give -130, reported as 130.
                    float scroollY = oldScrollY + diff;
                    XmLogger2.logObject((Object) ("slideLayout>>scroolY = " + scroollY + " deltaY = " + diff + "  oldScrollY = " + oldScrollY));
                    // 根据 ScrollY 的正负值，确定滑动后与滑动前的值
                    if (scroollY > 0) {
                        // Clamped so the content can only be pulled downward, never above its rest
                        // place.
                        scroollY = 0;
                    }
                    // 判断滑动出去，回调监听
                    if (oldScrollY < -mVisibleHeight) {
                        notifySlideOut();
                        mScroller.abortAnimation();
                    } else {
                        // 一般滑动的情况，设置scrollY 坐标，回调；
                        int distY = (int) scroollY;
                        notifySlideMove(-distY);
                        scrollTo(getScrollX(), distY);
                        Log.e("devuser", "scroollY = " + scroollY);
                    }

                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Scroller 在moving状态，停止moving
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsMoving) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Units of 100 ms, so VELOCITY 50 means 50 px per 100 ms; positive is
                    // downward.
                    velocityTracker.computeCurrentVelocity(100);
                    float initialVelocity = velocityTracker.getYVelocity();
                    update = true;
                    int scrollHeight = getScrollY();
                    // 根据松手时的速度和位置，计算滑出或回弹的偏移
                    int targetY = 0;
                    if (scrollHeight <= 0) {
                        if (initialVelocity > VELOCITY) {
                            // Fast downward fling animates to -mSlideHeight; e.g. scrollY -200
                            // with a slide height of 510 gives targetY -310.
                            targetY = -(mSlideHeight - Math.abs(scrollHeight));
                        }
                        else if (initialVelocity < -VELOCITY) {
                            targetY = Math.abs(scrollHeight);
                        }
                        else {
                            // Slow release: past half of mSlideHeight slides out, otherwise
                            // springs back to 0; with 510 the split is 255.
                            if (Math.abs(scrollHeight) >= mSlideHeight/2) {
                                targetY = -(mSlideHeight - Math.abs(scrollHeight));
                            }
                            else { // 自动回弹的状态
                                targetY = Math.abs(scrollHeight);
                            }
                        }
                    }
                    // No animation once already past the child's height; a positive scrollY leaves
                    // targetY 0, starting a zero-distance scroll.
                    if (scrollHeight > -mVisibleHeight) {
                        smoothScrollBy(targetY);
                    }
                }
                mIsMoving = false;
                break;
        }
        return update || super.onTouchEvent(event);
    }

    public void setCanScrollTopHeight(int canScrollTopHeight) {
        // Distance from the top, in this view's coordinates, inside which interception begins
        // early when enabled by setCanScrollFromTop.
        this.scrollTopHeight = canScrollTopHeight;
    }

    /**
     * 内容复位到展开位置
     */
    public void reset() {
        // Jumps straight back without animation, without stopping a running Scroller and without
        // notifying the listener.
        scrollTo(0, 0);
    }

    /**
     * 设置是否可以从顶部区域滑动
     *
     * @param canScroll
     */
    public void setCanScrollFromTop(boolean canScroll) {
        this.canScrollFromTop = canScroll;
    }

    /**
     * 设置是否只可以从顶部滚动
     *
     * @param onlyScrollFromTop
     */
    public SlideRelativeLayout setOnlyScrollFromTop(boolean onlyScrollFromTop) {
        this.onlyScrollFromTop = onlyScrollFromTop;
        return this;
    }

    /**
     * 设置滑动监听
     *
     * @param slideListener
     */
    public void setSlideListen(ISlideListener slideListener) {
        mSlideListener = slideListener;
    }

    /**
     * Used only with setOnlyScrollFromTop(true): moves whose current y is below this are not
     * intercepted.
     */
    public SlideRelativeLayout setTopHeight(int topHeight) {
        this.topHeight = topHeight;
        return this;
    }

    public SlideRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Default false, so the top band in onInterceptTouchEvent is off until set.
     */
    private boolean canScrollFromTop = false;

    private int scrollTopHeight ;
}
