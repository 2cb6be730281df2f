/*
 * Offers two listener styles on top of the refresh layout. initLayout registers this view as the
 * layout's refresh and load-more listener. onRefresh and onLoadMore forward each event first to
 * the stored SmartRefresh listener and then to the IRefreshLoadMoreListener. It also keeps
 * AbsListView scroll listeners and relays the RecyclerView scroll hooks to them, without a list
 * view or item counts.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;

import java.util.HashSet;

public class SmartRefreshRecyclerViewCompat extends SmartRefreshRecyclerView2 implements com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    protected com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener refreshListener;
    protected IRefreshLoadMoreListener refreshLoadMoreListener;
    /**
     * A set, so adding the same listener twice registers it once, and the notification order is
     * not fixed.
     */
    protected HashSet<AbsListView.OnScrollListener> scrollListeners;

    public SmartRefreshRecyclerViewCompat(Context context) {
        super(context);
        this.scrollListeners = new HashSet<>();
    }

    @Override
    public com.scwang.smartrefresh.layout.api.RefreshLayout setOnRefreshLoadMoreListener(com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener listener) {
        // Only stores the listener. Because the base class's setOnRefreshLoadListener and
        // setRefreshListener call this method, their listeners also land here and are reached
        // through onRefresh and onLoadMore.
        this.refreshListener = listener;
        return this;
    }

    public void removeOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListeners.remove(onScrollListener);
    }

    public RefreshRecyclerView getRefreshableView() {
        // Null until the RecyclerView has been built.
        return this.mRecyclerView;
    }

    // Registers this view itself with the layout so it can forward refresh and load-more events.
    @Override
    protected void initLayout() {
        super.initLayout();
        // super.setOnRefreshLoadMoreListener skips this class's override, which would only store
        // the listener instead of registering it.
        super.setOnRefreshLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener) this);
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener loadMoreListener = this.refreshListener;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(refreshLayout);
        }
        IRefreshLoadMoreListener iRefreshLoadMoreListener = this.refreshLoadMoreListener;
        if (iRefreshLoadMoreListener != null) {
            iRefreshLoadMoreListener.onMore();
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener = this.refreshListener;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(refreshLayout);
        }
        IRefreshLoadMoreListener iRefreshLoadMoreListener = this.refreshLoadMoreListener;
        if (iRefreshLoadMoreListener != null) {
            iRefreshLoadMoreListener.onRefresh();
        }
    }

    public void setOnRefreshLoadMoreListener(IRefreshLoadMoreListener refreshLoadMoreListener) {
        this.refreshLoadMoreListener = refreshLoadMoreListener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Either value only ends the current refresh; this never starts one.
            finishRefresh();
        } else {
            finishRefresh();
        }
    }

    public SmartRefreshRecyclerViewCompat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.scrollListeners = new HashSet<>();
    }

    @Override
    protected void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onRecyclerScrolled(recyclerView, dx, dy);
        for (AbsListView.OnScrollListener listener : this.scrollListeners) {
            // Listeners get a null view and zero counts, so they cannot rely on those arguments.
            listener.onScroll(null, 0, 0, 0);
        }
    }

    @Override
    protected void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onRecyclerScrollStateChanged(recyclerView, newState);
        for (AbsListView.OnScrollListener listener : this.scrollListeners) {
            // RecyclerView's idle, dragging and settling states are 0, 1 and 2, the same numbers
            // AbsListView uses for idle, touch scroll and fling.
            listener.onScrollStateChanged(null, newState);
        }
    }

    public void addOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.scrollListeners.add(onScrollListener);
    }

    /**
     * This setter and the three after it have no effect in this class.
     */
    public void setAllHeaderViewColor(int color) {
    }

    public void setFooterViewVisible(int visibility) {
    }

    public void setHasMore(boolean hasMore) {
    }

    public void setMode(PullToRefreshBase.Mode mode) {
    }
}
