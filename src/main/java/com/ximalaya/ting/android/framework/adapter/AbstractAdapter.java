package com.ximalaya.ting.android.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, with the context and inflater its rows are made with.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> listData;
    protected LayoutInflater layoutInflater;

    public AbstractAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
    }

    /**
     * Appends the items (the list is made when there is none) and refreshes the rows.
     */
    public void addListData(List<T> data) {
        if (data == null) {
            return;
        }
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inserts the items at the position (the list is made when there is none) and refreshes the rows.
     */
    public void addListData(int position, List<T> data) {
        if (data == null) {
            return;
        }
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(position, data);
        notifyDataSetChanged();
    }

    public void deleteListData(int position) {
        if (listData != null && position >= 0 && position < listData.size()) {
            listData.remove(position);
            notifyDataSetChanged();
        }
    }

    /** Position of the item in the list, -1 when it is not there (or there is no list). */
    public int indexOf(T data) {
        return listData == null ? -1 : listData.indexOf(data);
    }

    public void clear() {
        if (listData != null) {
            listData.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData != null && position >= 0 && position < listData.size() ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
