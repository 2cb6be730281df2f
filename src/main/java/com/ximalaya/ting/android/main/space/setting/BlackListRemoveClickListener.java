/*
 * Turns a tap on a blacklist row's remove view into a removal request on BlackListFragment for
 * that user and row position.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;
import com.ximalaya.ting.android.main.space.adapter.BlackListAdapter;

class BlackListRemoveClickListener implements BlackListAdapter.ItemClickListener {

    final BlackListFragment fragment;

    BlackListRemoveClickListener(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, BlackListAdapter.BlackListViewHolder holder, BlackListModel blackListModel, int pos) {
        if (blackListModel == null) {
            return;
        }
        // Only the remove view triggers removal; other taps in the row and rows without a model
        // are ignored.
        if (view == holder.removeView) {
            fragment.removeFromBlackList(blackListModel.uid, pos);
        }
    }
}
