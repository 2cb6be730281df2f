/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more. loadRefresh asks
 * for page 1 and loadNextPage for the page after pageId, both with 20 items per page. Their
 * callbacks fill the adapter through refreshList or appendList. The loading flag lets only one
 * request run at a time. removeFromBlackList checks the network, shows a progress dialog and asks
 * the server to unmark the user, passing the row position on to its callback.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.adapter.BlackListAdapter;

import java.util.HashMap;

public class BlackListFragment extends TitleBarFragment {

    RefreshLoadMoreListView listView;

    /**
     * While true, every loadNextPage and loadRefresh call returns at once, so it must be set back
     * to false before the next page can load.
     */
    boolean loading = false;
    /**
     * Last page number the list is counted from; loadRefresh resets it to 1 and loadNextPage
     * requests pageId + 1 without changing it.
     */
    int pageId = 1;
    BlackListAdapter adapter;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.host_fra_list_view;
    }

    @Override
    protected boolean onPrepareNoContentView() {
        // Sets the empty-state image before the base class prepares the rest of the no-content
        // view.
        setNoContentImageView(R.drawable.host_no_content);
        return super.onPrepareNoContentView();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        addTitle("黑名单");
        listView = (RefreshLoadMoreListView) findViewById(R.id.host_listview);
        listView.setOnRefreshLoadMoreListener(new BlackListRefreshListener(this));
        // 分割线
        listView.getRefreshableView().setDivider(null);
        // A null divider plus zero height removes the separator lines between rows.
        listView.getRefreshableView().setDividerHeight(0);
    }

    @Override
    protected void loadData() {
        loadRefresh();
    }

    final void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;

        // For example, with pageId 1 this requests page 2; the number is handed to
        // BlackListPageLoadCallback because pageId itself is not advanced here.
        int nextPage = pageId + 1;
        // The full-page loading state is shown only when nothing is listed yet, so existing rows
        // stay visible while more load.
        if (adapter == null || adapter.getCount() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(nextPage));
        params.put("pageSize", String.valueOf(20));
        CommonMainRequest.getBlackList(params, new BlackListPageLoadCallback(this, nextPage));
    }

    final void loadRefresh() {
        if (loading) {
            return;
        }
        loading = true;
        pageId = 1;

        if (adapter == null || adapter.getCount() <= 0) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("pageId", String.valueOf(pageId));
        params.put("pageSize", String.valueOf(20));

        CommonMainRequest.getBlackList(params, new BlackListRefreshCallback(this));
    }

    final void refreshList(BlackListModel.BlackList model) {
        if (adapter == null) {
            // The first result creates the adapter with BlackListItemClickListener; later results
            // replace its data and redraw.
            adapter = new BlackListAdapter(mContext, model);
            adapter.setItemClickListener(new BlackListItemClickListener(this));
            listView.setAdapter(adapter);
        } else {
            adapter.setListData(model);
            adapter.notifyDataSetChanged();
        }
    }

    final void appendList(BlackListModel.BlackList model) {
        if (adapter == null) {
            // If no adapter exists yet, the page is shown in a new adapter with
            // BlackListRemoveClickListener; otherwise the page is added after the current rows.
            adapter = new BlackListAdapter(mContext, model);
            adapter.setItemClickListener(new BlackListRemoveClickListener(this));
            listView.setAdapter(adapter);
        } else {
            adapter.addListData(model);
            adapter.notifyDataSetChanged();
        }
    }

    final void removeFromBlackList(long uid, int position) {
        // Without a network connection the removal is not sent and only a failure toast is shown.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            CustomToast.showFailToast("网络连接异常，请检查网络设置");
            return;
        }
        showProgressDialog("正在移除，请稍后");
        CommonMainRequest.markBlackList(false, uid, new BlackListRemoveCallback(this, position));
    }
}
