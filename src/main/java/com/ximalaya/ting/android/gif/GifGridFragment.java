/*
 * Base grid for GIF lists, shown three per row in a pull-to-refresh recycler. Subclasses override
 * loadRefresh and loadMore to start requests. They feed results back through showGifList, which
 * replaces the grid, or appendGifList, which adds a page. Both record the latest page in gifList,
 * whose offset is where the next load-more starts. Taps reach the parent set with setParent
 * through GifGridItemClickListener.
 */
package com.ximalaya.ting.android.gif;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.gif.adapter.GifGridAdapter;
import com.ximalaya.ting.android.gif.model.IXmGifList;
import com.ximalaya.ting.android.gif.model.IXmGifModel;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.R;

import java.util.List;

public class GifGridFragment extends BaseFragment2 {

    protected PullToRefreshRecyclerView refreshView;
    protected GifGridAdapter adapter;
    /**
     * Receives the selected GIF; taps are ignored while it is null.
     */
    protected IGiftGridParent parent;
    /**
     * Only the most recently received page, not the whole list; GifSearchFragment sets it back to
     * null when hidden.
     */
    protected IXmGifList gifList;

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_refresh_grid;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.main_grid_view);
        refreshView.setFootTakeUpOneRow(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        refreshView.getRefreshableView().addItemDecoration(new PullToRefreshRecyclerView.SpaceItemDecoration(BaseUtil.dp2px(mContext, 10)));
        refreshView.setOnRefreshLoadMoreListener(new GifGridLoadMoreListener(this));
        refreshView.getRefreshableView().setLayoutManager(layoutManager);
        refreshView.setOnItemClickListener(new GifGridItemClickListener(this));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
        layoutParams.leftMargin = BaseUtil.dp2px(mContext, 15);
        layoutParams.rightMargin = BaseUtil.dp2px(mContext, 15);
    }

    @Override
    protected void loadData() {
        loadRefresh();
    }

    protected void loadRefresh() {
        // Shows the loading state only when nothing has been displayed yet, so a refresh over
        // existing results keeps the grid visible.
        if (gifList == null || gifList.size() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
    }

    /**
     * 加载更多
     */
    protected void loadMore() {

    }

    protected void onLoadError(int code, String message) {

    }

    protected void onRefreshError(int code, String message) {

    }

    protected void showGifList(IXmGifList iXmGifList) {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // Load-more stays enabled while the page's offset is below the total: offset 30 of 100
        // allows more, offset 100 of 100 ends it.
        refreshView.onRefreshComplete(iXmGifList.getOffset() < iXmGifList.getTotalCount());
        // The adapter is created on the first page and reused for every later replacement.
        if (adapter == null) {
            adapter = new GifGridAdapter(iXmGifList);
            refreshView.setAdapter(adapter);
        } else {
            adapter.setGifList(iXmGifList);
            adapter.notifyDataSetChanged();
        }
        this.gifList = iXmGifList;
    }

    protected void appendGifList(IXmGifList iXmGifList) {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        refreshView.onRefreshComplete(iXmGifList.getOffset() < iXmGifList.getTotalCount());
        // Precondition: showGifList must have run first, because the adapter is only created
        // there.
        List<IXmGifModel> gifModeList = adapter.getGifList();
        // Adds the page's models in place to the adapter's own list, so the grid grows instead of
        // being replaced.
        gifModeList.addAll(iXmGifList);
        adapter.notifyDataSetChanged();
        this.gifList = iXmGifList;
    }

    public void setParent(IGiftGridParent parent) {
        this.parent = parent;
    }
}
