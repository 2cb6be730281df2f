/*
 * Wraps a pull-to-refresh RecyclerView in a vertical LinearLayout whose first child is a 32dp
 * tinted text banner, kept out of sight by scrolling the whole layout down by the banner's height.
 * showToast scrolls back to zero so the banner shows, pops its text with a scale animation and,
 * unless forced, queues a delayed hide message on a weak-reference Handler. hideToast, reached
 * from that message, from state restore or by direct call, eases the scroll back to the banner
 * height through a frame-by-frame SmoothScrollRunnable. A list scroll callback also tallies a
 * cumulative pixel offset from recorded child heights and forwards every event to an optional
 * listener. Refresh, adapter and load-more calls pass straight through to the inner view.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.handmark.pulltorefresh.library.internal.ViewCompat;

import java.lang.ref.WeakReference;

public class ShowToastRefreshLoadMoreRecyclerView extends LinearLayout implements AbsListView.OnScrollListener {
    private PullToRefreshRecyclerView mInnerListView;
    private AbsListView.OnScrollListener mScrollListener;
    /**
     * Pixels scrolled from the top of the list, rebuilt on each onScroll call that reports a
     * non-empty list.
     */
    private int mScrollDistance;
    private LinearLayout mToastLayout;
    private TextView mToastHeader;
    /**
     * Banner height in pixels; it is also the resting scrollY that keeps the banner hidden.
     */
    private int mToastHeight;
    private Handler mToastHandler;
    /**
     * Last measured height of each list item, keyed by adapter position, so heights of items that
     * scrolled off can still be summed.
     */
    private SparseIntArray mChildrenHeights;
    private int mPreFirstVisiblePos;
    /**
     * Running total height of all items above mPreFirstVisiblePos; each onScroll call adds only
     * the change since the previous call.
     */
    private int mPreSkippedHeight;

    private Interpolator mScrollAnimationInterpolator;
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;

    public ShowToastRefreshLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public ShowToastRefreshLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Holds the view weakly so a pending delayed hide does not keep a detached view alive; if the
     * view is gone the message is dropped.
     */
    private static class ToastHandler extends Handler {
        static final int MSG_HIDE_TOAST = 1;
        WeakReference<ShowToastRefreshLoadMoreRecyclerView> ref;

        ToastHandler(ShowToastRefreshLoadMoreRecyclerView listview) {
            ref = new WeakReference<>(listview);
        }

        @Override
        public void handleMessage(Message msg) {
            ShowToastRefreshLoadMoreRecyclerView listView = ref.get();
            if (listView != null) {
                switch (msg.what) {
                    case MSG_HIDE_TOAST:
                        listView.hideToast();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The banner is added before the list so it sits on top in this vertical layout, and
     * addToastHeader also applies the initial hidden scroll.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        addToastHeader();

        // The inner view is built with the same XML attributes as this container.
        mInnerListView = new PullToRefreshRecyclerView(context, attrs);
        mInnerListView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mInnerListView, params);

        mToastHandler = new ToastHandler(this);

        mChildrenHeights = new SparseIntArray();
        mPreFirstVisiblePos = 0;
    }

    private void addToastHeader() {
        mToastHeight = dp2px(getContext(), 32);
        mToastLayout = new LinearLayout(getContext());
        mToastLayout.setBackgroundColor(Color.parseColor("#FFECE8"));
        mToastLayout.setGravity(Gravity.CENTER);
        mToastHeader = new TextView(getContext());
        mToastHeader.setTextSize(14);
        mToastHeader.setTextColor(Color.parseColor("#f86442"));
        mToastHeader.setGravity(Gravity.CENTER);
        mToastLayout.addView(mToastHeader);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mToastHeight);
        params.gravity = Gravity.TOP;
        this.addView(mToastLayout, params);
        // Scrolling by the banner height pushes it above the visible top; showToast later scrolls
        // to 0 and hideToast back to this value.
        scrollTo(0, mToastHeight);
        // Lowering the bottom padding by the banner height gives the list back the space the
        // banner takes, so with the banner scrolled away the list fills the whole view.
        setPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight(), getPaddingBottom() - mToastHeight);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 32dp at density 2.0 gives 64.5,
     * stored as 64. Without a context it assumes density 1.5 and truncates, so 32dp gives 48.
     */
    public static int dp2px(Context context, float dipValue) {
        if (context == null) return (int) (1.5 * dipValue);
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public void onLastItemVisible() {

    }

    public void onRefreshComplete() {
        mInnerListView.onRefreshComplete();
    }

    public void onRefreshComplete(boolean noMoreListData) {
        mInnerListView.onRefreshComplete(noMoreListData);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0) {
            int index = 0;
            int preSkippedHeight = 0;

            // 记录当前item和其高度
            while (index < visibleItemCount) {
                // Key is the adapter position; getChildAt(index) is the on-screen child showing
                // that position.
                int key = firstVisibleItem + index;
                // 子view的高度有可能变化
                if (mChildrenHeights.indexOfKey(key) < 0
                        || mChildrenHeights.get(key) != view.getChildAt(index).getHeight()) {
                    mChildrenHeights.put(key, view.getChildAt(index).getHeight());
                }
                index++;
            }

            // 计算当前滚动的height
            if (firstVisibleItem > mPreFirstVisiblePos) {
                for (int i = mPreFirstVisiblePos; i < firstVisibleItem; i++) {
                    if (mChildrenHeights.indexOfKey(i) >= 0) {
                        preSkippedHeight += mChildrenHeights.get(i);
                    }
                }

            } else if (firstVisibleItem < mPreFirstVisiblePos) {
                for (int i = firstVisibleItem; i < mPreFirstVisiblePos; i++) {
                    if (mChildrenHeights.indexOfKey(i) >= 0) {
                        preSkippedHeight -= mChildrenHeights.get(i);
                    }
                }
            }

            mPreFirstVisiblePos = firstVisibleItem;
            mPreSkippedHeight += preSkippedHeight;

            // Example: items of 100px, first visible 3 with its top at -40, divider 2, padding 0:
            // 300 + 40 + 6 = 346.
            mScrollDistance = mPreSkippedHeight - view.getChildAt(0).getTop() + getPaddingTop()
                    + ((ListView) view).getDividerHeight() * firstVisibleItem;
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mInnerListView.setAdapter(adapter);
    }

    public void setHasMore(boolean hasMore) {
        mInnerListView.setHasMore(hasMore);
    }

    public void setFootViewText(String footViewText) {

    }

    public void setOnRefreshLoadMoreListener(PullToRefreshRecyclerView.IRefreshLoadMoreListener refreshListener) {
        mInnerListView.setOnRefreshLoadMoreListener(refreshListener);
    }

    public RecyclerView getRefreshableView() {
        return mInnerListView.getRefreshableView();
    }


    public void showToast(String toast) {
        showToast(toast, false);
    }

    public void showToast(String toast, boolean forceToShow) {
        // Shows the banner at once, without animation; only hiding is animated.
        scrollTo(0, 0);
        mToastHeader.setText(toast);
        ObjectAnimator animX = ObjectAnimator.ofFloat(mToastHeader, "scaleX", 0.5f, 0.8f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mToastHeader, "scaleY", 0.5f, 0.8f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        set.setDuration(400);
        set.start();

        // Removing a pending hide means a repeated toast restarts the full 1500ms window instead
        // of being cut short by the earlier one.
        if (mToastHandler.hasMessages(ToastHandler.MSG_HIDE_TOAST)) {
            mToastHandler.removeMessages(ToastHandler.MSG_HIDE_TOAST);
        }
        // With forceToShow the banner stays until hideToast is called.
        if (!forceToShow)
            mToastHandler.sendEmptyMessageDelayed(ToastHandler.MSG_HIDE_TOAST, 1500);
    }

    public ViewGroup getRefreshListView() {
        return mInnerListView;
    }

    public void hideToast() {
        smoothScrollTo(mToastHeight, 300L, null);
    }

    /**
     * Stops any running scroll first so two runnables never fight over scrollY; if already at the
     * target nothing is posted and the listener is not called.
     */
    private void smoothScrollTo(int newScrollValue, long duration,
                                ShowToastRefreshLoadMoreListView.OnSmoothScrollFinishedListener listener) {
        if (null != mCurrentSmoothScrollRunnable) {
            mCurrentSmoothScrollRunnable.stop();
        }

        int oldScrollValue = getScrollY();

        if (oldScrollValue != newScrollValue) {
            // Created once and shared; each runnable captures the interpolator at construction.
            if (null == mScrollAnimationInterpolator) {
                // Default interpolator is a Decelerate Interpolator
                mScrollAnimationInterpolator = new DecelerateInterpolator();
            }
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(
                    oldScrollValue, newScrollValue, duration, listener);
            post(mCurrentSmoothScrollRunnable);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Restore failures from the superclass are printed and swallowed, and the banner is hidden
        // afterwards either way.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideToast();
    }

    interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    /**
     * Moves scrollY from mScrollFromY to mScrollToY over mDuration, reposting itself each
     * animation frame until it lands on the target or is stopped.
     */
    private class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator;
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private ShowToastRefreshLoadMoreListView.OnSmoothScrollFinishedListener mListener;

        private boolean mContinueRunning = true;
        /**
         * -1 marks "not started"; mCurrentY's -1 makes the first check see the target as
         * unreached.
         */
        private long mStartTime = -1;
        private int mCurrentY = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration,
                             ShowToastRefreshLoadMoreListView.OnSmoothScrollFinishedListener listener) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mInterpolator = mScrollAnimationInterpolator;
            mDuration = duration;
            mListener = listener;
        }

        @Override
        public void run() {
            // Only set mStartTime on the first run, else calculate the Y delta
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {

                // Elapsed time normalized to the range 0..1000
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                scrollTo(0, mCurrentY);
            }

            // If we're not at the target Y, keep going...
            if (mContinueRunning && mScrollToY != mCurrentY) {
                ViewCompat.postOnAnimation(ShowToastRefreshLoadMoreRecyclerView.this, this);
            } else {
                if (null != mListener) {
                    mListener.onSmoothScrollFinished();
                }
            }
        }

        /**
         * Clearing the flag and removing queued callbacks ends the animation at its current
         * position.
         */
        void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
