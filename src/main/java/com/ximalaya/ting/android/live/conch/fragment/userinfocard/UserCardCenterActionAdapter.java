/*
 * Binds ActionWindowItem entries to icon-and-title cells in the centre action layout of a user
 * card. It keeps no text-based colouring. The title comes from the item's text and the icon from
 * its sortOrder, and taps do nothing here.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.live.conch.R;

import java.util.List;

public class UserCardCenterActionAdapter extends HolderRecyclerAdapter<ActionWindowItem, UserCardCenterActionAdapter.CenterActionViewHolder> {

    public UserCardCenterActionAdapter(Context context, List<ActionWindowItem> dataList) {
        super(context, dataList);
    }

    @Override
    protected void onBindDataToViewHolder(CenterActionViewHolder viewHolder, ActionWindowItem item, int position) {
        viewHolder.title.setText(item.text);
        // setImageResource receives sortOrder, so each item must carry a drawable resource id in
        // that field.
        viewHolder.icon.setImageResource(item.sortOrder);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Registers one view type, 0, bound to the centre-action cell layout and its holder class.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_conch_user_card_center_action, CenterActionViewHolder.class);
    }

    @Override
    protected void onClick(View view, CenterActionViewHolder viewHolder, int position, ActionWindowItem item) {
    }

    public static class CenterActionViewHolder extends SimpleViewHolder {

        public ImageView icon;
        public TextView title;

        public CenterActionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.live_conch_user_card_icon);
            title = itemView.findViewById(R.id.live_conch_user_card_title);
        }
    }
}
