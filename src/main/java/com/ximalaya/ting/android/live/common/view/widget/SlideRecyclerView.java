/*
 * Gives list rows a swipe-left menu. A row takes part only if it is a ViewGroup with exactly two
 * children; the width of the second child is how far the row can scroll horizontally.
 * onInterceptTouchEvent takes over a mostly horizontal or fast horizontal move. onTouchEvent then
 * shifts the row's scrollX between 0 and that width. On release, a Scroller settles the row fully
 * open or closed while computeScroll applies its position. At most one row is tracked as open, and
 * touching another row closes it.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {

    /**
     * Used as a velocity threshold in pixels per second and, in smoothCloseMenu, as a duration of
     * 500 ms.
     */
    private static final int FLING_VELOCITY = 500;

    /**
     * Row that the Scroller animates; it becomes the touched row when a slide ends.
     */
    private ViewGroup openedView;
    private ViewGroup touchedView;
    private int downX;
    private int downY;
    private int lastX;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    /**
     * Width of the touched row's second child, or -1 when the row has no menu, which blocks
     * sliding.
     */
    private int menuWidth;
    private int mTouchSlop;
    /**
     * True from the moment a horizontal slide is recognized until release; onTouchEvent then
     * drives the row directly.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        super(context);
        initScroller();
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void initScroller() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(getContext());
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, the open row follows it frame by frame; if the row has left the
        // visible range, the animation jumps straight to its end.
        if (scroller.computeScrollOffset()) {
            if (isItemVisible(openedView)) {
                this.openedView.scrollTo(scroller.getCurrX(), 0);
                invalidate();
            } else {
                scroller.abortAnimation();
                this.openedView.scrollTo(scroller.getFinalX(), 0);
            }
        }
    }

    private boolean isItemVisible(View itemView) {
        // Only LinearLayoutManager is handled; with any other layout manager a row counts as not
        // visible, so settle animations end at once.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int first = linearLayoutManager.findFirstVisibleItemPosition();
            int last = linearLayoutManager.findLastVisibleItemPosition();
            int position = linearLayoutManager.getPosition(itemView);
            return position >= first && position <= last;
        }
        return false;
    }

    public void smoothCloseMenu() {
        // Scrolls back to 0 over FLING_VELOCITY ms; openedView must be non-null.
        this.scroller.startScroll(this.openedView.getScrollX(), 0, -this.openedView.getScrollX(), 0, FLING_VELOCITY);
        invalidate();
    }

    public void closeOpenedView() {
        // Snaps the row closed without animation.
        if (this.openedView != null && this.openedView.getScrollX() != 0) {
            this.openedView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Every event is fed to the tracker first, which also recreates the tracker after it was
        // recycled, so the MOVE case always has one.
        addVelocityMovement(ev);

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                downX = x;
                downY = y;
                lastX = x;

                View child = findChildViewUnder(x, y);
                touchedView = child instanceof ViewGroup ? (ViewGroup) child : null;
                // Touching a different row closes the one left open.
                if (this.openedView != null && this.openedView != touchedView) {
                    if (openedView.getScrollX() != 0) {
                        smoothCloseMenu();
                    }
                }

                if (touchedView != null && touchedView.getChildCount() == 2) {
                    menuWidth = touchedView.getChildAt(1).getWidth();
                } else {
                    menuWidth = -1;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) Math.abs(velocityTracker.getXVelocity());
                int velocityY = (int) Math.abs(velocityTracker.getYVelocity());
                int dx = Math.abs(x - downX);
                int dy = Math.abs(y - downY);

                // && binds tighter than ||. The move needs either a horizontal fling of at least
                // 500 px/s that beats the vertical speed, or a horizontal distance beyond both the
                // vertical distance and the slop. It also needs a menu and an idle list. dx 20, dy
                // 5, slop 8, menuWidth 180 and an idle list intercept.
                if ((velocityX >= FLING_VELOCITY && velocityX > velocityY || dx > dy && dx > mTouchSlop)
                        && menuWidth > 0 && getScrollState() == SCROLL_STATE_IDLE) {
                    sliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                // An up that arrives here was not a slide, so any open row snaps shut.
                closeOpenedView();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        addVelocityMovement(event);

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // sliding is only set when menuWidth > 0, which requires a non-null touchedView.
                if (sliding) {
                    // Positive when the finger moves left, which raises scrollX and reveals more
                    // of the menu.
                    int dx = lastX - x;

                    // A step that would leave 0..menuWidth is dropped whole while lastX still
                    // advances: scrollX 170, dx 15 and menuWidth 180 give 185, so nothing moves.
                    if (touchedView.getScrollX() + dx >= 0
                            && touchedView.getScrollX() + dx <= this.menuWidth) {
                        touchedView.scrollBy(dx, 0);
                    }

                    lastX = x;

                    return true;
                }

                // Same test as onInterceptTouchEvent, for moves that arrive here directly because
                // no child took the down.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) Math.abs(velocityTracker.getXVelocity());
                int velocityY = (int) Math.abs(velocityTracker.getYVelocity());
                int dxOff = Math.abs(x - downX);
                int dyOff = Math.abs(y - downY);

                if ((velocityX >= FLING_VELOCITY && velocityX > velocityY || dxOff > dyOff && dxOff > mTouchSlop) && this.menuWidth > 0
                        && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    int mx = lastX - x;

                    if (touchedView.getScrollX() + mx >= 0
                            && touchedView.getScrollX() + mx <= this.menuWidth) {
                        touchedView.scrollBy(mx, 0);
                    }

                    lastX = x;

                    sliding = true;

                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (sliding) {
                    // Any running settle animation is ended at its final position before
                    // openedView is replaced by the touched row.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                        this.openedView.scrollTo(scroller.getFinalX(), 0);
                    }
                    sliding = false;
                    this.openedView = touchedView;
                    velocityTracker.computeCurrentVelocity(1000);
                    int scrollX = this.openedView.getScrollX();

                    // Positive velocity means the finger flung right, so the menu closes; a left
                    // fling opens it; otherwise the row opens if more than half the menu shows.
                    // The duration in ms equals the distance in pixels: menuWidth 180 and scrollX
                    // 100 open by 80 px over 80 ms.
                    if (velocityTracker.getXVelocity() >= FLING_VELOCITY) {
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    } else if (velocityTracker.getXVelocity() <= -FLING_VELOCITY) {
                        int scrollRight = this.menuWidth - scrollX;
                        scroller.startScroll(scrollX, 0, scrollRight, 0, Math.abs(scrollRight));
                    } else if (scrollX > this.menuWidth / 2) {
                        int scrollRight = this.menuWidth - scrollX;
                        scroller.startScroll(scrollX, 0, scrollRight, 0, Math.abs(scrollRight));
                    } else {
                        scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                    }

                    invalidate();
                } else if (this.openedView != null) {
                    if (openedView.getScrollX() != 0) {
                        smoothCloseMenu();
                    }
                }
                recycleVelocityTracker();
                break;
        }

        return super.onTouchEvent(event);
    }
}
