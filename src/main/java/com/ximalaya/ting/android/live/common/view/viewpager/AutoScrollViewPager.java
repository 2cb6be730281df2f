/*
 * Shows a looping, optionally self-advancing carousel: an ILoopPagerAdapter supplies the real
 * items and their views, while the inner LoopPagerAdapter presents a virtual count of 300 pages
 * and maps each page to item position % dataSize. When the loop adapter reports new data through
 * onChanged, the pager jumps near the middle of that range so it can scroll both ways. A
 * main-thread handler posts AutoScrollRunnable, which advances currentPosition;
 * PageChangeForwarder keeps currentPosition in step with selections and re-centres the pager at
 * either end. Touching pauses the cycle and lifting the finger restarts it.
 */
package com.ximalaya.ting.android.live.common.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.framework.view.FixedSpeedScroller;
import com.ximalaya.ting.android.framework.view.ViewPagerInScroll;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.List;

/**
 * 循环滚动ViewPager.
 * 当使用代码控制当前显示的数据时, 由于内部做了适配, 传入的数据需要经过处理:
 * public int realPosition = (setPosition / getDataSize()) * getDataSize() +
 * (adjustPosition % getDataSize());
 */
public class AutoScrollViewPager extends ViewPagerInScroll implements ILoopPagerAdapter.DataChangeListener<AutoScrollViewPager.IViewPagerItem> {

	private final String TAG = "AutoScrollViewPager";

	private static final int DEFAULT_SWAP_INTERVAL = 3000;
	/**
	 * Virtual page count used whenever there are two or more items.
	 */
	private static final int MAX_LOOP_SIZE = 300;
	/**
	 * 3秒自动切换
	 */
	private int swapDuration = DEFAULT_SWAP_INTERVAL;
	/**
	 * 适配器，增加意外处理
	 */
	LoopPagerAdapter adapter;
	/**
	 * 自动切换标示
	 */
	private boolean enableAutoScroll = false;
	/**
	 * 视图被触摸标示
	 */
	boolean isTouching;

	/**
	 * 自动切换任务
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Kept as one instance so removeCallbacks can cancel exactly what was posted.
	 */
	private final Runnable swapRunnable = new AutoScrollRunnable(this);

	/**
	 * ViewPager的监听方法，因为这里会自己处理一些具体的业务逻辑，比如适配ViewPager的页面切换
	 */
	ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * 当前的Index
	 */
	int currentPosition;

	LoopViewPagerItemCLickListener itemClickListener;
	private ILoopPagerAdapter loopAdapter;

	/**
	 * 数据真实大小. 0-0; 1-1; >1-300
	 */
	final int getRealSize() {
		if (loopAdapter == null || getDataSize() == 0) {
			return 0;
		}
		// Example: 4 items give 300 pages, so page 298 maps to item 298 % 4 = 2; a single item
		// gives 1 page, so it cannot loop.
		return getDataSize() == 1 ? 1 : MAX_LOOP_SIZE;
	}

	public AutoScrollViewPager(Context context) {
		super(context);
		initView();
	}
	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any down or move halts the cycle; up, cancel or outside clear isTouching and reschedule
		// it.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				isTouching = true;
				stopSwapViewPager();
				int loc[] = new int[2];
				getLocationOnScreen(loc);
				// The accepted band runs from one page width left of the pager's screen left edge
				// to that edge plus one width; e.g. left 100 and width 300 give -200..400, and a
				// raw X outside it returns false before the base class sees the event.
				int px0 = loc[0] - getMeasuredWidth();
				int px1 = px0 + getMeasuredWidth() * 2;
				float currentX = ev.getRawX();
				if (currentX < px0 || currentX > px1) {
					return false;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				isTouching = false;
				startSwapViewPager();
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取主要数据大小
	 */
	public int getDataSize() {
		return loopAdapter != null ? loopAdapter.getCount() : 0;
	}

	public ILoopPagerAdapter getILoopPagerAdapter() {
		return loopAdapter;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the cycle on reattach; it still needs enableAutoScroll and more than one item.
		startSwapViewPager();
	}

	@Override
	public void onChanged(List<IViewPagerItem> items) {
		// Rebuilds the pages first; because getItemPosition returns POSITION_NONE, every page is
		// recreated.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (ToolUtil.isEmptyCollects(items)) {
			return;
		}

		if (getDataSize() > 1) {
			int realSize = getRealSize();
			// Example: 4 items give firstIndex 150, and 150 - 150 % 4 = 148, a page that maps to
			// item 0 with about 148 pages of room either way.
			int firstIndex = realSize / 2;
			setCurrentItem(firstIndex - firstIndex % getDataSize(), false);
		} else if (getDataSize() == 1) {
			setCurrentItem(0, false);
		}
		startSwapViewPager();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopSwapViewPager();
		super.onDetachedFromWindow();
		stopSwapViewPager();

		// Lets the loop adapter drop its pooled and active views once the pager leaves the window.
		if (loopAdapter != null) {
			loopAdapter.release();
		}
	}

