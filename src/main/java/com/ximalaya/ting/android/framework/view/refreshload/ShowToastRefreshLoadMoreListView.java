/*
 * Wraps a RefreshLoadMoreListView in a vertical layout below a fixed-height toast bar, and uses
 * the container's own scroll offset to hide the bar (scrolled to mToastHeight) or show it
 * (scrolled to 0). showToast jumps to 0, scales the text up and posts a delayed message to a
 * ToastHandler that calls hideToast. hideToast animates back frame by frame through
 * SmoothScrollRunnable. Refresh, adapter and listener calls pass straight to the inner list. The
 * container is the inner list's scroll listener: it records row heights by position and sums the
 * distance scrolled, then forwards the event to mScrollListener when one is set.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowToastRefreshLoadMoreListView extends LinearLayout implements AbsListView.OnScrollListener {
    /**
     * Static join point for the printStackTrace call in onRestoreInstanceState, built once in
     * preClinit and handed to LogAspect with each caught exception.
     */
    private static JoinPoint.StaticPart tracePoint = null;
    /**
     * Height of the toast bar in pixels, and also the scroll offset at which the bar is fully
     * hidden.
     */
    public int mToastHeight;
    private RefreshLoadMoreListView mInnerListView;
    private AbsListView.OnScrollListener mScrollListener;
    private LinearLayout mToastLayout;
    private TextView mToastHeader;
    private Interpolator mScrollAnimationInterpolator;
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;
    /**
     * Maps adapter position to the last measured height of that row; onScroll fills it.
     */
    private SparseIntArray mChildrenHeights;
    /**
     * Running total of the heights of rows that have passed above the first visible position: it
     * grows when scrolling down and shrinks when scrolling up.
     */
    private int mPreSkippedHeight;
    private int mPreFirstVisiblePos;
    private Handler mToastHandler;

    static {
        preClinit();
    }

    public ShowToastRefreshLoadMoreListView(Context context) {
        this(context, null);
    }

    public ShowToastRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void addToastHeader() {
        mToastHeight = BaseUtil.dp2px(getContext(), 32);
        mToastLayout = new LinearLayout(getContext());
        mToastLayout.setBackgroundColor(getResources().getColor(R.color.framework_color_ffece8_2a2827));
        mToastLayout.setGravity(Gravity.CENTER);
        mToastHeader = new TextView(getContext());
        mToastHeader.setTextSize(14F);
        mToastHeader.setTextColor(Color.parseColor("#f86442"));
        mToastHeader.setGravity(Gravity.CENTER);
        mToastLayout.addView(mToastHeader);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mToastHeight);
        layoutParams.gravity = Gravity.TOP;
        addView(mToastLayout, layoutParams);
        // 初始时把提示栏滚出可见区域
        scrollTo(0, mToastHeight);

        // The bottom padding shrinks by the bar height to offset the gap the scrolled-away bar
        // would otherwise leave at the bottom, so the list reaches the bottom edge.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() - mToastHeight);
    }

    private static void preClinit() {
        Factory factory = new Factory("ShowToastRefreshLoadMoreListView.java", ShowToastRefreshLoadMoreListView.class);
        tracePoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 106);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        addToastHeader();
        // The same attrs go to the inner list, so the XML attributes given to this container
        // configure the refresh list.
        mInnerListView = new RefreshLoadMoreListView(context, attrs);
        // The container takes the inner list's scroll events so it can track heights before
        // forwarding them.
        mInnerListView.setOnScrollListener(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mInnerListView, params);
        // The handler keeps only a weak reference, so a pending delayed hide does not keep this
        // view reachable.
        mToastHandler = new ToastHandler(this);

        mChildrenHeights = new SparseIntArray();
        mPreFirstVisiblePos = 0;
    }

    /**
     * Any running animation is stopped first, so two runnables never move scrollY at once. When
     * the offset is already at the target, nothing is posted and the listener is not called.
     */
    private void smoothScrollTo(int scrollValue, long duration, OnSmoothScrollFinishedListener listener) {

        if (null != this.mCurrentSmoothScrollRunnable) {
            this.mCurrentSmoothScrollRunnable.stop();
        }

        final int oldScrollValue = this.getScrollY();

        if (oldScrollValue != scrollValue) {
            if (null == mScrollAnimationInterpolator) {
                // Default interpolator is a Decelerate Interpolator
                mScrollAnimationInterpolator = new DecelerateInterpolator();
            }

            // Each runnable captures the interpolator at construction; its first run only records
            // the start time, and movement starts on the next frame.
            this.mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, scrollValue, duration, listener);
            post(this.mCurrentSmoothScrollRunnable);
        }
    }

    public ViewGroup getRefreshListView() {
        return this.mInnerListView;
    }

    /**
     * Gets the actual listview
     *
     * @return The listview
     */
    public ListView getRefreshableView() {
        return this.mInnerListView.getRefreshableView();
    }

    public void hideToast() {
        // Animates over 300 ms back to the hidden offset; it also serves as the handler's delayed
        // hide.
        smoothScrollTo(mToastHeight, 300, null);
    }

    // LIST_VIEW_ATTR DELEGATE
    public void onLastItemVisible() {
        mInnerListView.onLastItemVisible();
    }

    public void onRefreshComplete() {
        mInnerListView.onRefreshComplete();
    }

    public void onRefreshComplete(boolean isHasMore) {
        mInnerListView.onRefreshComplete(isHasMore);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // Restoring state may throw. The exception is printed and reported to LogAspect, then
            // execution goes on.
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(tracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // The bar always ends up hidden after a restore, whether or not the superclass threw.
        hideToast();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Callbacks with no items leave the heights and the previous position unchanged.
        if (totalItemCount > 0) {
            // save heights
            int skipHeight = 0;
            // i is the adapter position and count is the child index inside the visible window; a
            // height is stored when it is missing or has changed.
            for (int i = firstVisibleItem, count = 0; count < visibleItemCount; ++i, ++count) {
                if (mChildrenHeights.indexOfKey(i) < 0 || (mChildrenHeights.indexOfKey(i) >= 0
                        && mChildrenHeights.get(i) != view.getChildAt(count).getHeight())) {
                    mChildrenHeights.put(i, view.getChildAt(count).getHeight());
                }
            }
            // Example: the first visible row moves from 2 to 5 with stored heights 100, 120 and
            // 100, so skipHeight is 320. Positions with no stored height add 0.
            if (firstVisibleItem > mPreFirstVisiblePos) {
                // scroll down
                skipHeight = 0;
                for (int i = mPreFirstVisiblePos; i < firstVisibleItem; ++i) {
                    if (mChildrenHeights.indexOfKey(i) >= 0)
                        skipHeight += mChildrenHeights.get(i);
                }
            } else if (firstVisibleItem < mPreFirstVisiblePos) {
                // scroll up
                skipHeight = 0;
                // Scrolling up subtracts the heights of the rows that came back into view, so the
                // total falls back toward 0.
                for (int i = firstVisibleItem; i < mPreFirstVisiblePos; ++i) {
                    if (mChildrenHeights.indexOfKey(i) >= 0)
                        skipHeight -= mChildrenHeights.get(i);
                }
            }
            mPreFirstVisiblePos = firstVisibleItem;
            mPreSkippedHeight += skipHeight;

        }
        // Forwarded even when the list is empty, after the height bookkeeping.
        if (null != mScrollListener) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (null != mScrollListener) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        mInnerListView.setAdapter(adapter);
    }

    public void setFootViewText(String str) {
        mInnerListView.setFootViewText(str);
    }

    public void setHasMore(boolean hasMore) {
        mInnerListView.setHasMore(hasMore);
    }

    public void setOnRefreshLoadMoreListener(IRefreshLoadMoreListener refreshLoadMoreListener) {
        mInnerListView.setOnRefreshLoadMoreListener(refreshLoadMoreListener);
    }

    public void showToast(String text) {
        showToast(text, false);
    }

    /**
     * With keepHeaderView true, the bar stays until hideToast is called; otherwise it hides itself
     * after 1500 ms.
     */
    public void showToast(String text, boolean keepHeaderView) {
        // 滚回顶部，露出提示栏
        scrollTo(0, 0);
        mToastHeader.setText(text);
        // 提示文字由小放大
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(mToastHeader, "scaleX", 0.5f, 0.8f, 1f);

        // Both axes scale from 0.5 through 0.8 to 1 together over 400 ms.
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(mToastHeader, "scaleY", 0.5f, 0.8f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animScaleX, animScaleY);
        animSet.setDuration(400);
        animSet.start();
        // A pending hide from an earlier toast is dropped, so the new text gets its full 1500 ms,
        // or stays up with keepHeaderView.
        if (mToastHandler.hasMessages(ToastHandler.MSG_HIDE_TOAST)) {
            mToastHandler.removeMessages(ToastHandler.MSG_HIDE_TOAST);
        }
        if (!keepHeaderView)
            mToastHandler.sendEmptyMessageDelayed(ToastHandler.MSG_HIDE_TOAST, 1500);
    }

    /**
     * Called from SmoothScrollRunnable.run once the scroll reaches its target; hideToast passes
     * null, so nothing is notified there.
     */
    interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    /**
     * Handles only MSG_HIDE_TOAST, and does nothing once the view has been garbage collected.
     */
    private static class ToastHandler extends Handler {
        private static JoinPoint.StaticPart tracePoint = null;
        static final int MSG_HIDE_TOAST = 1;

        WeakReference<ShowToastRefreshLoadMoreListView> ref;

        static {
            preClinit();
        }

        ToastHandler(ShowToastRefreshLoadMoreListView toastRefreshLoadMoreListView) {
            ref = new WeakReference<ShowToastRefreshLoadMoreListView>(toastRefreshLoadMoreListView);
        }

        private static void preClinit() {
            Factory factory = new Factory("ShowToastRefreshLoadMoreListView.java", ToastHandler.class);
            tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("1", "handleMessage",
                            "com.ximalaya.ting.android.framework.view.refreshload.ShowToastRefreshLoadMoreListView$ToastHandler", "android.os.Message", "msg", "",
                            "void"),
                    234);
        }

        @Override
        public void handleMessage(Message msg) {
            // The CpuAspect before and after hooks wrap each message, and the after hook sits in
            // finally so it runs even if hideToast throws.
            JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this, msg);
            try {
                CpuAspect.getInstance().beforeHandleMessage(joinPoint);
                ShowToastRefreshLoadMoreListView toastRefreshListView = ref.get();
                if (toastRefreshListView != null) {
                    if (msg != null && msg.what == MSG_HIDE_TOAST)
                        toastRefreshListView.hideToast();
                }
            } finally {
                CpuAspect.getInstance().afterHandleMessage(joinPoint);
            }
        }
    }

    /**
     * Moves the container's scrollY from mScrollFromY to mScrollToY over mDuration ms, reposting
     * itself on each animation frame until it reaches the target or is stopped.
     */
    private class SmoothScrollRunnable implements Runnable {
        private static JoinPoint.StaticPart tracePoint = null;
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private OnSmoothScrollFinishedListener mListener;

        private boolean mContinueRunning = true;
        /**
         * -1 means not started yet; mCurrentY stays -1 until the first real frame, so the first
         * run always reposts unless the target is -1.
         */
        private long mStartTime = -1;
        private int mCurrentY = -1;

        static {
            preClinit();
        }

        SmoothScrollRunnable(int fromY, int toY, long duration, OnSmoothScrollFinishedListener listener) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mInterpolator = mScrollAnimationInterpolator;
            mDuration = duration;
            mListener = listener;
        }

        private static void preClinit() {
            Factory factory = new Factory("ShowToastRefreshLoadMoreListView.java", SmoothScrollRunnable.class);
            tracePoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("1", "run",
                            "com.ximalaya.ting.android.framework.view.refreshload.ShowToastRefreshLoadMoreListView$SmoothScrollRunnable", "", "",
                            "", "void"),
                    269);
        }

        @Override
        public void run() {

			/*
             * Only set mStartTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
            JoinPoint joinPoint = Factory.makeJP(tracePoint, this, this);
            try {
                CpuAspect.getInstance().beforeRun(joinPoint);
                if (mStartTime == -1) {
                    mStartTime = System.currentTimeMillis();
                } else {

			/*
             * We do do all calculations in long to reduce software float
			 * calculations. We use 1000 as it gives us good
			 * accuracy and small rounding errors
			 */
                    long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                    // The elapsed time is scaled to 0..1000 and clamped, so a late frame never
                    // overshoots. Example: duration 300 and 150 ms elapsed give 500.
                    normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                    // Example: from 0 to 64 at 500, the default decelerate curve gives 0.75, so
                    // deltaY is round(-64 × 0.75) = -48 and mCurrentY is 48.
                    final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                    mCurrentY = mScrollFromY - deltaY;
                    scrollTo(0, mCurrentY);
                }

			/*
             * If we're not at the target Y, keep going...
			 */
                if (mContinueRunning && mScrollToY != mCurrentY) {
                    ViewCompat.postOnAnimation(ShowToastRefreshLoadMoreListView.this, this);
                } else if (null != mListener) {
                    mListener.onSmoothScrollFinished();
                }
            } finally {
                CpuAspect.getInstance().afterRun(joinPoint);
            }
        }

        /**
         * Clears the flag and removes any pending post; the finished listener is not called on
         * this path.
         */
        void stop() {
            mContinueRunning = false;
            ShowToastRefreshLoadMoreListView.this.removeCallbacks(this);
        }
    }

}
