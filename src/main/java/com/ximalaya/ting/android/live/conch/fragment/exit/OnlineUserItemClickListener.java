/*
 * Item click listener for the close fragment's online user list that reacts only to taps on the
 * follow button. It reaches the fragment through the OnlineUserListBinder that created it, and on
 * a match forwards the view, holder, user and position to onFollowClick.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

class OnlineUserItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, OnlineUserAdapter.OnlineUserViewHolder> {
    final OnlineUserListBinder parent;

    OnlineUserItemClickListener(OnlineUserListBinder parent) {
        this.parent = parent;
    }

    @Override // com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter.IOnRecyclerItemClickListener
    public void onItemClick(View view, OnlineUserAdapter.OnlineUserViewHolder holder, ConchRoomOnlineUser data, int position) {
        // This is a reference comparison, so taps on any other child view or on the row itself do
        // nothing.
        if (view == holder.followButton) {
            parent.fragment.onFollowClick(view, holder, data, position);
        }
    }
}
