/*
 * The RecyclerView is built lazily: onFinishInflate creates it and adds it along with header and
 * footer, and setAdapter does the same if it does not yet exist. setAdapter keeps the caller's
 * adapter in adapter and gives the RecyclerView a HeaderViewAdapterWrapper. The wrapper lays out
 * header views first, then the real items, then footer views, and shifts positions for the real
 * adapter. Subclasses swap the header, footer or RecyclerView through the create methods and may
 * override the two empty scroll hooks. Refresh and load-more completion calls go straight to
 * SmartRefreshLayout.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Refresh layout that builds its own RefreshRecyclerView and wraps any adapter given to setAdapter
 * in a HeaderViewAdapterWrapper.
 */
public class SmartRefreshRecycleView extends SmartRefreshLayout {
    /**
     * The caller's unwrapped adapter, which getAdapter returns; the RecyclerView holds
     * headerFooterAdapter instead.
     */
    protected RecyclerView.Adapter adapter;
    protected AdapterView.OnItemClickListener itemClickListener;
    protected HeaderViewAdapterWrapper headerFooterAdapter;
    /**
     * Kept so a manager set before the RecyclerView exists can be applied later by initLayout.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected RefreshRecyclerView mRecyclerView;
    /**
     * Read only in the wrapper's onAttachedToRecyclerView, so it has to be set before the adapter
     * is attached.
     */
    private boolean footTakesUpOneRow = false;

    protected void onRecyclerScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    protected void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public SmartRefreshRecycleView(Context context) {
        super(context);
    }

    public SmartRefreshRecycleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Pull down refreshes, pull up loads more.
     */
    public interface OnRefreshLoadListener {
        void onRefresh();

        void onMoreLoad();
    }

    public void setOnRefreshLoadListener(OnRefreshLoadListener listener) {
        // The listener is wrapped in RefreshLoadListenerAdapter and handed to
        // setOnRefreshLoadMoreListener, which a subclass may override.
        setOnRefreshLoadMoreListener(new RefreshLoadListenerAdapter(listener));
    }

    public void finishLoading(boolean success) {
        // The same success flag closes a refresh and a load-more, whichever is running.
        finishRefresh(success);
        finishLoadMore(success);
    }

    /**
     * Ends a refresh or a load, and pulls up load nothing more until the next refresh.
     */
    public void finishLoadingNoMore() {
        finishRefresh();
        finishLoadMoreWithNoMoreData();
    }

    public void onNoMoreData() {
        setNoMoreData(true);
    }

