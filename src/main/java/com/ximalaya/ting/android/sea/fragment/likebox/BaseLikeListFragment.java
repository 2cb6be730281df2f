/*
 * Base for like-box card lists shown in a SmartRefreshRecycleView with pull-to-refresh and
 * load-more. The initial load, pull-to-refresh and load-more all route into the loadRefresh and
 * loadMore hooks, which are empty here for subclasses to fill. Subclasses pass server pages to
 * refreshCardList or appendCardList and failures to the two error methods. Subclasses must set
 * adapter before any page arrives, because the page methods dereference it without a null check.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import android.os.Bundle;

import java.util.ArrayList;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;
import com.ximalaya.ting.android.sea.model.PartnerUser;

public class BaseLikeListFragment<V extends SimpleViewHolder> extends BaseFragment2 implements OnRefreshLoadMoreListener {
    protected SmartRefreshRecycleView recyclerView;
    protected HolderRecyclerAdapter<PartnerUser, V> adapter;
    /**
     * receiveTs of the last card in the latest non-empty page. An empty refresh sets it to 0, and
     * an empty load-more page leaves it unchanged. For example, cards with receiveTs 100, 90, 80
     * leave it at 80.
     */
    protected long lastReceiveTs;

    public BaseLikeListFragment() {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_layout_pull_refresh_recycler_view;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        this.recyclerView = (SmartRefreshRecycleView) this.findViewById(R.id.sea_list_view);
        this.recyclerView.setOnRefreshLoadMoreListener(this);
        this.initRefreshLayout();
    }

    protected void initRefreshLayout() {
    }

    @Override
    protected void loadData() {
        this.loadRefresh();
    }

    protected void loadRefresh() {
    }

    protected void loadMore() {
    }

    protected void refreshCardList(LikeBoxCardList list) {
        if (list != null && list.voiceCards != null && list.voiceCards.size() > 0) {
            this.lastReceiveTs = list.voiceCards.get(list.voiceCards.size() - 1).receiveTs;
            this.adapter.setDataList(list.voiceCards);
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        } else {
            // An empty or null page resets lastReceiveTs to 0 and clears the adapter's previous
            // data.
            this.lastReceiveTs = 0L;
            this.adapter.setDataList(new ArrayList<PartnerUser>());
        }

        // Load-more is enabled only when the page has a non-null card list and hasMore is true,
        // even if that list is empty. The refresh indicator is finished in both branches.
        if (list != null && list.voiceCards != null && list.hasMore) {
            this.recyclerView.finishRefresh();
            this.recyclerView.setEnableLoadMore(true);
        } else {
            this.recyclerView.finishRefresh();
            this.recyclerView.setEnableLoadMore(false);
        }

        // Checks the adapter rather than the page, so an empty refresh ends in the no-content
        // state.
        if (this.adapter.getItemCount() <= 0) {
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }

    }

    protected void appendCardList(LikeBoxCardList list) {
        if (list != null && list.voiceCards != null && list.voiceCards.size() > 0) {
            this.lastReceiveTs = list.voiceCards.get(list.voiceCards.size() - 1).receiveTs;
            this.adapter.appendList(list.voiceCards);
        }

        if (list != null && list.voiceCards != null && list.hasMore) {
            this.recyclerView.finishLoadMore();
            this.recyclerView.setEnableLoadMore(true);
        } else {
            // When there is no more data or no list, the footer shows its no-more-data end state
            // and load-more is turned off.
            this.recyclerView.finishLoadMoreWithNoMoreData();
            this.recyclerView.setEnableLoadMore(false);
        }

    }

    protected void showRefreshError(int code, String message) {
        // The code and message are joined without a separator, so code 500 with message "x" reads
        // "500x".
        CustomToast.showToast("网络请求失败:" + code + message);
        this.recyclerView.finishRefresh();
        // Shows the network-error page only when nothing is listed; otherwise the old list stays
        // on screen and the page is marked OK.
        if (this.adapter == null || this.adapter.getItemCount() <= 0) {
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }

    protected void showLoadMoreError(int code, String message) {
        CustomToast.showToast("网络请求失败:" + code + message);
        // Only stops the footer spinner and leaves load-more enabled, so the user can try again.
        this.recyclerView.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        this.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.loadRefresh();
    }
}
