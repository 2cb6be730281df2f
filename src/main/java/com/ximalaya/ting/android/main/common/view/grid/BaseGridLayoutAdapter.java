/*
 * Holds a thumbnail list and an optional origin list for a grid of views, answering counts and
 * bounds-checked lookups. Views register a DataSetObserver, and notifyDataSetChanged tells every
 * registered observer to rebuild. Subclasses build and bind a view for each position, either
 * plainly or with a display rule, and clean up a cell through hideView; the reset and attach hooks
 * do nothing by default.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseGridLayoutAdapter<T> {
    protected List<T> mThumbList;
    protected Context mContext;
    private DataSetObservable mObservable = new DataSetObservable();
    protected List<T> mOriginList;
    public BaseGridLayoutAdapter(Context context, List<T> thumbList) {
        mThumbList = thumbList;
        mContext = context;
    }

    /**
     * 数据源:缩略图
     */
    public BaseGridLayoutAdapter(Context context, List<T> thumbList, List<T> originList) {
        mThumbList = thumbList;
        mOriginList = originList;
        mContext = context;
    }

    /**
     * 获取数据元素总数
     */
    public int getCount() {
        // A null list counts as empty, so layouts see zero items instead of failing.
        return mThumbList != null ? mThumbList.size() : 0;
    }

    /**
     * 获取数据元素
     */
    public T getItem(int position) {
        // An out-of-range position or a null list returns null rather than throwing.
        return mThumbList != null && position >= 0 && position < mThumbList.size() ? mThumbList.get(position) : null;
    }

    public T getOriginItem(int position) {
        return mOriginList != null && position >= 0 && position < mOriginList.size() ? mOriginList.get(position) : null;
    }

    /**
     * 通知更新数据
     */
    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract View getView(int position, View convertView, ViewGroup parent, int rule);

    public void startResetLayout() {

    }

    public void endResetLayout() {

    }

    public void onAttachedToWindow() {

    }

    public void onDetachedFromWindow() {

    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    /**
     * Swapping the thumbnails notifies observers, so a registered layout rebuilds straight away.
     */
    public void setList(List<T> thumbList) {
        mThumbList = thumbList;
        notifyDataSetChanged();
    }

    public void setOriginList(List<T> list) {
        // Unlike setList, this does not notify, so callers must trigger a rebuild themselves if
        // one is needed.
        mOriginList = list;
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    public abstract void hideView(final int position, View hideView, ViewGroup parent);
}
