/*
 * ViewPager for swiping between live rooms that blocks or reshapes horizontal drags according to
 * an IViewPagerCallback data pool. On each down event, dispatchTouchEvent asks the pool whether
 * scrolling must be disabled. While it is disabled, touches only feed checkPoolOnMove, which asks
 * the pool to check itself on horizontal drags. Otherwise onInterceptTouchEvent and onTouchEvent
 * share lastDownX, lastDownY and edgeReached: drags toward an empty first or last page are
 * swallowed, and the following up event reports onActionUp. Touches in a bottom band of the screen
 * are never intercepted, and drawing exceptions are logged instead of thrown.
 */
package com.ximalaya.ting.android.live.host.scrollroom.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.view.other.NoScrollViewPager;
import com.ximalaya.ting.android.live.host.R;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

public class LiveScrollViewPager extends NoScrollViewPager {

    public static final boolean DEBUG = false;
    /**
     * Mirror of the flag set through setNoScroll, kept here so that isNoScroll and the touch
     * handlers can read it.
     */
    private boolean noScroll2 = false;
    /**
     * Paging touch slop from ViewConfiguration, in pixels; it is the stricter drag threshold used
     * when the adapter and pool are empty, and in checkPoolOnMove.
     */
    int mTouchSlop;

    private int screenWidth;

    IViewPagerCallback scrollDataPool;

    /**
     * True from the first move handled by onTouchEvent or checkPoolOnMove until a non-move action
     * reaches onTouchEvent.
     */
    private boolean moving;
    /**
     * Last raw touch position, set on down and updated after each handled move, so dx and dy
     * measure from the previous handled event, not from the down.
     */
    private int lastDownX;
    private int lastDownY;

    private ViewGroup behindView;
    private boolean intercept;


    public boolean isMoving() {
        return moving;
    }

    public LiveScrollViewPager(Context context) {
        super(context);
        initScreenMetrics();
    }

