/*
 * Span lookup for the HeaderRecycleView grid. Footer positions take the full row, and every other
 * position, headers included, takes one span.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final HeaderRecycleView.HeaderViewAdapterWrapper adapter;
        private final GridLayoutManager layoutManager;

        HeaderSpanSizeLookup(HeaderRecycleView.HeaderViewAdapterWrapper adapter, GridLayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            boolean isFooter = adapter.isFooterViewPos(position);
            int spanCount = layoutManager.getSpanCount();
            // The span count is read on every call, so a later change to the layout manager is
            // picked up. With 3 spans a footer returns 3 and an item returns 1.
            return isFooter ? spanCount : 1;
        }
    }
