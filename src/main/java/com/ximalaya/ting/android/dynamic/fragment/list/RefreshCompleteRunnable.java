/*
 * Task that marks the recommend fragment's list refresh as completed successfully when it runs.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

class RefreshCompleteRunnable implements Runnable {
    final RecommendListFragment fragment;

    RefreshCompleteRunnable(RecommendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete(true);
    }
}
