/*
 * A ViewPager that loops over the items of an ILoopPagerAdapter by reporting many virtual pages
 * and mapping each one to position % item count. Starting near the middle, together with
 * AutoScrollPageListener's jumps at the ends, keeps the scrolling endless. When auto scroll is
 * enabled, AutoScrollTask is posted on the main-thread handler every swapDuration ms. Touch events
 * stop the task, and releasing the finger restarts it. Data changes reach onChanged, which
 * refreshes the inner adapter, repositions the pager and restarts the timer.
 */
package com.ximalaya.ting.android.host.view.looppager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.framework.view.FixedSpeedScroller;
import com.ximalaya.ting.android.framework.view.ViewPagerInScroll;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

/**
 * Loop scroll / auto scroll view pager.
 * <p>
 * Views are reused through pools kept by the adapter.
 *
 */
public class AutoScrollViewPager extends ViewPagerInScroll implements ILoopPagerAdapter.DataChangeListener<AutoScrollViewPager.IViewPagerItem> {
    /**
     * This is the virtual page count used when there are two or more items.
     */
    private static final int REAL_SIZE = 300;
    /**
     * The default time between automatic swaps, in milliseconds.
     */
    private static final int DEFAULT_SWAP_DURATION = 3000;


    // region View
    LoopViewPagerItemCLickListener itemClickListener;
    /**
     * Created in init and reports getRealSize as its page count.
     */
    InnerPagerAdapter pagerAdapter;
    /**
     * True between a down or move event and the matching up, cancel or outside event. While it is
     * true, AutoScrollTask does not advance.
     */
    boolean touching;
    // endregion

    // region Params
    ILoopPagerAdapter loopAdapter;
    /**
     * Auto scroll interval, in milliseconds.
     */
    private int swapDuration = DEFAULT_SWAP_DURATION;
    /**
     * Whether the pager scrolls automatically.
     */
    private boolean autoScrollEnabled = false;
    /**
     * Listeners notified each time an automatic swap starts.
     */
    List<IStartSwapListener> startSwapListeners = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so the swap task always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Task that swaps to the next page.
     */
    private final Runnable swapRunnable = new AutoScrollTask(this);
    private FixedSpeedScroller mScroller;
    /**
     * The virtual position. AutoScrollPageListener.onPageSelected writes it, and AutoScrollTask
     * increments it.
     */
    int currentPosition;
    // endregion

    //region methods protected
    final int getRealSize() {
        // No items gives 0 pages, one item gives 1 page with no looping, and two or more give
        // REAL_SIZE.
        if (loopAdapter == null || getDataSize() == 0) return 0;

        if (getDataSize() == 1) return 1;

        return REAL_SIZE;
    }
    //endregion

