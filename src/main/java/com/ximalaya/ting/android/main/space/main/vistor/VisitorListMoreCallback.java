/*
 * Handles a load-more reply of visitors for VisitorListFragment. A non-empty page is appended and
 * hasMore decides whether further loading stays possible. An empty or null page ends load-more
 * with no more data. On error, only the load-more animation is stopped.
 */
package com.ximalaya.ting.android.main.space.main.vistor;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class VisitorListMoreCallback implements IDataCallBack<VisitorModelList> {


    final VisitorListFragment visitorFragment;

    VisitorListMoreCallback(VisitorListFragment fragment) {
        visitorFragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable VisitorModelList object) {
        // The flag is cleared before the UI check, so a later loadMoreData is not blocked.
        visitorFragment.loading = false;
        if (!visitorFragment.canUpdateUi()) {
            return;
        }
        // An empty page ends load-more but keeps the rows already loaded.
        if (object == null || object.lines == null || object.lines.size() <= 0) {
            visitorFragment.recyclerView.finishLoadMoreWithNoMoreData();
            visitorFragment.recyclerView.setNoMoreData(true);
            return;
        }
        if (object.hasMore) {
            visitorFragment.recyclerView.finishLoadMore();
            visitorFragment.recyclerView.setNoMoreData(false);
        } else {
            visitorFragment.recyclerView.finishLoadMoreWithNoMoreData();
            visitorFragment.recyclerView.setNoMoreData(true);
        }
        // Rows are appended after the existing ones, so the next loadMoreData cursor comes from
        // the last row of this page.
        visitorFragment.visitors.addAll(object.lines);
        visitorFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String message) {
        visitorFragment.loading = false;
        if (!visitorFragment.canUpdateUi()) {
            return;
        }
        // The no-more-data state is left as it was.
        visitorFragment.recyclerView.finishLoadMore();
    }
}
