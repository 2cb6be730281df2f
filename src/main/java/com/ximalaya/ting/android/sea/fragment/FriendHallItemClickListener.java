/*
 * Grid item click handler for FriendHallFragment. A click on a non-null hall starts live audio
 * playback for its roomId in the fragment's activity, then passes the same roomId to
 * SeaNoopCallbacks.onDelay.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.adapter.MultiTypeAdapter;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.sea.model.HallMode;
import com.ximalaya.ting.android.sea.util.SeaDebugUtil.SeaNoopCallbacks;

class FriendHallItemClickListener implements MultiTypeAdapter.IMultiTypeItemClickListener<HallMode> {

    final FriendHallFragment friendHallFragment;

    FriendHallItemClickListener(FriendHallFragment friendHallFragment) {
        this.friendHallFragment = friendHallFragment;
    }

    @Override
    public void onItemClick(View view, int position, HallMode hallMode, HolderAdapter.BaseViewHolder baseViewHolder) {
        // A null item is ignored, so roomId is never read from a missing model.
        if (hallMode == null) {
            return;
        }
        PlayTools.playLiveAudioByRoomId(friendHallFragment.mActivity, hallMode.roomId);
        SeaNoopCallbacks.onDelay(hallMode.roomId);
    }
}
