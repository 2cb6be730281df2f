/*
 * Renders the gift grid cells for the conch gift panel by reusing the shared gift adapter, then
 * rewrites the price of coin gifts (giftType 1000) to show their coin value with a small coin
 * icon; every other gift keeps the base cell unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftDataAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.conchugc.R;

import java.util.List;

public class ConchGiftAdapter extends GiftDataAdapter {

    public ConchGiftAdapter(Context context, List<GiftInfoCombine.GiftInfo> list, int type,
                            boolean isFromPage) {
        super(context, list, type, isFromPage);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        GiftInfoCombine.GiftInfo giftInfo = mList.get(position);
        // only coin gifts show their coin price
        if (giftInfo.giftType != 1000) {
            return itemView;
        }
        if (itemView != null) {
            // The cast relies on the base getView having stored a GiftViewHolder as the item
            // view's tag, so this override must run after super.getView and only on views the base
            // adapter built.
            GiftViewHolder viewHolder = (GiftViewHolder) itemView.getTag();
            viewHolder.priceView.setText(String.valueOf(giftInfo.coinValue));
            LiveTextUtil.setDrawables(viewHolder.priceView, R.drawable.live_conch_icon_coin_small, 0, 0, 0, -1);
        }

        return itemView;
    }
}
