/*
 * Handles a pull-to-refresh of the blacklist: a non-empty result replaces the adapter's contents
 * and ends the refresh with the server's has-more flag. An empty result ends the refresh with no
 * more pages. Errors toast and pick the error state from whether rows remain.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;
import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BlackListRefreshCallback implements IDataCallBack<BlackListModel.BlackList> {

    final BlackListFragment fragment;

    BlackListRefreshCallback(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable BlackListModel.BlackList object) {
        // Reset before the UI check so the fragment can load again even if this response arrives
        // after it stopped updating its UI.
        fragment.loading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (object != null && !object.isEmpty()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            // refreshList replaces the list rather than appending, unlike the page-load callback.
            fragment.refreshList(object);
            fragment.listView.onRefreshComplete(object.hasMore);
        } else {
            // An empty refresh ends the spinner with hasMore false, so load-more stops; the
            // no-content state shows only when the adapter holds no rows.
            fragment.listView.onRefreshComplete(false);
            if (fragment.adapter == null || fragment.adapter.getCount() <= 0) {
                fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.loading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        CustomToast.showFailToast(message);
        // Existing rows survive a failed refresh: the state is OK unless the adapter is empty.
        if (CollectionUtils.isAdapterEmpty(fragment.adapter)) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }

    }
}
