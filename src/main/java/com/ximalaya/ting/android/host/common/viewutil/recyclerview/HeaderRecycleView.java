/*
 * Wraps any RecyclerView adapter so that a list shows fixed header views first, the wrapped
 * adapter's items next and footer views last. setAdapter builds a HeaderViewAdapterWrapper around
 * the caller's adapter and hands that wrapper to RecyclerView, and addHeaderView2 adds headers to
 * it afterwards. The wrapper splits every list position into three ranges using the header count
 * and the wrapped item count. It gives each header and footer its own view type, and shifts
 * positions by the header count before passing type, create and bind calls on to the wrapped
 * adapter. The flag set by setFootTakeUpOneRow is read only when the wrapper attaches to a grid
 * layout.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that always puts the adapter given to setAdapter inside a HeaderViewAdapterWrapper, so header
 * views come before the wrapped items and footer views after them.
 */
public class HeaderRecycleView extends RecyclerView {

    /**
     * 这个和getAdapter不同，和HeaderAdapter也不同
     */
    protected RecyclerView.Adapter mAdapter;
    /**
     * The wrapper passed to RecyclerView; it is null when setAdapter got null, which
     * getHeaderViewsCount reports as zero headers.
     */
    protected HeaderViewAdapterWrapper headerAdapter;

    protected AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Read only when the wrapper attaches, which happens inside setAdapter, so it and a
     * GridLayoutManager must both be set before setAdapter for the span lookup to be installed.
     */
    private boolean footTakeUpOneRow = false;

    public int getHeaderViewsCount() {
        return headerAdapter != null ? headerAdapter.getHeaderCount() : 0;
    }

    public HeaderRecycleView(@NonNull Context context) {
        super(context);
    }

    public HeaderRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter() returns the wrapper, so mAdapter is the only place the caller's own adapter
        // is kept. Each non-null call builds a new wrapper, and headers added before are not carried over.
        mAdapter = adapter;
        headerAdapter = adapter != null ? new HeaderViewAdapterWrapper(adapter) : null;
        super.setAdapter(headerAdapter);
    }

    public void setFootTakeUpOneRow(boolean isTakeUp) {
        footTakeUpOneRow = isTakeUp;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void addHeaderView2(View headerView) {
        RecyclerView.Adapter adapter = getAdapter();
        // Before setAdapter there is no HeaderViewAdapterWrapper, and the header is dropped without any
        // signal.
        if (!(adapter instanceof HeaderViewAdapterWrapper)) {
            return;
        }
        HeaderViewAdapterWrapper headerAdapter = (HeaderViewAdapterWrapper) adapter;
        headerAdapter.addHeaderView(headerView);
        // A full refresh, because a header added at the front shifts every later position.
        headerAdapter.notifyDataSetChanged();
    }

    class HeaderViewAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the enclosing view to objects that are given only the wrapper.
         */
        final HeaderRecycleView headerRecycleView = HeaderRecycleView.this;

        private RecyclerView.Adapter wrappedAdapter;
        private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
        private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();
        private static final int HEADER_KEY_BASE = 10000;
        private static final int FOOTER_KEY_BASE = 20000;
        private static final int TAG_POSITION_KEY = -1;

        private RecyclerView.AdapterDataObserver dataObserver = new HeaderDataObserver(this);

        public HeaderViewAdapterWrapper(RecyclerView.Adapter wrappedAdapter) {
            // The wrapper hears the wrapped adapter's change notifications through dataObserver.
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
            this.wrappedAdapter = wrappedAdapter;
        }

        private int getRealItemCount() {
            return wrappedAdapter.getItemCount();
        }

        private boolean isHeaderViewPos(int position) {
            return position < headerViews.size();
        }

        final boolean isFooterViewPos(int position) {
            // Footers start right after the headers and wrapped items; with 2 headers and 5 items,
            // positions 7 and up are footers.
            return position >= headerViews.size() + wrappedAdapter.getItemCount();
        }

        public void addFooterView(View view) {
            footerViews.put(footerViews.size() + FOOTER_KEY_BASE, view);
        }

        public void addHeaderView(View view) {
            // Keys grow from HEADER_KEY_BASE in insertion order (first header 10000, second
            // 10001). SparseArrayCompat keeps keys sorted, so keyAt(i) is the i-th header added,
            // and each key doubles as that header's view type.
            headerViews.put(headerViews.size() + HEADER_KEY_BASE, view);
        }


        public int getFooterCount() {
            return footerViews.size();
        }

        public int getHeaderCount() {
            return headerViews.size();
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + getRealItemCount() + getFooterCount();
        }

        @Override
        public int getItemViewType(int position) {
            // With 2 headers, 5 items and 1 footer: position 1 gives key 10001, position 7 gives
            // footerViews.keyAt(7 - 2 - 5 = 0) = 20000, and position 3 asks the wrapped adapter
            // for the type of its item 1. The wrapped adapter's own types must stay clear of these
            // keys, since onCreateViewHolder checks headers and footers first.
            if (isHeaderViewPos(position)) {
                return headerViews.keyAt(position);
            }
            if (isFooterViewPos(position)) {
                return footerViews.keyAt(position - getHeaderCount() - getRealItemCount());
            }
            return wrappedAdapter.getItemViewType(position - getHeaderCount());

        }

        @Override
        public void onAttachedToRecyclerView(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // When the flag is off, the grid keeps whatever span lookup it already has.
            if (footTakeUpOneRow) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                    gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
                }
            }
            // Forwarded so that the wrapped adapter still receives the RecyclerView, as
            // HolderRecyclerAdapter needs for setDataList.
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.itemView.setTag(TAG_POSITION_KEY, position);
            // Header and footer holders wrap the stored views themselves, so there is nothing to
            // bind.
            if (this.isHeaderViewPos(position)) {
                return;
            } else if (this.isFooterViewPos(position)) {
                return;
            }
            // Wrapped positions are shifted by the header count, so with 2 headers list position 2
            // binds wrapped item 0.
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder;
            if (headerViews.get(viewType) != null) {
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each header fills the width;
                // footers keep their own layout params.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
                headerViews.get(viewType).setLayoutParams(params);
                holder = new HeaderViewHolder(headerViews.get(viewType));
            } else if (footerViews.get(viewType) != null) {
                holder = new FooterViewHolder(footerViews.get(viewType));
            } else {
                holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
            // Set on every new holder, including wrapped ones, and it replaces any click listener
            // the wrapped adapter set while creating the holder; listeners set later during
            // binding still replace this one.
            holder.itemView.setOnClickListener(new HeaderItemClickListener(this));
            return holder;
        }

        class HeaderViewHolder extends ViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        class FooterViewHolder extends ViewHolder {

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
