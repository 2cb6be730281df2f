/*
 * Undoes the scroll-listener registration that AnchorLiveMessageAdapter makes for an item view
 * when it creates the view's holder. This keeps recycled views out of the shared set.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.BaseItemView;

class ViewRecycledListener implements BaseItemView.IItemViewRecycledListener {

    final AnchorLiveMessageAdapter adapter;
    final BaseItemView view;

    ViewRecycledListener(AnchorLiveMessageAdapter adapter, BaseItemView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onViewRecycled() {
        // Removing a view that is already absent leaves the set unchanged.
        this.adapter.scrollStateListeners2.remove(this.view);
        LiveHelper.Logger2.log("zsx-scroll onViewRecycled, listener size: " + this.adapter.scrollStateListeners2.size());
    }
}
