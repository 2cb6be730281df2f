/*
 * Adds a title row type to HolderAdapter lists. getView asks getItemViewType for each position,
 * then inflates, tags and binds title rows itself, and hands every other row to the base getView.
 * Subclasses supply the title layout, holder and binding.
 */
package com.ximalaya.ting.android.host.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;

import java.util.List;

/**
 * 可以显示header的BaseAdapter
 *
 */
public abstract class BaseAdapterWithTitle<T> extends HolderAdapter<T> {
    /**
     * getItemViewType should return only these two values, because getViewTypeCount reports 2 and
     * the list expects types from 0 to 1.
     */
    protected final static int TYPE_CONTENT          = 1;
    protected final static int TYPE_TITLE            = 0;

    public BaseAdapterWithTitle(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public abstract int getItemViewType(int position);

    /**
     * 返回TITLE的Id
     */
    public abstract int getTitleViewId();

    public abstract BaseViewHolder buildTitleViewHolder(View convertView);

    public abstract void bindTitleViewDatas(BaseViewHolder baseViewHolder, int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_TITLE) {
            BaseViewHolder baseViewHolder;
            // A recycled title view already carries its holder in its tag, so inflation and holder
            // lookup happen once per view.
            if (convertView == null) {
                convertView = layoutInflater.inflate(getTitleViewId(), parent, false);
                baseViewHolder = buildTitleViewHolder(convertView);
                convertView.setTag(baseViewHolder);
            } else {
                baseViewHolder = (BaseViewHolder) convertView.getTag();
            }
            bindTitleViewDatas(baseViewHolder, position);
            return convertView;
        }

        return super.getView(position, convertView, parent);
    }
}
