/*
 * Shows the recommended-dynamics feed and exposes its list as the scroll view for a sticky parent
 * layout. A refresh requests page 1 and load-more requests the current page, both answered by
 * RecommendDataCallback. When the network check returns true, no request is sent: a
 * RefreshCompleteRunnable is posted after 300 ms, or, on a refresh with nothing shown, showError
 * runs a RecommendCacheLoader.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.ViewGroup;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFragmentAction;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.adapter.DynamicListAdapter;
import com.ximalaya.ting.android.main.common.adapter.HomeDynamicListAdapter;
import com.ximalaya.ting.android.main.common.fragment.BaseFlowListFragment;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.util.List;

public class RecommendListFragment extends BaseFlowListFragment implements IFeedFragmentAction.IStickScrollViewFragment {

    /**
     * Stays true only until the first network refresh, which passes it to the request and then
     * clears it.
     */
    private boolean firstLoad = true;
    /**
     * loadMoreData sends this page number; nothing in this class changes it.
     */
    int page;
    boolean pendingRefresh;

    @Override
    public ViewGroup getScrollView() {
        return listView;
    }

    @Override
    public boolean intercept() {
        return false;
    }

    @Override
    public void onScrollToEdge(int edge, int availableScrollVertical) {

    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            // Resets the base class's loading flag, because no request goes out on this path.
            loading = false;
            ThreadUtil.postMainDelayed(new RefreshCompleteRunnable(this), 300L);
        } else {
            CommonMainRequest.queryRecommendDynamicList(false, false, page, new RecommendDataCallback(this));
        }
    }


    /**
     * 请求推荐
     */
    @Override
    protected void refreshData() {
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            if (dataList != null && dataList.size() > 0) {
                // With items already shown, nothing is reloaded; only a RefreshCompleteRunnable is
                // posted after 300 ms.
                ThreadUtil.postMainDelayed(new RefreshCompleteRunnable(this), 300L);
            } else {
                showError(-1, "");
            }
        } else {
            super.refreshData();
            CommonMainRequest.queryRecommendDynamicList(firstLoad, true, 1, new RecommendDataCallback(this));
            firstLoad = false;
        }
    }

    /** Shows a list read from the cache as the page's content. */
    static void showCachedList(RecommendListFragment fragment, DynamicItemList list) {
        fragment.updateList(list);
        fragment.onPageLoadingCompleted(LoadCompleteType.OK);
    }

    final void showError(final int code, final String msg) {
        MyAsyncTask.execute(new RecommendCacheLoader(this, code, msg));
    }


    @Override
    protected DynamicListAdapter createAdapter(List<DynamicListItem> list) {
        return new HomeDynamicListAdapter(mContext, list);
    }
}
