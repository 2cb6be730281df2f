/*
 * Keeps the storage list page's load state in step with its adapter. Whenever the adapter reports
 * a full data change, the page is marked as having no content if the session adapter is empty, and
 * as loaded otherwise.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

class StorageListAdapterObserver extends RecyclerView.AdapterDataObserver {
    final StorageListFragment fragment;

    StorageListAdapterObserver(StorageListFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Only the whole-data onChanged is overridden, so item-range notifications do not change
        // the page state.
        if (this.fragment.sessionAdapter.getItemCount() == 0) {
            this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        } else {
            this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }
}
