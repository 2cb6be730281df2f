/*
 * Base RecyclerView holder that finds child views by id, keeps an optional id-to-view cache, and
 * forwards its item view's attach and detach callbacks to one optional listener. It reads items
 * back through an adapter set on it. Subclasses implement bind, bindWithPayloads and recycle.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnAttachStateChangeListener {

    private View.OnAttachStateChangeListener attachStateListener;

    private BaseAdapter adapter;

    /**
     * Filled only through cacheView, so getCachedView returns null for any id not put here first.
     */
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * set the attachStateChangeListener,
     * it will be called when this's itemView's onViewAttachedToWindow() and onViewDetachedFromWindow()
     *
     * @param listener
     */
    public void setAttachStateListener(View.OnAttachStateChangeListener listener) {
        this.attachStateListener = listener;
    }

    public SparseArray<View> getViews() {
        return views;
    }

    /**
     * Unchecked cast: the caller's target type must match the view stored under this id, or a
     * ClassCastException arises where the result is assigned.
     */
    public <V extends View> V getCachedView(@IdRes int viewId) {
        return (V) views.get(viewId);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (attachStateListener != null) {
            attachStateListener.onViewAttachedToWindow(v);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (attachStateListener != null) {
            attachStateListener.onViewDetachedFromWindow(v);
        }
    }

    /**
     * findViewById of item convertView
     *
     * @param viewId viewId
     * @param <V>    the subclass of View
     * @return the view
     */
    public <V extends View> V findViewById(@IdRes int viewId) {
        return itemView != null ? (V) itemView.findViewById(viewId) : null;
    }

    public T getItem(int position) {
        // Returns null until setAdapter has been called; the cast to T is unchecked.
        return adapter != null ? (T) adapter.getItem(position) : null;
    }

    public void cacheView(@IdRes int viewId, View view) {
        // Skips id 0, which is never a valid resource id, and null views, so the cache only holds
        // usable entries.
        if (viewId != 0 && view != null) {
            views.put(viewId, view);
        }
    }

    public abstract void bind(T item, int position);

    public abstract void bindWithPayloads(T item, int position, List<Object> payloads);

    public abstract void recycle();

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

}
