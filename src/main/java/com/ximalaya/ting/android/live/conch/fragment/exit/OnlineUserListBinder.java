/*
 * Item click listener whose own click installs an OnlineUserItemClickListener on the close
 * fragment's online user adapter. The new listener reads the fragment back through this binder's
 * fragment field, so the binder has to outlive it.
 */
package com.ximalaya.ting.android.live.conch.fragment.exit;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

class OnlineUserListBinder implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, OnlineUserAdapter.OnlineUserViewHolder> {
    final ConchRoomCloseFragment fragment;

    @Override // com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter.IOnRecyclerItemClickListener
    public void onItemClick(View view, OnlineUserAdapter.OnlineUserViewHolder holder, ConchRoomOnlineUser data, int position) {
        // A new listener instance is built on every call, and the clicked view, holder, data and
        // position are not used.
        this.fragment.onlineUserAdapter.setRecyclerItemClickListener(new OnlineUserItemClickListener(this));
    }

    OnlineUserListBinder(ConchRoomCloseFragment closeFragment) {
        this.fragment = closeFragment;
    }
}
