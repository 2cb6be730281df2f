/*
 * Turns pull-to-refresh gestures into calls on MineSpaceDynamicFragment, and both gestures are
 * ignored while its isLoading flag is set.
 */
package com.ximalaya.ting.android.main.space.main;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

class MineSpaceLoadMoreListener implements PullToRefreshRecyclerView.IRefreshLoadMoreListener {

    final MineSpaceDynamicFragment spaceFragment;

    MineSpaceLoadMoreListener(MineSpaceDynamicFragment spaceFragment) {
        this.spaceFragment = spaceFragment;
    }

    @Override
    public void onMore() {
        if (spaceFragment.isLoading) {
            return;
        }
        // The flag is raised before the request starts, so a second onMore arriving meanwhile
        // returns early. Nothing here clears the flag.
        spaceFragment.isLoading = true;
        spaceFragment.onInitDataHook();
    }

    @Override
    public void onRefresh() {
        if (spaceFragment.isLoading) {
            return;
        }
        // Refresh does not raise isLoading.
        spaceFragment.showLoadingIfEmpty();
    }
}
