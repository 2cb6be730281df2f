/*
 * Holds one pooled item view and passes a row's data map, or null for a header or footer, to its
 * applyBindings.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.ReadableMap;

public class ReactRecyclerViewHolder extends RecyclerView.ViewHolder {

    public ReactRecyclerViewHolder(ReactRecyclerItemView view) {
        super(view);
    }

    public void bind(ReadableMap data) {
        ((ReactRecyclerItemView) itemView).applyBindings(data);
    }

}
