/*
 * Supplies the rows of the gift quantity picker list, showing the batch options in reverse order
 * of the given list, with each row's number capped at 9999 and its own click listener. A quantity
 * of -1 is replaced by the count of the item selected in the dialog, so the dialog's mBeanSelected
 * must be a PackageInfo.Item whenever such an option is shown.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BatchInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

/**
 * 送礼数目适配器
 */
class BatchNumberAdapter extends BaseAdapter {

    final SendGiftDialog dialog;
    final List items;
    /**
     * Base for the reversed indexing; it must equal items.size(), or getItem and getView read out
     * of range or skip entries.
     */
    final int count;

    BatchNumberAdapter(SendGiftDialog sendGiftDialog, List list, int i) {
        this.dialog = sendGiftDialog;
        this.items = list;
        this.count = i;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Maps a display position to a reversed list index: with count 3, position 0 reads index 2
        // and position 2 reads index 0.
        return items.get(count - position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(dialog.getContext(), R.layout.live_item_giftnum_listview, null);
        }

        TextView numTv = convertView.findViewById(R.id.live_tv_item_gift_num);
        View divide = convertView.findViewById(R.id.live_divide);
        // The bottom row has no divider.
        if (position == count - 1) {
            divide.setVisibility(View.GONE);
        }

        int number = ((BatchInfo) items.get(count - position - 1)).number;
        // -1 表示使用背包中该物品的全部数量
        if (number == -1) {
            number = ((PackageInfo.Item) dialog.mBeanSelected).count;
        }
        // Caps the shown quantity, so a package count of 12000 is shown as 9999.
        number = Math.min(number, 9999);
        numTv.setText(String.valueOf(number));

        TextView descTv = convertView.findViewById(R.id.live_tv_item_gift_describe);
        descTv.setText(((BatchInfo) items.get(count - position - 1)).desc);
        // The listener receives the display position, not the reversed list index.
        convertView.setOnClickListener(new NumberItemClickListener(this, position));
        AutoTraceHelper.bindData(convertView, "default", "");
        return convertView;
    }
}
