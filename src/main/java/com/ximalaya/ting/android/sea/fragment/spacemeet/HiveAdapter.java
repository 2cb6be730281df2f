/*
 * Binds PartnerUser items into rows that show the item's list position as text and load the user's
 * avatar from its URL. A default avatar drawable stands in while loading. Clicks are received but
 * do nothing, and no bitmaps are cached here, so each bind issues a new load.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.PartnerUser;

import java.util.List;

public class HiveAdapter extends HolderRecyclerAdapter<PartnerUser, HiveAdapter.HiveHolder> {

    public HiveAdapter(Context mContext, List<PartnerUser> mItemList) {
        super(mContext, mItemList);
    }

    @Override
    protected void iniTypeAndHolderClazz() {
        registerTypeAndHolderClazz(0, R.layout.sea_item_space_meet_hive, HiveHolder.class);
    }

    @Override
    protected void onBindDataToViewHolder(HiveHolder holder, PartnerUser model, int position) {
        // The title is the adapter position, not a field of the user; position 3 shows "3", and
        // the empty-string concatenation turns the int into text.
        holder.titleView.setText("" + position);
        // Every bind starts a new load for model.avatar, with the default avatar drawable as the
        // placeholder while it loads.
        DisplayUtil.obtainBuilder()
                .setPlaceholder(R.drawable.host_default_avatar)
                .setTarget(holder.avatarView)
                .setUrl(model.avatar)
                .display();
    }

    @Override
    protected void onClick(View v, HiveHolder holder, int position, PartnerUser model) {

    }

    /**
     * Looks up its two views once in the constructor so binds only set content.
     */
    public static final class HiveHolder extends SimpleViewHolder {

        public TextView titleView;
        public RoundImageView avatarView;

        public HiveHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.sea_item_title);
            avatarView = view.findViewById(R.id.sea_item_avatar);
        }

    }
}
