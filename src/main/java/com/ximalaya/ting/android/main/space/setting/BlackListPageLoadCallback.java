/*
 * Handles one page of the blacklist fetched by BlackListFragment, using the page number captured
 * when the request was made. Results are appended to the adapter and drive the list's has-more
 * state. It writes the fragment's loading flag, pageId and loading state directly.
 */
package com.ximalaya.ting.android.main.space.setting;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;
import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BlackListPageLoadCallback implements IDataCallBack<BlackListModel.BlackList> {

    final BlackListFragment fragment;
    final int page;

    BlackListPageLoadCallback(BlackListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(@Nullable BlackListModel.BlackList object) {
        // Cleared before the UI check, so a response arriving after the fragment detached still
        // frees the flag for the next request.
        fragment.loading = false;
        if (!fragment.canUpdateUi()) {
            return;
        }
        // pageId moves to this page only on a success that reaches the UI; errors leave it as it
        // was, so a failed page 3 keeps the earlier rows and the earlier pageId.
        fragment.pageId = page;
        if (object != null && !object.isEmpty()) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            fragment.appendList(object);
            fragment.listView.setHasMore(object.hasMore);
        } else {
            // An empty page switches to the no-content state only when nothing is listed yet;
            // setHasMore is not called in this branch.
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
        // With rows already shown, an error keeps them on screen (OK) and only toasts; the
        // network-error state appears only for an empty list.
        if (CollectionUtils.isAdapterEmpty(fragment.adapter)) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }
}
