/*
 * View holder that also carries a BaseItemView; subclasses still supply both bind methods, and
 * setBaseItemView attaches that item view after construction.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.View;

import java.util.List;

public abstract class BaseItemViewHolder<T> extends BaseViewHolder<T> {
    public BaseItemView baseItemView;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public void setBaseItemView(BaseItemView baseItemView) {
        this.baseItemView = baseItemView;
    }

    @Override
    public abstract void bind(T item, int position);

    @Override
    public abstract void bindWithPayloads(T item, int pos, List<Object> payloads);
}
