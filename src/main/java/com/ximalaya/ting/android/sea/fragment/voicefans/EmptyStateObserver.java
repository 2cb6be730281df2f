/*
 * Switches the fragment to its no-content page whenever a full data change leaves the card adapter
 * empty.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

    final VoiceFansCardListFragment fragment;

    EmptyStateObserver(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Only onChanged is overridden, so notifications for item ranges do not run this check.
        if (fragment.cardAdapter.getItemCount() <= 0) {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }
    }
}
