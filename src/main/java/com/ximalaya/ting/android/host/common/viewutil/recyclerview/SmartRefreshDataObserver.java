/*
 * Relays change notifications from an inner adapter to the SmartRefreshRecycleView wrapper. It
 * offsets each position by the wrapper's header count so that inner positions map past the
 * headers. Every callback calls super first, then notifies the wrapper.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

class SmartRefreshDataObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Wrapper whose header count is read anew on every callback, so headers added later change
         * the offset for later notifications.
         */
        private final SmartRefreshRecycleView.HeaderViewAdapterWrapper adapter;

        SmartRefreshDataObserver(SmartRefreshRecycleView.HeaderViewAdapterWrapper adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // A full data-set change has no positions, so it passes through without an offset.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // With 1 header, a change at inner position 4 for 2 items becomes wrapper positions 5
            // and 6. Payload changes arrive here through the base class and lose their payload.
            adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerCount = adapter.getHeaderCount();
            // The same offset applies to both ends. This becomes a single-item notifyItemMoved,
            // and itemCount is not forwarded.
            adapter.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            // Only the start position shifts; the count of removed items is passed through
            // unchanged.
            adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
        }
    }
