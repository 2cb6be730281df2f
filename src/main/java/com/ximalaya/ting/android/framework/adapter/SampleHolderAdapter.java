/*
 * Minimal example of the HolderAdapter contract: one platform layout per row, a holder that caches
 * its text view, and binding that sets the text and wires the view for clicks.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 *
 * HolderAdapter 范例 使用HolderAdapter 参考该Adapter
 */
public class SampleHolderAdapter extends HolderAdapter<String> {

    public SampleHolderAdapter(Context context, List<String> listData) {
        super(context, listData);
    }

    @Override
    public BaseViewHolder buildHolder(View view) {
        ViewHolder holder = new ViewHolder();
        // The lookup runs once per inflated row rather than on every bind; activity_list_item
        // provides the text1 TextView.
        holder.tv = (TextView) view.findViewById(android.R.id.text1);
        return holder;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, String object, int position) {
        ViewHolder vh = (ViewHolder) holder;
        //如果需要响应onClick
        setClickListener(vh.tv,object,position,vh);
        vh.tv.setText(object);
    }

    @Override
    public void onClick(View view, String data, int position, BaseViewHolder holder) {
    }

    @Override
    public int getConvertViewId() {
        return android.R.layout.activity_list_item;
    }

    private static class ViewHolder extends BaseViewHolder {
        TextView tv;
    }


}
