/*
 * Routes a row click by which child view was hit. Follow-button clicks go to the fragment's
 * overridable onUserItemClick. Avatar clicks report the uid to the optional avatar listener and
 * then close the dialog. Clicks on any other view do nothing.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

class OnlineItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, OnlineUserAdapter.OnlineUserViewHolder> {
    final OnlineDataCallback callback;

    OnlineItemClickListener(OnlineDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(View view, OnlineUserAdapter.OnlineUserViewHolder holder, ConchRoomOnlineUser user, int position) {
        if (view == holder.followButton) {
            callback.fragment.onUserItemClick(view, holder, user, position);
        }
        else if (view == holder.avatarView) {
            if (callback.fragment.avatarClickListener != null) {
                callback.fragment.avatarClickListener.click(user.uid);
            }
            // The dialog is dismissed even when no avatar listener has been set.
            callback.fragment.dismissAllowingStateLoss();
        }
    }
}
