/*
 * Minimal RecyclerView holder that only keeps its item view; MultiTypeRecyclerAdapter's holder
 * type extends it.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
