/*
 * Holds one row's views and the item last bound to it, so a click on the row reaches onItemClick
 * with that item.
 */
package com.galnevex.kshdebug.ui.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseAdapter: finds its views once, binds one item, and hears clicks on the row.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;

    public BaseViewHolder(View itemView) {
        super(itemView);
        // findViews runs inside this constructor, before the subclass's field initializers and
        // constructor body, so it may only set fields that have no initializer.
        findViews();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is the item from the last bind, and null until the first one.
                onItemClick(v, data);
            }
        });
    }

    protected abstract void findViews();

    public abstract void bindData(T data);

    final void bind(T data) {
        this.data = data;
        bindData(data);
    }

    protected void onItemClick(View view, T data) {
    }

    public <V extends View> V findViewById(int id) {
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
