/*
 * Factory and click handler for chat rows: subclasses create the item view for each view type and
 * handle all five kinds of row click, so one object can be passed to every adapter listener
 * setter.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.view.View;
import android.view.ViewGroup;

public abstract class ItemDelegate<T>  implements BaseAdapter.IOnItemClickListener, BaseAdapter.IOnItemLongClickListener, BaseAdapter.IOnItemFailedViewClickListener, BaseAdapter.IOnItemCollectClickListener,BaseAdapter.IOnItemGuardClickListener {

    /**
     * Receives the adapter's view type and the parent that the row will be attached to.
     */
    public abstract BaseItemView<T> createItemView(ViewGroup parent, int viewType);

    @Override
    public abstract void onItemClick(BaseAdapter adapter, View view, int position);

    @Override
    public abstract void onItemLongClick(BaseAdapter adapter, View view, int position);

    @Override
    public abstract void onItemFailedViewClick(BaseAdapter adapter,View failedView, int position);

    @Override
    public abstract void onItemCollectClick(BaseAdapter adapter,View view, int position);

    @Override
    public abstract void onItemGuardClick(BaseAdapter adapter, View view, int position);
}
