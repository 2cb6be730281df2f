/*
 * Extends a pull-to-refresh grid so that pulling from the top asks the listener to refresh, and
 * reaching the last item or pulling from the end asks it to load more. The isLoading and hasMore
 * flags gate load-more requests. After each refresh or load the caller must call
 * onRefreshComplete(boolean), which clears isLoading and picks the pull mode.
 */
package com.ximalaya.ting.android.framework.view.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

public class RefreshLoadMoreGridView extends PullToRefreshGridView implements PullToRefreshBase.OnLastItemVisibleListener,
	PullToRefreshBase.OnRefreshListener2<GridView> {

    /**
     * Set true when a refresh or load-more starts and cleared only by onRefreshComplete(boolean);
     * while it is true, onLastItemVisible starts nothing.
     */
    public boolean isLoading = false;
    private boolean hasMore = true;
    private IRefreshLoadMoreListener refreshLoadMoreListener;

    public RefreshLoadMoreGridView(Context context) {
	super(context);
	init();
    }

    public RefreshLoadMoreGridView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public RefreshLoadMoreGridView(Context context, Mode mode) {
	super(context, mode);
	init();
    }

    public RefreshLoadMoreGridView(Context context, Mode mode, AnimationStyle animStyle) {
	super(context, mode, animStyle);
	init();
    }

    private void init() {

	setOnLastItemVisibleListener(this);

	setOnRefreshListener(this);

	// Starts with top pull only; onRefreshComplete(true) turns on bottom pull once items exist.
	setMode(Mode.PULL_FROM_START);

	setPullToRefreshOverScrollEnabled(false);

	setScrollingWhileRefreshingEnabled(true);
    }

    /**
     * A missing adapter counts the same as zero items, so load-more never fires on an empty grid.
     */
    private boolean isEmpty() {
	return getRefreshableView().getAdapter() == null || getRefreshableView().getAdapter().getCount() == 0;
    }

    public void onLastItemVisible() {
	if (!isEmpty()) {
	    if (hasMore && !isLoading && null != refreshLoadMoreListener) {
		// The footer indicator is shown before onMore so loading is visible at once.
		setRefreshing(Mode.PULL_FROM_END);
		isLoading = true;
		refreshLoadMoreListener.onMore();
	    }
	}
    }

    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
	// A pull-down resets hasMore, so load-more can run again even after a page that reported no
	// more.
	hasMore = true;
	isLoading = true;
	if (null != refreshLoadMoreListener)
	    refreshLoadMoreListener.onRefresh();
    }

    /**
     * A pull-up goes through the same guarded path, so it cannot start a second load while
     * isLoading is set.
     */
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
	onLastItemVisible();
    }

    @Override
    @Deprecated
    public void onRefreshComplete() {
	super.onRefreshComplete();
    }

    /**
     * Example: hasMore true with 20 items gives Mode.BOTH; hasMore true with an empty adapter, or
     * hasMore false, gives PULL_FROM_START only.
     */
    public void onRefreshComplete(boolean hasMore) {
	onRefreshComplete();
	isLoading = false;
	this.hasMore = hasMore;
	if (hasMore) {
	    if (!isEmpty())
		setMode(Mode.BOTH);
	    else
		setMode(Mode.PULL_FROM_START);
	} else {
	    setMode(Mode.PULL_FROM_START);
	}
    }

    public void setOnRefreshLoadMoreListener(IRefreshLoadMoreListener refreshLoadMoreListener) {
	this.refreshLoadMoreListener = refreshLoadMoreListener;
    }
}
