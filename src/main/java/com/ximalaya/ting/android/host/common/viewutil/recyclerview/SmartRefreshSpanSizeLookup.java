/*
 * Span lookup for the SmartRefreshRecycleView grid. Header and footer positions take the whole
 * row, and all other positions take one span.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

class SmartRefreshSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private final SmartRefreshRecycleView.HeaderViewAdapterWrapper adapter;
        private final GridLayoutManager layoutManager;

        SmartRefreshSpanSizeLookup(SmartRefreshRecycleView.HeaderViewAdapterWrapper adapter, GridLayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            boolean isFooter = adapter.isFooterViewPos(position);
            boolean isHeader = adapter.isHeaderViewPos(position);
            boolean needFull = isFooter || isHeader;

            int spanCount = layoutManager.getSpanCount();
            // The span count is read on every call. With 4 spans, a header or footer position
            // returns 4 and an ordinary item returns 1. Unlike HeaderSpanSizeLookup, headers are
            // also widened here.
            return needFull ? spanCount : 1;
        }
    }
