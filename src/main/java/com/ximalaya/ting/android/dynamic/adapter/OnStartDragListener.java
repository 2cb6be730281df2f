/*
 * Callback for asking that a drag start on a given row holder.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
