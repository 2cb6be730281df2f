/*
 * Routes taps in the preside list to the fragment: only a tap on a row's state button triggers
 * cancelPreside for that row's user.
 */
package com.ximalaya.ting.android.live.conch.fragment.preside;

import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

class PresideItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomOnlineUser, PresideUserAdapter.PresideUserHolder> {

    final PresideOnlineUsersCallback callback;

    PresideItemClickListener(PresideOnlineUsersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(View view, PresideUserAdapter.PresideUserHolder presideUserHolder, ConchRoomOnlineUser sourceData, int position) {
        // Other clickable views in the row are ignored. The fragment is reached through the
        // online-users callback that installed this listener.
        if (view == presideUserHolder.state) {
            callback.fragment.cancelPreside(presideUserHolder.state, sourceData);
        }
    }
}
