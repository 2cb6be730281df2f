package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch helpers of the long screenshot: a drag played to a view as touch events, the view's scroll
 * offset, and whether a list is still loading more (a visible progress bar in it).
 */
public class GestureTouchUtils {
    /** Milliseconds between two move events: the higher the speed, the shorter. */
    public static final int HIGH = 10;
    public static final int NORMAL = 20;
    public static final int LOW = 30;

    public interface IScrollCallback {
        void onScrollFinsh();
    }

    /**
     * Drags from (startX, startY) to (endX, endY) in steps, one every period ms, until distance
     * pixels are covered (at least one step), then lifts and tells the callback.
     */
    public static void simulateScroll(final View view, final int startX, final int startY, final int endX, final int endY,
                                      int distance, final int period, final IScrollCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final long downTime = SystemClock.uptimeMillis();
        final int steps = Math.max(1, Math.abs(distance) / 10);
        dispatch(view, downTime, MotionEvent.ACTION_DOWN, startX, startY);
        for (int i = 1; i <= steps; i++) {
            final int step = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    float x = startX + (endX - startX) * step / (float) steps;
                    float y = startY + (endY - startY) * step / (float) steps;
                    dispatch(view, downTime, MotionEvent.ACTION_MOVE, x, y);
                    if (step == steps) {
                        dispatch(view, downTime, MotionEvent.ACTION_UP, endX, endY);
                        if (callback != null) {
                            callback.onScrollFinsh();
                        }
                    }
                }
            }, (long) period * i);
        }
    }

    private static void dispatch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static int getScrollOffsetY(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).computeVerticalScrollOffset();
        }
        return view.getScrollY();
    }

    /**
     * Whether the view shows a progress bar (a load-more footer) anywhere in it.
     */
    public static boolean loadingMore(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (loadingMore(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
