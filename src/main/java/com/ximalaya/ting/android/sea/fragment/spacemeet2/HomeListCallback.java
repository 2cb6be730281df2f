/*
 * Applies a list-page response to the fragment. It stores the day's remaining greet count, ends
 * page loading, runs the optional onDone hook and updates the adapter's layout mode. With append
 * set, an empty data list marks the end of paging; otherwise the new items are added to the
 * existing listResult and the list refreshes. Without append, the response replaces listResult and
 * becomes the adapter's data. Errors only end loading, and are still reported as OK.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListResult;

class HomeListCallback implements IDataCallBack<SpaceMeetListResult> {
    final SpaceMeetHomeFragment2 fragment;
    final Runnable onDone;
    final boolean append;

    HomeListCallback(SpaceMeetHomeFragment2 fragment, Runnable onDone, boolean append) {
        this.fragment = fragment;
        this.onDone = onDone;
        this.append = append;
    }

    @Override
    public void onSuccess(@Nullable SpaceMeetListResult object) {
        if (object != null) {
            // The count is saved before the canUpdateUi check, so it is kept even when the UI can
            // no longer be updated.
            fragment.greetRemain = object.remainderMatchingCountOfTheDay;
        }
        if (!fragment.canUpdateUi()) {
            return;
        }

        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        if (object != null) {
            if (onDone != null) {
                onDone.run();
            }
            fragment.listAdapter.setLayoutMode(fragment.greetRemain);
            if (append) {
                if (CollectionUtils.isCollectionEmpty(object.data)) {
                    fragment.refreshRecyclerView.showNoMoreData();
                    fragment.refreshRecyclerView.setHasNoMore(true);
                } else {
                    // This relies on an earlier non-append load having set listResult with a data
                    // list.
                    fragment.listResult.data.addAll(object.data);
                    fragment.refreshRecyclerView.finishLoading();
                    fragment.refreshRecyclerView.setHasNoMore(false);
                    fragment.listAdapter.notifyDataSetChanged();
                }
            } else {
                fragment.listResult = object;
                fragment.listAdapter.setDataList(fragment.listResult.data);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.refreshRecyclerView.finishLoading();
    }
}
