/*
 * Shows who has viewed the user's space as a pull-to-refresh list. initUi wires up the refresh
 * view, an adapter over the shared visitors list and the item click listener. A refresh calls
 * loadData, which requests the first page with lastReceiveTs "0". A load-more calls loadMoreData,
 * which sends the last loaded visitor's receiveTs as the cursor. The loading flag is set here
 * before each request and cleared by the callbacks, so only one request is in flight at a time.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.request.MineSpaceRequest;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitorListFragment extends TitleBarFragment{
    protected SmartRefreshRecyclerView2 recyclerView;
    protected VisitorListAdapter adapter;
    /**
     * The adapter and both callbacks share this list: the load callback replaces its contents and
     * the more callback appends to it.
     */
    protected ArrayList<VisitorModel> visitors = new ArrayList<>();
    /**
     * This flag is set before a request and cleared at the start of either callback's success or
     * error path.
     */
    protected boolean loading = false;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.host_fra_smart_refresh_recyclerview;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("谁看过我");
        recyclerView = (SmartRefreshRecyclerView2) findViewById(R.id.host_main_recycler_view2);
        // Load-more starts out marked as having no more data, and the load callback changes that
        // according to hasMore.
        recyclerView.setNoMoreData(true);
        mTitleBarFragmentRootView.setBackgroundResource(R.drawable.host_sea_like_fragment_background);

        recyclerView.setOnRefreshLoadMoreListener(new VisitorRefreshListener(this));
        adapter = new VisitorListAdapter(mContext, visitors);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setRecyclerItemClickListener(new VisitorItemClickListener(this));
    }

    @Override
    protected void loadData() {
        // When offline, the refresh animation is stopped and the network error page is shown only
        // if nothing is loaded yet, so rows already on screen stay visible.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            recyclerView.finishRefresh();
            if (visitors.isEmpty()) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            }
            return;
        }
        // The network check comes first, so an offline refresh still ends its animation even while
        // a request is pending.
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        // loadData always sends "0" as the cursor, whereas loadMoreData sends the last item's
        // timestamp.
        map.put("lastReceiveTs", "0");
        // The loading state is shown before the request is sent.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        MineSpaceRequest.loadVisitors(map, new VisitorListLoadCallback(this));
    }

    protected void loadMoreData() {
        if (loading) {
            return;
        }
        loading = true;
        HashMap<String, String> map = new HashMap<>();
        // With an empty list no cursor is sent at all. With visitors whose last receiveTs is 1700,
        // the request carries lastReceiveTs "1700".
        if (visitors.size() > 0) {
            map.put("lastReceiveTs", String.valueOf(visitors.get(visitors.size() - 1).receiveTs));
        }
        MineSpaceRequest.loadVisitors(map, new VisitorListMoreCallback(this));
    }

    protected void onLoadMoreEnd() {

    }

    @Override
    protected boolean fadeAnimationPager() {
        return true;
    }
}
