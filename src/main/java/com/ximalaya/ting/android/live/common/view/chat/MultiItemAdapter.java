/*
 * Adapter base in which each row's view type is the getItemType value of that row's item.
 */
package com.ximalaya.ting.android.live.common.view.chat;

import java.util.List;

public abstract class MultiItemAdapter<T extends IMultiItem, VH extends BaseViewHolder> extends BaseAdapter<T, VH> {

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getBaseItemViewType(int position) {
        return data.get(position).getItemType();
    }


}
