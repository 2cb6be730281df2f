/*
 * Reacts to a mode tap by recording the mode on the fragment, syncing the draft and then picking a
 * random title.
 */
package com.ximalaya.ting.android.live.conch.fragment.create;

import android.view.View;

import com.ximalaya.ting.android.host.common.appresource.CreateModeItem;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;

class ModeItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<CreateModeItem, CreateModeAdapter.ModeViewHolder> {
    final CreateConchRoomFragment fragment;

    ModeItemClickListener(CreateConchRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, CreateModeAdapter.ModeViewHolder holder, CreateModeItem item, int pos) {
        // selectedMode is set before syncDraft so the draft picks up the new mode; randomizeTitle
        // runs last.
        fragment.selectedMode = item;
        fragment.syncDraft();
        fragment.randomizeTitle();
    }
}
