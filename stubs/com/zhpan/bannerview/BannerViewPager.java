/* Stand-in for BannerViewPager (com.zhpan.bannerview; not served by Maven Central under the name the app uses): a working looping banner on ViewPager2, written from the app's calls, with the methods it uses. No indicator is drawn. */
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * A banner of pages that turns to the next page every interval while looping is started.
 */
public class BannerViewPager<T> extends FrameLayout {
    /** Told the page tapped. */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mPageClickListener;
    private int mInterval = 3000;
    private boolean mLooping;
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getItemCount() > 1) {
                // The next page wraps by remainder, so with 3 items page 2 goes to (2 + 1) % 3 =
                // 0, a smooth scroll back across every page; the library's banner keeps scrolling
                // forward through a very large virtual page count instead.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getItemCount(), true);
            }
            mHandler.postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    /** Shows the adapter. */
    public void create() {
        if (mAdapter != null) {
            mAdapter.setPageClickListener(mPageClickListener);
        }
        mViewPager.setAdapter(mAdapter);
    }

    /** The loop stops when the owner pauses or is destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopLoop();
            }
        });
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setPageClickListener(listener);
        }
        return this;
    }

    /** Shows the items and starts looping. */
    public void refreshData(List<T> list) {
        if (mAdapter != null) {
            mAdapter.setData(list);
            startLoop();
        }
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    public void startLoop() {
        stopLoop();
        mLooping = true;
        mHandler.postDelayed(mLoopRunnable, mInterval);
    }

    public void stopLoop() {
        mLooping = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /** ms */
    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    /**
     * The margin is ignored here, whereas the library's banner puts that space between its pages.
     */
    public BannerViewPager<T> setPageMargin(int margin) {
        return this;
    }

    /**
     * The radius is ignored here; the library's banner clips its pages to rounded corners.
     */
    public BannerViewPager<T> setRoundCorner(int radius) {
        return this;
    }

    /**
     * The duration is ignored here, so page turns run at ViewPager2's own scroll speed rather than
     * the given one.
     */
    public BannerViewPager<T> setScrollDuration(int duration) {
        return this;
    }

    /** No indicator is drawn. */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
