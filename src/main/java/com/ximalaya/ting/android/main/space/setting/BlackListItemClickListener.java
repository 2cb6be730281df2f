/*
 * Routes row clicks from BlackListAdapter to BlackListFragment and starts a removal only when the
 * row's remove view was tapped.
 */
package com.ximalaya.ting.android.main.space.setting;

import android.view.View;

import com.ximalaya.ting.android.main.common.model.setting.BlackListModel;
import com.ximalaya.ting.android.main.space.adapter.BlackListAdapter;

class BlackListItemClickListener implements BlackListAdapter.ItemClickListener {

    final BlackListFragment fragment;

    BlackListItemClickListener(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, BlackListAdapter.BlackListViewHolder holder, BlackListModel blackListModel, int pos) {
        if (blackListModel == null) {
            return;
        }
        // Compared by identity, so taps elsewhere in the row do nothing; pos is passed on so the
        // row can be deleted after the server replies.
        if (view == holder.removeView) {
            fragment.removeFromBlackList(blackListModel.uid, pos);
        }
    }
}
