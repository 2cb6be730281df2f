/*
 * Keeps the fragment's add-item entry and publish state in step with its adapter by refreshing
 * both whenever the adapter reports a full data change.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import androidx.recyclerview.widget.RecyclerView;

class AdapterDataChangeObserver extends RecyclerView.AdapterDataObserver {
    final CreateDynamicFragment2 fragment;

    AdapterDataChangeObserver(CreateDynamicFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // Only full onChanged notifications reach this method; item-range notifications such as
        // notifyItemInserted fall to the base class's empty defaults and refresh nothing.
        super.onChanged();
        fragment.updateAddItem();
        fragment.updatePublishState();
    }
}
