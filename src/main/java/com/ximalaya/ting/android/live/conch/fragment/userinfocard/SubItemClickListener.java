/*
 * Forwards every tap in the card's center action grid to the card's onClick with the tapped view
 * unchanged. The tap goes through the traced click path and reaches the action listener only if
 * the view carries an item tag.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.view.View;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;

class SubItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<ActionWindowItem, UserCardCenterActionAdapter.CenterActionViewHolder> {

    final BaseConchUserCard owner;

    SubItemClickListener(BaseConchUserCard owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, UserCardCenterActionAdapter.CenterActionViewHolder itemViewHolder, ActionWindowItem actionWindowItem, int position) {
        owner.onClick(view);
    }
}
