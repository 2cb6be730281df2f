/*
 * Paged post list for one tab of a circle's community page, built on BaseFlowListFragment. initUi
 * reads the tab id, circle id and tab type from the fragment arguments. refreshData requests page
 * 1 and loadMoreData requests pageIndex + 1, both 20 posts per page, through
 * ZoneHomeCommonRequest.queryZonePostList; PostListCallback and FirstPageCallback route the
 * results back. When a refresh brings no posts, or a load fails while the list is empty, a new
 * CommunityListAdapter is installed that shows an empty or network-error placeholder. A scroll
 * listener calls an outside LoadMoreListener, and the list view is handed to a sticky-scroll host.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ximalaya.friend.zone.home.adapter.CommunityListAdapter;
import com.ximalaya.friend.zone.home.http.ZoneHomeCommonRequest;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseFlowListFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;

import java.util.HashMap;
import java.util.List;

public class CommunityTabFragment extends BaseFlowListFragment implements IFeedFragmentAction.IStickScrollViewFragment {
    private static final int loadMoreThreshold = 9;
    /**
     * Sent as tabId on every list request. It is 0 until initUi copies it from the
     * "key_home_tab_id" argument.
     */
    private int tabId;

    /**
     * Fired by CommunityTabScrollListener on every scroll callback while the first visible row is
     * nine or more rows past the headers, so it can fire many times in a row.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * Package-private so CommunityTabScrollListener can read it; while it is null, scrolling
     * triggers nothing.
     */
    LoadMoreListener loadMoreListener;
    private long circleId;
    /**
     * A value of 2 makes createAdapter switch the adapter to its super-container mode.
     */
    private int tabType;

    @Override
    public void onMoreLoadFailed(int errorCode, String errorMsg) {
        // With no rows yet, the base failure handling is skipped. A new adapter shows the
        // network-error placeholder, and the list is marked as having no more pages.
        if (ToolUtil.isEmptyCollects(dataList)) {
            onPageLoadingCompleted(LoadCompleteType.OK);
            // createAdapter always returns a CommunityListAdapter, which the cast below depends
            // on; null means it starts with no models.
            adapter = createAdapter(null);
            adapter.showFragment(this);
            listView.setAdapter(adapter);
            ((CommunityListAdapter) adapter).showNetError(0);
            listView.onRefreshComplete(false);
            listView.setHasMore(false);
        } else {
            super.onMoreLoadFailed(errorCode, errorMsg);
        }
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        HashMap<String, String> map = new HashMap<>();
        // Next page number, for example page 2 right after a successful refresh, because
        // PostListCallback sets pageIndex to 1.
        map.put("pageId", String.valueOf(pageIndex + 1));
        map.put("pageSize", "20");
        map.put("circleId", String.valueOf(circleId));
        map.put("tabId", String.valueOf(tabId));
        // FirstPageCallback sends a success to onMoreLoadSuccess and an error to
        // onRefreshLoadFailed.
        ZoneHomeCommonRequest.queryZonePostList(map, new FirstPageCallback(CommunityTabFragment.this));
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        HashMap<String, String> map = new HashMap<>();
        // A refresh always restarts at page 1, whatever pageIndex holds.
        map.put("pageId", "1");
        map.put("pageSize", "20");
        map.put("circleId", String.valueOf(circleId));
        map.put("tabId", String.valueOf(tabId));
        ZoneHomeCommonRequest.queryZonePostList(map, new PostListCallback(CommunityTabFragment.this));
    }

    @Override
    public ViewGroup getScrollView() {
        return listView;
    }

    @Override
    public boolean intercept() {
        return false;
    }

    @Override
    public void onScrollToEdge(int edgeType, int velocityY) {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // These ids are read after super.initUi. Any request sent before this point carries the
        // field default 0.
        tabId = SafeArgs.getIntArg(this, "key_home_tab_id");
        circleId = SafeArgs.getLongArg(this, "key_circle_id");
        tabType = SafeArgs.getIntArg(this, "key_home_tab_type");

        // This listener is what drives loadMoreListener; without it the outside callback is never
        // called.
        listView.addOnScrollListener(new CommunityTabScrollListener(this));
    }

    @Override
    public void onPageLoadingCompleted(LoadCompleteType type) {
        super.onPageLoadingCompleted(type);
        // Only the loading state is adjusted: the loading view is pinned top-center, 60dp from the
        // top. This assumes its existing params are FrameLayout params; if it has none,
        // WRAP_CONTENT params are created.
        if (type == LoadCompleteType.LOADING) {
            View loadingView = getCreateLoadingView();
            if (loadingView != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                layoutParams.topMargin = BaseUtil.dp2px(mContext, 60);
                loadingView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onRefreshLoadSuccess(@Nullable DynamicItemList model) {
        // A null model or an empty mList counts as an empty result. A new adapter shows the
        // empty-content placeholder, the footer is hidden and the header backgrounds are made
        // transparent.
        if (model == null || ToolUtil.isEmptyCollects(model.mList)) {
            onPageLoadingCompleted(LoadCompleteType.OK);
            adapter = createAdapter(null);
            adapter.showFragment(this);
            listView.setAdapter(adapter);
            ((CommunityListAdapter) adapter).showEmptyDynamic(0);
            listView.onRefreshComplete(false);
            listView.setFooterViewVisible(View.INVISIBLE);
            listView.setAllHeaderViewColor(Color.TRANSPARENT);
        } else {
            // Non-empty results go through the base list handling.
            super.onRefreshLoadSuccess(model);
        }
    }

    @Override
    protected DynamicListAdapter createAdapter(List<DynamicListItem> models) {
        CommunityListAdapter communityListAdapter = new CommunityListAdapter(mContext, models);
        // Tab type 2 turns on the adapter's super container; any other type keeps the default.
        if(tabType == 2){
            communityListAdapter.setUseSuperContainer(true);
        }
        return communityListAdapter;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
