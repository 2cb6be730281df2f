/*
 * Pull-to-refresh handler for the hall grid that starts a reload through loadData.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendHallRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

    final FriendHallFragment friendHallFragment;

    FriendHallRefreshListener(FriendHallFragment friendHallFragment) {
        this.friendHallFragment = friendHallFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> pullToRefreshBase) {
        friendHallFragment.loadData();
        // The indicator is closed as soon as loadData returns, so it does not wait for a response
        // delivered later to a callback.
        friendHallFragment.gridView.onRefreshComplete();
    }
}
