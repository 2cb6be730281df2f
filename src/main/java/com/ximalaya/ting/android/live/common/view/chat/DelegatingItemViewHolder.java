/*
 * Holder that forwards binding, payload binding and recycling to the BaseItemView given at
 * construction.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.View;

import java.util.List;

class DelegatingItemViewHolder extends BaseItemViewHolder{
    /**
     * Kept apart from the inherited baseItemView field, which this constructor leaves unset; the
     * forwarding calls use only this one.
     */
    final BaseItemView baseItemView2;
    DelegatingItemViewHolder(BaseItemView baseItemView, View itemView) {
        super(itemView);
        baseItemView2 = baseItemView;
    }

    @Override
    public void bind(Object item, int position) {
        baseItemView2.bindData(item,position);
    }

    @Override
    public void recycle() {
        baseItemView2.notifyViewRecycled();
    }

    @Override
    public void bindWithPayloads(Object item, int pos, List payloads) {
        baseItemView2.bindDataWithPayloads(item, pos, payloads);
    }
}
