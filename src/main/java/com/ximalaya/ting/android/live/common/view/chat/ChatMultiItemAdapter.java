/*
 * Adapter over a list that starts empty; it hands view creation to an ItemDelegate and binding to
 * the view holders themselves.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ChatMultiItemAdapter<T extends IMultiItem> extends MultiItemAdapter<T, BaseViewHolder<T>> {
    private final ItemDelegate<T> itemViewFactory;

    public ChatMultiItemAdapter(ItemDelegate<T> itemViewFactory) {
        super(new ArrayList<T>());
        this.itemViewFactory = itemViewFactory;
    }

    @Override
    protected void bindViewHolder(BaseViewHolder<T> holder, T currentData, int position) {
        holder.bind(currentData, position);
    }

    @Override
    protected void bindViewHolderWithPayloads(BaseViewHolder<T> holder, T currentData, int position, List<Object> payloads) {
        holder.bindWithPayloads(currentData, position, payloads);
    }

    @Override
    protected BaseViewHolder<T> createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The delegate builds an item view, the holder is taken from that view, and the holder
        // gets a reference to this adapter before RecyclerView receives it.
        BaseItemView<T> itemView = itemViewFactory.createItemView(parent, viewType);
        BaseViewHolder<T> holder = itemView.getHolder();
        holder.setAdapter(this);
        return holder;
    }
}
