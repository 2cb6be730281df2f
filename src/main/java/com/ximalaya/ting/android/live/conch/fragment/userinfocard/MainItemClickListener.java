/*
 * Routes taps in the card's bottom grid to the card's onClick.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.view.View;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.live.conch.R;

class MainItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<ActionWindowItem, UserCardActionAdapter.ActionViewHolder> {


    final BaseConchUserCard owner;

    MainItemClickListener(BaseConchUserCard owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, UserCardActionAdapter.ActionViewHolder itemViewHolder, ActionWindowItem actionWindowItem, int position) {
        // The at entry does not send its own view. A fresh view with the notify id is passed
        // instead; it carries no item tag, so only the parent dialog's handling for that id runs
        // and the action listener is not called.
        if (actionWindowItem.text.equals(ItemConstants.ITEM_AT)) {
            View vw = new View(owner.mContext);
            vw.setId(R.id.live_user_info_notify_this_guy);
            owner.onClick(vw);
        } else {
            owner.onClick(view);
        }
    }
}
