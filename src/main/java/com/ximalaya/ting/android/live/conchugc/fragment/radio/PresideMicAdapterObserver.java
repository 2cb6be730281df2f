/*
 * Adapter observer for the host-side wait list that, on each full data change, delegates to the
 * fragment's updateListState so the list state follows the adapter contents.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import androidx.recyclerview.widget.RecyclerView;

class PresideMicAdapterObserver extends RecyclerView.AdapterDataObserver {

    final RadioPresideMicWaitFragment fragment;

    PresideMicAdapterObserver(RadioPresideMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        fragment.updateListState();
    }
}
