/*
 * Handles the first-page visitors reply for VisitorListFragment. A non-empty page replaces the
 * fragment's visitors, and hasMore sets the load-more state. An empty or null reply shows the
 * no-content state and turns load-more off. On error, existing rows are kept and the failure is
 * shown as a toast, or the network error page appears when there are no rows.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VisitorListLoadCallback implements IDataCallBack<VisitorModelList> {

    final VisitorListFragment visitorFragment;

    VisitorListLoadCallback(VisitorListFragment fragment) {
        visitorFragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VisitorModelList object) {
        // loading is cleared before the canUpdateUi check, so the guard is released even when the
        // fragment can no longer update.
        visitorFragment.loading = false;
        if (!visitorFragment.canUpdateUi()) {
            return;
        }
        // A null reply, null lines and zero lines are all treated as having no visitors.
        if (object == null || object.lines == null || object.lines.size() <= 0) {
            visitorFragment.recyclerView.finishRefreshWithNoMoreData();
            visitorFragment.recyclerView.setNoMoreData(true);
            // The no-content state gets its own title and icon.
            visitorFragment.getNoContentState().setTitle("竟然还没有人看过我").setShowIcon(true).setIconRes(R.drawable.host_no_content).apply();
            visitorFragment.recyclerView.setEnableLoadMore(false);
            return;
        }
        visitorFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // If hasMore is true, the refresh ends and load-more is turned on. Otherwise the refresh
        // ends with no-more-data and load-more is turned off.
        if (object.hasMore) {
            visitorFragment.recyclerView.finishRefresh();
            visitorFragment.recyclerView.setNoMoreData(false);
            visitorFragment.recyclerView.setEnableLoadMore(true);
        } else {
            visitorFragment.recyclerView.finishRefreshWithNoMoreData();
            visitorFragment.recyclerView.setNoMoreData(true);
            visitorFragment.recyclerView.setEnableLoadMore(false);
        }
        // Clearing first makes a refresh replace the list rather than extend it. Because the
        // adapter holds this same list, notifyDataSetChanged is enough to redraw it.
        visitorFragment.visitors.clear();
        visitorFragment.visitors.addAll(object.lines);
        visitorFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String message) {
        visitorFragment.loading = false;
        if (!visitorFragment.canUpdateUi()) {
            return;
        }
        // With rows already shown, the page stays OK and a toast joins code and message directly.
        // For example, code 500 with message "timeout" gives "网络请求失败:500timeout".
        if (visitorFragment.visitors.size() > 0) {
            visitorFragment.recyclerView.finishRefreshWithNoMoreData();
            visitorFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            CustomToast.showToast("网络请求失败:" + code + message);
        } else {
            // The refresh is finished with no-more-data on both error branches.
            visitorFragment.recyclerView.finishRefreshWithNoMoreData();
            visitorFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        }

    }
}
