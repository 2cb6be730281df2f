/*
 * Keeps its own copy of the items and binds one per row: onCreateViewHolder asks the subclass for
 * the row view and then for its holder, and onBindViewHolder hands the item at that position to
 * the holder's bind, which stores it for clicks.
 */
package com.galnevex.kshdebug.ui.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: the subclass makes the row view and its holder.
 */
public abstract class BaseAdapter<VH extends BaseViewHolder<T>, T> extends RecyclerView.Adapter<VH> {
    private final Context context;
    private final List<T> data = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    protected abstract VH createViewHolder(View view, int viewType);

    protected abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    /**
     * Copies the items, so later changes to the caller's list do not reach the rows; null clears
     * them, and the whole list is redrawn.
     */
    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list: after changing it directly, a notify call is needed before the rows follow.
     */
    public List<T> getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the one given to the constructor.
        return createViewHolder(createItemView(LayoutInflater.from(parent.getContext()), parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
