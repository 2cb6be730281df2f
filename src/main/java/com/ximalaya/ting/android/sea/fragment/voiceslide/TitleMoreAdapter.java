/*
 * RecyclerView adapter for a list of icon-and-label items, all using one view type and one item
 * layout. Each bind loads the icon through DisplayUtil with no URL, using the item's drawable
 * resource as placeholder, then sets the label text. Item clicks are not handled here, because
 * onClick is empty.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.sea.R;

import java.util.List;

public class TitleMoreAdapter extends HolderRecyclerAdapter<TitleMoreAdapter.MoreItem, TitleMoreAdapter.MoreViewHolder> {

    public TitleMoreAdapter(Context context, List<MoreItem> moreTypeItems) {
        super(context, moreTypeItems);
    }


    @Override
    protected void onClick(View view, MoreViewHolder moreViewHolder, int position, MoreItem moreItem) {

    }

    @Override
    protected void iniTypeAndHolderClazz() {
        // Only type 0 is registered, so every item uses this layout and MoreViewHolder.
        registerTypeAndHolderClazz(0, R.layout.sea_item_home_title_more_pop, MoreViewHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(MoreViewHolder holder, MoreItem object, int position) {
        // No URL is supplied; the icon shown comes from the item's iconRes placeholder.
        DisplayUtil.obtainBuilder()
                .setTarget(holder.icon)
                .setUrl("")
                .setPlaceholder(object.iconRes)
                .display();
        holder.label.setText(object.label);
    }

    /**
     * Plain data item holding a drawable resource id for the icon and the label text; bind reads
     * both.
     */
    public static class MoreItem {
        public int iconRes;
        public String label;

    }

    public static class MoreViewHolder extends SimpleViewHolder {
        public ImageView icon;
        public TextView label;

        /**
         * Both child views are looked up once, when the holder is created, and reused on every
         * bind.
         */
        public MoreViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.sea_item_more_icon);
            label = view.findViewById(R.id.sea_item_more_name);
        }
    }

}
