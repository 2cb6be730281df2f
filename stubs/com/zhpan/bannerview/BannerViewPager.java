/* Stand-in for BannerViewPager (com.zhpan.bannerview; not served by Maven Central under the name the app uses): a working looping banner on ViewPager2, written from the app's calls, with the shrunk method names it uses. No indicator is drawn. */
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
    /** OnPageClickListener under its shrunk name: told the page tapped. */
    public interface a {
        void a(View clickedView, int position);
    }

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> mAdapter;
    private a mPageClickListener;
    private int mInterval = 3000;
    private boolean mLooping;
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getItemCount() > 1) {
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

    /** Shrunk name of setAdapter. */
    public BannerViewPager<T> a(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    /** Shrunk name of create: shows the adapter. */
    public void a() {
        if (mAdapter != null) {
            mAdapter.setPageClickListener(mPageClickListener);
        }
        mViewPager.setAdapter(mAdapter);
    }

    /** Shrunk name of setLifecycleRegistry: the loop stops when the owner pauses or is destroyed. */
    public BannerViewPager<T> a(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                e();
            }
        });
        return this;
    }

    /** Shrunk name of setOnPageClickListener. */
    public BannerViewPager<T> a(a listener) {
        mPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setPageClickListener(listener);
        }
        return this;
    }

    /** Shrunk name of refreshData: shows the items and starts looping. */
    public void c(List<T> list) {
        if (mAdapter != null) {
            mAdapter.setData(list);
            d();
        }
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /** Shrunk name of setCurrentItem. */
    public void a(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    /** Shrunk name of startLoop. */
    public void d() {
        e();
        mLooping = true;
        mHandler.postDelayed(mLoopRunnable, mInterval);
    }

    /** Shrunk name of stopLoop. */
    public void e() {
        mLooping = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    /** Shrunk name of setInterval (ms). */
    public BannerViewPager<T> j(int interval) {
        mInterval = interval;
        return this;
    }

    /** Shrunk name of setPageMargin. */
    public BannerViewPager<T> i(int margin) {
        return this;
    }

    /** Shrunk name of setRoundCorner. */
    public BannerViewPager<T> p(int radius) {
        return this;
    }

    /** Shrunk name of setScrollDuration. */
    public BannerViewPager<T> r(int duration) {
        return this;
    }

    /** Shrunk name of setIndicatorStyle (no indicator is drawn). */
    public BannerViewPager<T> h(int style) {
        return this;
    }

    /** Shrunk name of setIndicatorSlideMode. */
    public BannerViewPager<T> d(int mode) {
        return this;
    }

    /** Shrunk name of setIndicatorSliderWidth. */
    public BannerViewPager<T> c(int normalWidth, int checkedWidth) {
        return this;
    }

    /** Shrunk name of setIndicatorHeight. */
    public BannerViewPager<T> e(int height) {
        return this;
    }

    /** Shrunk name of setIndicatorMargin. */
    public BannerViewPager<T> a(int left, int top, int right, int bottom) {
        return this;
    }

    /** Shrunk name of setIndicatorSliderColor. */
    public BannerViewPager<T> a(int normalColor, int checkedColor) {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        e();
        super.onDetachedFromWindow();
    }
}
