/*
 * Binds ActionWindowItem entries to icon-and-title cells for a user card's RecyclerView, using a
 * single view type. The item's text becomes the title, and its sortOrder is passed to
 * setImageResource as the icon. Clicks are left as a no-op here.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.live.conch.R;

import java.util.List;

public class UserCardActionAdapter extends HolderRecyclerAdapter<ActionWindowItem, UserCardActionAdapter.ActionViewHolder> {

    public UserCardActionAdapter(Context context, List<ActionWindowItem> dataList) {
        super(context, dataList);
    }

    @Override
    protected void onBindDataToViewHolder(ActionViewHolder viewHolder, ActionWindowItem item, int position) {
        viewHolder.title.setText(item.text);
        // An exact match on "送礼" gets the highlight colour, and any other text gets the dark
        // default. Both branches set a colour because a recycled holder would otherwise keep the
        // previous one.
        if(item.text.equals("送礼")){
            viewHolder.title.setTextColor(Color.parseColor("#FF4A84"));
        }else{
            viewHolder.title.setTextColor(Color.parseColor("#212121"));
        }
        // sortOrder is used as a drawable resource id, so every item given to this adapter must
        // hold a valid one there.
        viewHolder.icon.setImageResource(item.sortOrder);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only view type 0 is registered, so every position inflates the same cell layout.
        registerTypeAndHolderClazz(0, R.layout.live_layout_item_conch_user_card, ActionViewHolder.class);
    }

    /**
     * Left empty, so tapping a cell does nothing through this adapter.
     */
    @Override
    protected void onClick(View view, ActionViewHolder viewHolder, int position, ActionWindowItem item) {
    }

    public static class ActionViewHolder extends SimpleViewHolder {

        public ImageView icon;
        public TextView title;

        public ActionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.live_conch_user_card_icon);
            title = itemView.findViewById(R.id.live_conch_user_card_title);
        }
    }
}