    public void setBehindView(ViewGroup behindView) {
        this.behindView = behindView;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public void setNoScroll(boolean noScroll) {
        super.setNoScroll(noScroll);
        this.noScroll2 = noScroll;
    }

    public void setScrollDataPool(IViewPagerCallback scrollDataPool) {
        this.scrollDataPool = scrollDataPool;
    }

    public void setScrollListener(IScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private IScrollListener scrollListener;


    /**
     * Receives the drag direction and the up event that ends a drag blocked at an edge; the
     * boolean from onActionUp is not used here.
     */
    public interface IScrollListener {

        boolean onActionUp();

        void onScrollLeft();

        void onScrollRight();
    }


    /**
     * Data pool queried during touch handling; the dx arguments carry the signed horizontal move,
     * positive for a rightward finger move.
     */
    public interface IViewPagerCallback {

        void checkPool();

        boolean waitingForUiReady();

        boolean atFirstPageAndPoolEmpty(int dx);

        boolean atLastPageAndPoolEmpty(int dx);

        boolean adapterAndPoolEmpty();

        boolean disableScroll();

        boolean isCalling();

        boolean dataPoolEmpty();
    }


    public LiveScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenMetrics();

    }

    /**
     * Called from both constructors, so the slop is ready before the first touch.
     */
    private void initScreenMetrics() {
        screenWidth = BaseUtil.getScreenWidth(getContext());
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledPagingTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        final int x = (int) ev.getRawX();
        final int y = (int) ev.getRawY();

        int dx;
        int dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // This runs before the same down event reaches onInterceptTouchEvent through
                // super, so the flag set here already applies to that gesture; with no pool set,
                // the flag keeps its previous value.
                if (scrollDataPool != null) {

                    // Short-circuit order matters: LiveHostUtils.tryOpenLiveCalling() is called
                    // only when all three pool checks return false.
                    boolean scrollBanned = scrollDataPool.disableScroll()
                            || scrollDataPool.adapterAndPoolEmpty()
                            || scrollDataPool.waitingForUiReady()
                            || LiveHostUtils.tryOpenLiveCalling();
                    if (scrollBanned) {
                        setNoScroll(true);
                    } else {
                        setNoScroll(false);
                    }
                }

                break;


            case MotionEvent.ACTION_MOVE:
                dx = x - lastDownX;
                dy = y - lastDownY;

                int absDx = Math.abs(dx);
                int absDy = Math.abs(dy);

                // Example: slop 24 and a move from (100, 500) to (130, 510) give absDx 30 > 24 and
                // 30 > 10, a horizontal drag; while the pool reports a call, the event is dropped
                // before any child or the pager sees it.
                if (absDx > mTouchSlop) {
                    if (absDx > 0 && absDx > absDy) {//horizontal
                        if (scrollDataPool != null && scrollDataPool.isCalling()) {
                            return false;
                        }
                    }
                }


                break;

        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Screen y from which touches are never intercepted; 0 means not yet computed, so each call
     * retries until a positive value is cached.
     */
    private int cachedNoScrollY;

    /**
     * The threshold is the top activity's screen height, or this view's display-metrics height
     * when that is 1 or less, minus two bottom dimens and 10 px; for example, height 2000 with
     * dimens 300 and 150 gives 1540.
     */
    private int getNoScrollY() {

        if (cachedNoScrollY <= 0) {
            int height = BaseUtil.getScreenHeight(BaseApplication.getTopActivity());
            if (height <= 1) {
                if (getContext() != null && getContext().getResources() != null
                        && getContext().getResources().getDisplayMetrics() != null) {
                    height = getContext().getResources().getDisplayMetrics().heightPixels;
                }
            }

            Context context = getContext();
            if (context == null) {
                context = BaseApplication.getMyApplicationContext();
            }
            Resources resources = context.getResources();


            // If the height is still 1 or less, or getDimension throws, the cache stays 0 and the
            // next call tries again; a failure is logged through LogAspect and shown as a debug
            // toast.
            if (height > 1 && resources != null) {
                try {
                    cachedNoScrollY = (int) (height -
                            resources.getDimension(R.dimen.live_host_chatroom_right_bottom_ad_height) -
                            resources.getDimension(R.dimen.live_host_chatroom_bottom_bar_height) - 10.0f);
                } catch (Exception e) {
                    JoinPoint makeJP = Factory.makeJP(noScrollExceptionPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(makeJP);
                    }
                    CustomToast.showDebugFailToast(e.getMessage());
                }
            }
        }

        return cachedNoScrollY;
    }

    private boolean isPastNoScrollY(int y) {

        int scrollY = getNoScrollY();
        // Thresholds under 100, including the uncomputed 0, switch the band off, so no y blocks
        // interception.
        if (scrollY <100){
            return false;
        }
        if (y >= scrollY) {
            return true;
        } else {
            return false;
        }
    }


    public boolean isNoScroll() {
        return noScroll2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int) ev.getRawX();
        final int y = (int) ev.getRawY();

        // While scrolling is disabled the pager never intercepts down or move, but it still tracks
        // touch points so the pool can be asked to check itself on horizontal drags.
        if (noScroll2 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            checkPoolOnMove(ev);
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN://start

                // Records the gesture origin and clears edgeReached; this is the only place the
                // edge flag is reset.
                lastDownX = x;
                lastDownY = y;
                edgeReached = false;
                // With an empty adapter and pool, this returns before super.onInterceptTouchEvent
                // sees the down.
                if (scrollDataPool != null && scrollDataPool.adapterAndPoolEmpty()) {
                    return false;
                }
                XmLogger2.debug("xm_log7", "onTouchEvent >>>> down ");

                break;

            case MotionEvent.ACTION_MOVE:

                // Moves whose raw y is at or below getNoScrollY are left to the child views.
                if (isPastNoScrollY(y)) {
                    return false;
                }

                break;

            // Up, cancel and any other action value, including pointer actions that carry an
            // index, go straight to super.
            default:
                XmLogger2.debug("xm_log7", "onTouchEvent >>>> up ");

        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean edgeReached;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        final int x = (int) ev.getRawX();
        final int y = (int) ev.getRawY();

        // Same no-scroll rule as in interception: down and move are only tracked and are reported
        // as unhandled.
        if (noScroll2 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            checkPoolOnMove(ev);
            return false;
        }

        int dx;
        int dy;
        switch (action) {

            case MotionEvent.ACTION_MOVE:
                XmLogger2.debug("xm_log7", "onTouchEvent >>>> move ");
                dx = x - lastDownX;
                dy = y - lastDownY;
                int absDx = Math.abs(dx);
                int absDy = Math.abs(dy);

                moving = true;

                // The default slop of 5 px lets a drag start almost at once; it widens to the
                // paging slop when the adapter and pool are both empty.
                int scrollSlop = 5;
                if (scrollDataPool != null && scrollDataPool.adapterAndPoolEmpty()) {
                    //强限定
                    scrollSlop = mTouchSlop;
                }
                if (absDx > scrollSlop) {
                    if (absDx > 0 && absDx > absDy) {

                        if (scrollDataPool != null) {
                            // A positive dx means the finger moves right, toward the previous
                            // page; the pool decides whether that direction is blocked at the
                            // first page.
                            if (dx > 0) {
                                if (scrollDataPool != null
                                        && scrollDataPool.atFirstPageAndPoolEmpty(dx)) {
                                    // Returning before the update below keeps lastDownX, so later
                                    // moves keep measuring from the same point and the pager never
                                    // receives this move.
                                    this.edgeReached = true;
                                    return false;
                                }
                            } else if (dx < 0) {

                                if (scrollDataPool != null
                                        && scrollDataPool.atLastPageAndPoolEmpty(dx)) {
                                    this.edgeReached = true;
                                    return false;
                                }
                            }
                        }
                    }
                }

                // Direction is reported for every move not blocked above, including moves under
                // the slop and mostly vertical ones.
                if (dx > 0) {
                    if (scrollListener != null) {
                        scrollListener.onScrollRight();
                    }
                } else if (dx < 0) {
                    if (scrollListener != null) {
                        scrollListener.onScrollLeft();
                    }
                }

                // Updated only for moves that were passed on, so the next dx is relative to this
                // event.
                this.lastDownY = y;
                this.lastDownX = x;
                break;

            // Reached for up and cancel as well as other actions such as pointer events; each of
            // them clears moving.
            default:
                moving = false;
                XmLogger2.debug("xm_log7", "onTouchEvent >>>> up ");

                // After an edge block the up is consumed here and not given to super, and the
                // listener is told the gesture ended.
                if (this.edgeReached) {
                    if (scrollListener != null) {
                        scrollListener.onActionUp();
                    }
                    return false;
                }

                break;
        }

        return super.onTouchEvent(ev);
    }


    /**
     * Static join points for the three printStackTrace calls, handed to
     * LogAspect.afterPrintStackTrace after each stack trace is printed.
     */
    private static JoinPoint.StaticPart noScrollExceptionPoint;
    private static JoinPoint.StaticPart onDrawExceptionPoint;
    private static JoinPoint.StaticPart dispatchDrawExceptionPoint;

    static {
        ajc$preClinit();
    }


    private static void ajc$preClinit() {
        Factory factory = new Factory("LiveScrollViewPager.java", LiveScrollViewPager.class);
        noScrollExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 186);
        onDrawExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 339);
        dispatchDrawExceptionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 348);
    }

    /**
     * Any exception from drawing is printed and logged rather than rethrown, so it does not
     * propagate out of onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(onDrawExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * Same handling for child drawing, so a failing child draw does not propagate out of
     * dispatchDraw.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(dispatchDrawExceptionPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    /**
     * 滑动被禁止时只记录触点，横向拖动时让数据池检查补充
     *
     * @param ev
     */
    private void checkPoolOnMove(MotionEvent ev) {
        final int action = ev.getAction();
        final int x = (int) ev.getRawX();
        final int y = (int) ev.getRawY();

        int dx;
        int dy;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = x;
                lastDownY = y;

                break;
            case MotionEvent.ACTION_MOVE:
                dx = x - lastDownX;
                dy = y - lastDownY;
                int absDx = Math.abs(dx);
                int absDy = Math.abs(dy);

                moving = true;

                // Uses the paging slop rather than 5 px, so small jitters do not call checkPool;
                // because the position is updated each time, checkPool may run on many events of
                // one drag.
                if (absDx > mTouchSlop) {
                    if (absDx > 0 && absDx > absDy) {//horizontal
                        if (scrollDataPool != null) {
                            scrollDataPool.checkPool();
                        }
                    }
                }

                this.lastDownY = y;
                this.lastDownX = x;
                break;

        }
    }
}
