// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), in the fork this app uses,
// which no registry serves: a small working pull-to-refresh written from the app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh around a RecyclerView, whose adapter it wraps to add header views, footer views and a
 * "load more" row; reaching that row while there is more asks the listener for more.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public interface IRefreshLoadMoreListener {
        void onRefresh();

        void onMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private WrapAdapter wrapAdapter;
    private IRefreshLoadMoreListener refreshLoadMoreListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean hasMore = true;
    private boolean loadingMore;
    private boolean footTakeUpOneRow = true;
    private CharSequence noMoreText = "没有更多了";
    private LinearLayout loadMoreView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
        init(context);
    }

    private void init(Context context) {
        loadMoreView = new LinearLayout(context);
        loadMoreView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(0, padding, 0, padding);
        loadMoreProgress = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        loadMoreView.addView(loadMoreProgress, new LinearLayout.LayoutParams(size, size));
        loadMoreText = new TextView(context);
        loadMoreText.setPadding(padding / 2, 0, 0, 0);
        loadMoreView.addView(loadMoreText);
        loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateLoadMoreView();

        mRefreshableView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
        super.setOnRefreshListener(new OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (refreshLoadMoreListener != null) {
                    refreshLoadMoreListener.onRefresh();
                }
            }
        });
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public RecyclerView getRecyclerView() {
        return mRefreshableView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        mRefreshableView.setAdapter(wrapAdapter);
    }

    /** The adapter set with setAdapter (not the wrapper). */
    public RecyclerView.Adapter getAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    /** Whether the footer rows span the whole row of a grid. */
    public void setFootTakeUpOneRow(boolean takeUpOneRow) {
        footTakeUpOneRow = takeUpOneRow;
    }

    /** Positions count the header views, as the item click listener's do. */
    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager manager = mRefreshableView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] first = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            return first.length > 0 ? first[0] : RecyclerView.NO_POSITION;
        }
        return RecyclerView.NO_POSITION;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnRefreshLoadMoreListener(IRefreshLoadMoreListener listener) {
        refreshLoadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
        updateLoadMoreView();
    }

    public void setNoMoreText(CharSequence text) {
        noMoreText = text;
        updateLoadMoreView();
    }

    public void onRefreshComplete(boolean hasMore) {
        onRefreshComplete();
        setHasMore(hasMore);
    }

    public void finishLoadingMore() {
        loadingMore = false;
        updateLoadMoreView();
    }

    /** Starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        setRefreshing(true);
    }

    private void updateLoadMoreView() {
        loadMoreProgress.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        loadMoreText.setText(hasMore ? getContext().getString(R.string.pull_to_refresh_refreshing_label) : noMoreText);
    }

    private void checkLoadMore() {
        if (!hasMore || loadingMore || refreshLoadMoreListener == null || isRefreshing() || wrapAdapter == null) {
            return;
        }
        RecyclerView.LayoutManager manager = mRefreshableView.getLayoutManager();
        int last = RecyclerView.NO_POSITION;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        if (last != RecyclerView.NO_POSITION && last >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            refreshLoadMoreListener.onMore();
        }
    }

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE / 4;

    /** Puts the header views before and the footer views and the load more row after the app's items. */
    private final class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final RecyclerView.Adapter inner;

        WrapAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            setHasStableIds(false);
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + headerViews.size(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean showLoadMore() {
            return refreshLoadMoreListener != null && inner.getItemCount() > 0;
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + footerViews.size() + (showLoadMore() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int headers = headerViews.size();
            if (position < headers) {
                return TYPE_HEADER_BASE + position;
            }
            int items = inner.getItemCount();
            if (position < headers + items) {
                return inner.getItemViewType(position - headers);
            }
            int footer = position - headers - items;
            if (footer < footerViews.size()) {
                return TYPE_FOOTER_BASE + footer;
            }
            return TYPE_LOAD_MORE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) {
                return new FixedHolder(detach(loadMoreView));
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                return new FixedHolder(detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
                return new FixedHolder(detach(footerViews.get(viewType - TYPE_FOOTER_BASE)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FixedHolder) {
                return;
            }
            final int headers = headerViews.size();
            inner.onBindViewHolder(holder, position - headers);
            if (onItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION && onItemClickListener != null) {
                            onItemClickListener.onItemClick(null, v, adapterPosition, inner.getItemId(adapterPosition - headers));
                        }
                    }
                });
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        boolean header = position < headerViews.size();
                        boolean footer = position >= headerViews.size() + inner.getItemCount();
                        if (header || (footer && (footTakeUpOneRow || type == TYPE_LOAD_MORE))) {
                            return grid.getSpanCount();
                        }
                        if (footer) {
                            return 1;
                        }
                        return old == null ? 1 : old.getSpanSize(position - headerViews.size());
                    }
                });
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            if (holder instanceof FixedHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            }
        }
    }

    /** Puts space around each item: half of it on each side and all of it below. */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space / 2;
            outRect.right = space / 2;
            outRect.bottom = space;
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
