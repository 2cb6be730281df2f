/*
 * Shows a list of strings as single-TextView rows for a popup list. Each row's inflated view is
 * itself the TextView, and clicks are registered per row with the row's string and position.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.sea.R;

import java.util.List;

public class CreateListPopupAdapter extends HolderAdapter<String> {

    public CreateListPopupAdapter(Context _context, List<String> list) {
        super(_context, list);
    }

    @Override
    public BaseViewHolder buildHolder(View convertView) {
        ItemViewHolder holder = new ItemViewHolder();
        // This cast requires the root of sea_layout_item_textview to be a TextView; any other root
        // throws ClassCastException.
        holder.textView = (TextView) convertView;
        return holder;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.sea_layout_item_textview;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        super.setOnItemClickListener(listener);
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, String s, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        h.textView.setText(s);
        // Registers the row for clicks with its string and position; this class's own onClick
        // ignores the event.
        setClickListener(h.textView, s, position, holder);
    }

    @Override
    public void onClick(View view, String s, int position, BaseViewHolder holder) {

    }

    private static class ItemViewHolder extends HolderAdapter.BaseViewHolder {
        public TextView textView;
    }
}