    public void addHeaderView3(View view) {
        // Reads the adapter from the RecyclerView rather than headerFooterAdapter; if no wrapper
        // is attached, the view is silently dropped.
        RecyclerView.Adapter adapter = this.mRecyclerView.getAdapter();
        if (!(adapter instanceof HeaderViewAdapterWrapper)) {
            return;
        }
        HeaderViewAdapterWrapper headerFooterAdapter = (HeaderViewAdapterWrapper) adapter;
        headerFooterAdapter.addHeaderView(view);
        // Header keys are 10000 plus the count before adding, so a new header goes after the
        // existing ones; the full change notice redraws the shifted rows.
        headerFooterAdapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    public int getHeaderViewsCount() {
        HeaderViewAdapterWrapper headerFooterAdapter = this.headerFooterAdapter;
        if (headerFooterAdapter != null) {
            return headerFooterAdapter.getHeaderCount();
        }
        // Zero before setAdapter, or after setAdapter(null).
        return 0;
    }

    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    protected void initLayout() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager != null) {
            this.mRecyclerView.setLayoutManager(layoutManager);
        }
        // -1 is MATCH_PARENT, so the RecyclerView fills the layout in both directions.
        addView(this.mRecyclerView, new ViewGroup.LayoutParams(-1, -1));
        com.scwang.smartrefresh.layout.api.RefreshHeader createHeader = createHeader();
        // A null result from a create method skips the setter; SmartRefreshRecyclerView2 returns
        // null for style 0.
        if (createHeader != null) {
            setRefreshHeader(createHeader);
        }
        com.scwang.smartrefresh.layout.api.RefreshFooter createFooter = createFooter();
        if (createFooter != null) {
            setRefreshFooter(createFooter);
        }
    }

    protected void initRecyclerView() {
        this.mRecyclerView = createRefreshRecyclerView();
        this.mRecyclerView.addOnScrollListener(new SmartRefreshScrollListener(this));
    }

    protected RefreshRecyclerView createRefreshRecyclerView() {
        // Passing this lets the RecyclerView answer getHeaderViewsCount from the wrapper.
        return new RefreshRecyclerView(getContext(), this);
    }

    protected com.scwang.smartrefresh.layout.api.RefreshFooter createFooter() {
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        classicsFooter.setAccentColor(Color.parseColor("#A6666666"));
        return classicsFooter;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The RecyclerView must exist before initLayout adds it. mRecyclerView stays null until
        // this runs or setAdapter creates it, so addHeaderView3 and scrollToBottom need one of
        // those to have happened.
        initRecyclerView();
        initLayout();
    }

    protected com.scwang.smartrefresh.layout.api.RefreshHeader createHeader() {
        return new MyCommonAnimHeader(getContext());
    }

    public void scrollToBottom() {
        // The header count is added so the target is the last real item: with 2 headers and 5
        // items it scrolls to position 6. adapter must be set; with no items the index is the
        // header count minus one.
        this.mRecyclerView.scrollToPosition((this.adapter.getItemCount() - 1) + getHeaderViewsCount());
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Each call makes a new wrapper, and a null adapter leaves the RecyclerView with no
        // adapter.
        this.headerFooterAdapter = adapter != null ? new HeaderViewAdapterWrapper(adapter) : null;
        // Views built in code never get onFinishInflate, so for them the first setAdapter builds
        // the RecyclerView and layout here.
        if (this.mRecyclerView == null) {
            initRecyclerView();
            initLayout();
        }
        this.mRecyclerView.setAdapter(this.headerFooterAdapter);
    }

    public void setRefreshListener(OnRefreshLoadMoreListener listener) {
        // Goes through setOnRefreshLoadMoreListener, so a subclass override of that method also
        // catches this call.
        setOnRefreshLoadMoreListener(listener);
    }

    /** Closes both a running refresh and a running load-more. */
    public void finishLoading() {
        finishRefresh();
        finishLoadMore();
    }

    /** Closes the load-more; pulling up loads no more until the next refresh. */
    public void showNoMoreData() {
        finishLoadMoreWithNoMoreData();
    }

    public void setHasNoMore(boolean hasNoMore) {
        setNoMoreData(hasNoMore);
    }

    public void setFootTakeUpOneRow(boolean footTakesUpOneRow) {
        this.footTakesUpOneRow = footTakesUpOneRow;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        RefreshRecyclerView refreshRecyclerView = this.mRecyclerView;
        if (refreshRecyclerView != null) {
            // Applied right away once the RecyclerView exists; before that, initLayout applies it.
            refreshRecyclerView.setLayoutManager(this.layoutManager);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    // Wraps the real adapter and adds header views (view types from 10000) and footer views (from 20000).
    class HeaderViewAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final SmartRefreshRecycleView smartRefreshRecycleView = SmartRefreshRecycleView.this;

        /**
         * Built with this wrapper and registered on the wrapped adapter, so changes the real
         * adapter reports reach this observer.
         */
        private RecyclerView.AdapterDataObserver dataObserver;
        private RecyclerView.Adapter wrappedAdapter;
        private static final int HEADER_TYPE_BASE = 10000;
        private static final int FOOTER_TYPE_BASE = 20000;
        /**
         * Tag key for the wrapper position stored on each bound item view; onBindViewHolder writes
         * the same -1 key as a literal.
         */
        private static final int TAG_POSITION_KEY = -1;
        private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
        private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

        private int getRealItemCount() {
            return this.wrappedAdapter.getItemCount();
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View view) {
                super(view);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View view) {
                super(view);
            }
        }

        final boolean isFooterViewPos(int position) {
            // Example with 2 headers and 5 items: positions 0 and 1 are headers, 2 to 6 are real
            // items, and 7 onward are footers.
            return position >= this.headerViews.size() + this.wrappedAdapter.getItemCount();
        }

        final boolean isHeaderViewPos(int position) {
            return position < this.headerViews.size();
        }

        public HeaderViewAdapterWrapper(RecyclerView.Adapter adapter) {
            this.dataObserver = new SmartRefreshDataObserver(this);
            adapter.registerAdapterDataObserver(this.dataObserver);
            this.wrappedAdapter = adapter;
        }

        public void addFooterView(View view) {
            SparseArrayCompat<View> sparseArrayCompat = this.footerViews;
            // Footer keys start at 20000 and grow by one per footer, so the third footer added
            // gets 20002.
            sparseArrayCompat.put(sparseArrayCompat.size() + 20000, view);
        }

        public void addHeaderView(View view) {
            SparseArrayCompat<View> sparseArrayCompat = this.headerViews;
            sparseArrayCompat.put(sparseArrayCompat.size() + 10000, view);
        }

        public int getFooterCount() {
            return this.footerViews.size();
        }

        public int getHeaderCount() {
            return this.headerViews.size();
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + getRealItemCount() + getFooterCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (isHeaderViewPos(position)) {
                return this.headerViews.keyAt(position);
            }
            if (isFooterViewPos(position)) {
                // Example with 2 headers and 5 items: position 8 is footer index 8 - 2 - 5 = 1,
                // whose key is 20001.
                return this.footerViews.keyAt((position - getHeaderCount()) - getRealItemCount());
            }
            return this.wrappedAdapter.getItemViewType(position - getHeaderCount());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // When the flag is set, the layout manager is cast to LinearLayoutManager, so any
            // other manager type throws ClassCastException here; only a GridLayoutManager gets the
            // span lookup.
            if (SmartRefreshRecycleView.this.footTakesUpOneRow) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    gridLayoutManager.setSpanSizeLookup(new SmartRefreshSpanSizeLookup(this, gridLayoutManager));
                }
            }
            this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The tag holds the wrapper position, headers included, not the real adapter's
            // position.
            viewHolder.itemView.setTag(-1, Integer.valueOf(position));
            if (isHeaderViewPos(position)) {
                return;
            }
            // Header and footer views are fixed and are not bound; real rows are shifted back by
            // the header count.
            if (!isFooterViewPos(position)) {
                this.wrappedAdapter.onBindViewHolder(viewHolder, position - getHeaderCount());
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder onCreateViewHolder;
            // Header keys are checked before footer keys and both before the real adapter, so a
            // real view type equal to one of those keys gets a header or footer holder.
            if (this.headerViews.get(viewType) != null) {
                onCreateViewHolder = new HeaderViewHolder(this.headerViews.get(viewType));
            } else if (this.footerViews.get(viewType) != null) {
                onCreateViewHolder = new FooterViewHolder(this.footerViews.get(viewType));
            } else {
                onCreateViewHolder = this.wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
            }
            // A View keeps only one click listener, so this replaces any click listener the
            // wrapped adapter set on the item view itself.
            onCreateViewHolder.itemView.setOnClickListener(new SmartRefreshItemClickListener(this));
            return onCreateViewHolder;
        }
    }
}