    //region override

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Pointer-down and pointer-up events carry index bits in getAction. They fall to default
        // and leave touching unchanged.
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            // Ending a gesture clears touching and restarts the countdown from a full
            // swapDuration.
            case MotionEvent.ACTION_UP:
                touching = false;
                startAutoScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                touching = true;
                stopAutoScroll();
                break;
            default:
                break;
        }
        // The event is always passed on, so paging and clicks still work during auto scroll.
        return super.dispatchTouchEvent(motionEvent);
    }

    public int getDataSize() {
        int dataSize = 0;
        if (loopAdapter != null) {
            dataSize = loopAdapter.getCount();
        }
        return dataSize;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
        setDisallowInterceptTouchEventView((ViewGroup) getParent(), true);
    }

    @Override
    public void onChanged(List<IViewPagerItem> items) {
        if (pagerAdapter != null) {
            // The notification comes first so that every page is recreated before repositioning,
            // because getItemPosition returns POSITION_NONE.
            pagerAdapter.notifyDataSetChanged();
        }

        // An empty list leaves the position and timer as they are.
        if (ToolUtil.isEmptyCollects(items))
            return;

        if (getDataSize() > 1) { //loop
            // Example: with 4 items, 150 - 150 % 4 = 148. That page shows item 0 and leaves room
            // to scroll both ways.
            int baseItem = getRealSize() / 2;
            setCurrentItem(baseItem - baseItem % getDataSize(), false);
        } else if (getDataSize() == 1) {
            setCurrentItem(0, false);
        }
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
        stopAutoScroll();

        // This empties the adapter's view pools once the pager leaves the window.
        if (loopAdapter != null) loopAdapter.release();
    }

    private static JoinPoint.StaticPart setCurrentItemPoint;

    static {
        initJoinPoints();
    }

    @Override
    public void setCurrentItem(int item) {
        // With no pages, ViewPager is not called at all.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) return;
        // An exception from ViewPager is printed, logged through LogAspect and shown as a debug
        // toast instead of propagating.
        try {
            super.setCurrentItem(item);
        } catch (Exception e) {
            JoinPoint pjp = Factory.makeJP(setCurrentItemPoint, AutoScrollViewPager.this, e);

            try {
                e.printStackTrace();

            } finally {
                LogAspect.getInstance().afterPrintStackTrace(pjp);
            }
            CustomToast.showDebugFailToast(e.getMessage());
        }
    }

    public void setEnableAutoScroll(boolean enable) {
        // The flag is checked only inside startAutoScroll and stopAutoScroll. Because
        // stopAutoScroll returns early while the flag is false, setting it to false does not
        // remove a task that is already posted.
        this.autoScrollEnabled = enable;
    }

    /**
     * Sets the duration of the page scroll animation.
     */
    public void setFiexSpeedTime(int flipVasiPeriod) {
        // mScroller is set in init, so it is present after construction.
        if (mScroller != null) {
            mScroller.setmDuration(flipVasiPeriod);
        }
    }

    public interface IStartSwapListener {
        void startSwap();
    }

    public interface LoopViewPagerItemCLickListener<T extends IViewPagerItem> {
        void onItemClick(int position, T item, View itemView);
    }
    private static JoinPoint.StaticPart setCurrentItemSmoothPoint;

    public void setILoopPagerAdapter(ILoopPagerAdapter<SimpleViewPagerItem> loopPagerAdapter) {
        // This unregisters from the old adapter so its changes stop reaching onChanged. With
        // BaseLoopPagerAdapter, registering runs notifyDataSetChanged, so onChanged fires at once.
        if (this.loopAdapter != null) this.loopAdapter.setDataChangeListener(null);
        this.loopAdapter = loopPagerAdapter;
        if (loopAdapter != null) this.loopAdapter.setDataChangeListener(this);
        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
    }

    public void setPagerItemCLickListener(LoopViewPagerItemCLickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSwapDuration(int swapDuration) {
        this.swapDuration = swapDuration;
    }

    //endregion

    //region methods

    private void init() {
        // Keeps up to two pages alive on each side of the current one.
        setOffscreenPageLimit(2);
        pagerAdapter = new InnerPagerAdapter();
        setAdapter(pagerAdapter);
        addOnPageChangeListener(new AutoScrollPageListener(this));
        // The scroller is installed here so that setFiexSpeedTime can change the page animation
        // duration later.
        mScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
        ViewUtil.setViewPagerScroller(this, mScroller);
    }

    public void stopAutoScroll() {
        if (!autoScrollEnabled) return;
        handler.removeCallbacks(swapRunnable);
    }

    public void startAutoScroll() {
        if (!autoScrollEnabled) return;
        // Removing before posting keeps at most one swap queued, so repeated calls from touch
        // events reset the timer rather than stacking.
        handler.removeCallbacks(swapRunnable);
        // With zero or one item there is nothing to cycle, so nothing is posted.
        if (getDataSize() <= 1) return;
        handler.postDelayed(swapRunnable, swapDuration);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) return;

            try {
                super.setCurrentItem(item, smoothScroll);
            } catch (Exception e) {
                JoinPoint pjp = Factory.makeJP(setCurrentItemSmoothPoint, AutoScrollViewPager.this, e);

                try {
                    e.printStackTrace();

                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(pjp);
                }
                CustomToast.showDebugFailToast(e.getMessage());
            }

    }

    public void addStartSwapListener(IStartSwapListener listener) {
        // Duplicates by equals are ignored, and the listeners are notified in the order they were
        // added.
        if (!startSwapListeners.contains(listener)) {
            startSwapListeners.add(listener);
        }
    }
    //endregion
    //region InnerClass

    public interface IViewPagerItem<D> {
        D getData();

        int getViewType();
    }

    public static class SimpleViewPagerItem<D> implements IViewPagerItem<D> {
        D data;
        int viewType;

        public SimpleViewPagerItem(D data, int viewType) {
            this.data = data;
            this.viewType = viewType;
        }

        @Override
        public D getData() {
            return data;
        }

        @Override
        public int getViewType() {
            return viewType;
        }
    }
    class InnerPagerAdapter extends PagerAdapter {
        /**
         * ItemDataProvider reaches the loop adapter through this reference.
         */
        final AutoScrollViewPager pager = AutoScrollViewPager.this;

        @Override
        public int getCount() {
            return getRealSize();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // An out-of-range position is treated as 0.
            if (position < 0 || position >= getRealSize()) {
                position = 0;
            }

            if (getDataSize() <= 0 || loopAdapter == null)
                return null;

            // Example: virtual position 153 with 7 items maps to item 6.
            int realPosition = position % getDataSize();
            View view = loopAdapter.getView(realPosition, container);

            if (view != null) {
                // A fresh click listener and tracing data provider are attached each time a page
                // is instantiated.
                view.setOnClickListener(new OneClickListener(this));
                AutoTraceHelper.setDataProvider(view, new ItemDataProvider(this, realPosition));
            }
            // bind data
            loopAdapter.bindData(view, realPosition);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With no items, the modulo below would divide by zero, so nothing is recycled.
            if (getDataSize() == 0) return;
            // The page view returns to the pool of the view type it was made for.
            int realPosition = position % getDataSize();
            if (loopAdapter != null)
                loopAdapter.recycle(realPosition, object);

        }


        @Override
        public int getItemPosition(Object object) {
            // forces every page to be recreated on notifyDataSetChanged
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

        }
    }

    private static void initJoinPoints() {
        Factory Factory = new Factory("AutoScrollViewPager.java", AutoScrollViewPager.class);
        // These two static parts describe the printStackTrace calls in the two setCurrentItem
        // overloads.
        setCurrentItemPoint = Factory.makeSJP("method-call", Factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 210);
        setCurrentItemSmoothPoint = Factory.makeSJP("method-call", Factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 222);
    }
}