	@Override
	public void setCurrentItem(int item) {
		// Calls while there are no pages are dropped, and an exception from the base ViewPager is
		// printed and shown as a debug toast instead of propagating.
		if (adapter != null && adapter.getCount() > 0) {
			try {
				super.setCurrentItem(item);
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showDebugFailToast(e.getMessage());
			}
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// Same guard and exception handling as the single-argument form.
		if (adapter != null && adapter.getCount() > 0) {
			try {
				super.setCurrentItem(item, smoothScroll);
			} catch (Exception e) {
				e.printStackTrace();
				CustomToast.showDebugFailToast(e.getMessage());
			}
		}
	}

	/**
	 * 设置自动轮询
	 */
	public void setEnableAutoScroll(boolean enable) {
		// Only stores the flag; it takes effect at the next startSwapViewPager, and while it is
		// false both start and stop return without touching the handler.
		enableAutoScroll = enable;
	}

	public <PagerItem extends IViewPagerItem> void setILoopPagerAdapter(ILoopPagerAdapter<PagerItem> pagerAdapter) {
		// Unhooks the old loop adapter so it stops calling onChanged on this pager.
		if (loopAdapter != null) {
			loopAdapter.setDataChangeListener(null);
		}
		loopAdapter = pagerAdapter;
		if (loopAdapter != null) {
			// With BaseLoopPagerAdapter, setting the listener immediately runs its
			// notifyDataSetChanged and so onChanged.
			loopAdapter.setDataChangeListener(this);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 增加ViewPager的滚动监听方法
	 */
	public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	/**
	 * 适合所有类型的事件回调
	 */
	public void setPagerItemClickListener(LoopViewPagerItemCLickListener viewPagerLiveImageCLickListener) {
		this.itemClickListener = viewPagerLiveImageCLickListener;
	}

	/**
	 * 设置轮询间隔
	 *
	 * @param time 毫秒
	 */
	public void setSwapDuration(int time) {
		swapDuration = time;
	}

	private void initView() {
		// 设置预加载数量两边各2
		setOffscreenPageLimit(2);
		// 设置内部Adapter,管理子页面
		adapter = new LoopPagerAdapter();
		this.setAdapter(adapter);
		// 设置页面的滚动监听,主要需要处理轮询
		addOnPageChangeListener(new PageChangeForwarder(this));
		setDisallowInterceptTouchEventView((ViewGroup) getParent());
		// Replaces the pager's scroller with a FixedSpeedScroller using a decelerating curve for
		// page transitions.
		ViewUtil.setViewPagerScroller(this, new FixedSpeedScroller(getContext(), new DecelerateInterpolator()));
	}

	/**
	 * 停止轮询
	 */
	public void stopSwapViewPager() {
		Logger.d(TAG, "stopSwapViewPager, mEnableAutoScroll = " + enableAutoScroll);
		if (!enableAutoScroll) {
			return;
		}
		handler.removeCallbacks(swapRunnable);
	}

	/**
	 * 开始轮询
	 */
	public void startSwapViewPager() {
		Logger.d(TAG, "startSwapViewPager, mEnableAutoScroll = " + enableAutoScroll);
		if (!enableAutoScroll) {
			return;
		}
		// Removing before posting keeps a single pending advance, so repeated starts only push the
		// next swap back by swapDuration.
		handler.removeCallbacks(swapRunnable);
		// With one item or none the cycle stays stopped.
		if (getDataSize() <= 1) {
			return;
		}
		handler.postDelayed(swapRunnable, swapDuration);
	}

	/**
	 * 事件回调，需要自行转化数据
	 */
	public interface LoopViewPagerItemCLickListener<T extends IViewPagerItem> {
		void onItemClick(int position, T pagerItem, View view);
	}

	/**
	 * 循环适配器的具体封装，
	 * 处理了默认循环数据的逻辑。
	 */
	class LoopPagerAdapter extends PagerAdapter {

		private LoopPagerAdapter() {
		}

		/**
		 * 页面销毁，完成回收
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
			// Guards the modulo below against division by zero.
			if (getDataSize() == 0) {
				return;
			}
			// Maps the virtual page to its item; taking the view out of the container is left to
			// recycle, which in BaseLoopPagerAdapter detaches it from its parent.
			int realPosition = position % (getDataSize());
			if (loopAdapter != null) {
				loopAdapter.recycle(realPosition, object);
			}
		}

		/**
		 * 获取ViewPager 数量设置为最大， 确定轮询的效果
		 */
		@Override
		public int getCount() {
			return getRealSize();
		}

		/**
		 * 获取实际的View
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Out-of-range pages fall back to page 0.
			if (position < 0 || position >= getRealSize()) {
				position = 0;
			}
			if (getDataSize() > 0 && loopAdapter != null) {
				int realPosition = position % (getDataSize());
				View itemView = loopAdapter.getView(realPosition, container);
				if (itemView != null) {
					final IViewPagerItem pagerItem = (IViewPagerItem) loopAdapter.getItem(realPosition);
					// The listener captures the real index, so every repeat of an item reports the
					// same position.
					itemView.setOnClickListener(new ItemClickListener(realPosition, pagerItem));
					AutoTraceHelper.bindData(itemView, "default", pagerItem.getData());
				}else {
					// A blank placeholder keeps the page present when the loop adapter returns no
					// view.
					itemView = new View(getContext());
				}
				loopAdapter.bindData(itemView, realPosition);
				container.addView(itemView);
				// The returned view is also the page key that isViewFromObject compares by
				// identity.
				return itemView;
			}
			// With no data nothing is added and null becomes the page key.
			return null;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}


		@Override
		public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			super.setPrimaryItem(container, position, object);
			// Maps the virtual page to its item before telling the loop adapter which view is
			// current.
			int realPosition = position % (getDataSize());
			if (loopAdapter != null) {
				loopAdapter.setCurrentView((View) object, realPosition);
			}
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// Treating every page as changed makes ViewPager destroy and rebuild all pages on each
			// notifyDataSetChanged.
			return POSITION_NONE;
		}

		/**
		 * 子页面点击，转发给外部的点击回调
		 */
		class ItemClickListener implements View.OnClickListener {
			final int position;
			final IViewPagerItem item;

			ItemClickListener(int position, IViewPagerItem item) {
				this.position = position;
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				// The click is dropped whenever OneClickHelper's onClick returns false.
				if (!OneClickHelper.getInstance().onClick(v)) {
					return;
				}
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position, item, v);
				}
			}
		}
	}

	/**
	 * 页数据, 主要用于区分不同的Type
	 * @param <D> 数据内容
	 */
	public interface IViewPagerItem<D> {

		D getData();

		int getViewType();
	}

	/**
	 * 页数据, 主要用于区分不同的Type
	 * @param <D> 数据内容
	 */
	public static class PagerItem<D> implements IViewPagerItem<D> {

		D data;
		int viewType;

		public PagerItem(D data, int viewType) {
			this.data = data;
			this.viewType = viewType;
		}

		public D getData() {
			return data;
		}

		public int getViewType() {
			return viewType;
		}
	}

}
