/*
 * Passes a long press on a gift grid cell to the BaseHolderAdapter item holder at that position,
 * along with the owning pager adapter's gift type.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.live.common.lib.gift.panel.view.ContentGridView;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ContentGridView gridView;
    final GiftGridPagerAdapter owner;

    GridItemLongClickListener(GiftGridPagerAdapter viewPagerAdapter, ContentGridView contentGridView) {
        this.owner = viewPagerAdapter;
        this.gridView = contentGridView;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        BaseHolderAdapter.ItemViewHolder itemViewHolder = ((BaseHolderAdapter) this.gridView.getAdapter()).getItemViewHolder(position);
        // The press is consumed only when a holder exists. Returning false leaves the event
        // unconsumed.
        if (itemViewHolder != null) {
            itemViewHolder.onLongClick(position, this.owner.mGiftType);
            return true;
        }
        return false;
    }
}
