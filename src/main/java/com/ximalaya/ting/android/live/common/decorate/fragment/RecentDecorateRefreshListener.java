/*
 * Reloads a RecentDecorateFragment when asked to refresh, but only while its UI can be updated and
 * it is visible, so hidden tabs skip the request.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

class RecentDecorateRefreshListener implements RecentDecorateFragment.IOnRefreshRecentDecorateDataListener {
    final RecentDecorateFragment fragment;

    RecentDecorateRefreshListener(RecentDecorateFragment recentDecorateFragment) {
        fragment = recentDecorateFragment;
    }

    @Override
    public void onRefreshRecentDecorateData() {
        if (fragment.canUpdateUi() && fragment.getUserVisibleHint()) {
            fragment.loadDecorateData();
        }
    }
}
