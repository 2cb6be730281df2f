/*
 * Bridges adapter data changes back to the music list page: each onChanged call first refreshes
 * the empty or filled layout, then checks whether the current track left the list.
 */
package com.ximalaya.ting.android.live.common.music;

import android.database.DataSetObserver;

/**
 * 列表数据监听
 */

class FragmentDataObserver extends DataSetObserver {
    final LiveBgMusicListFragment fragment;

    FragmentDataObserver(LiveBgMusicListFragment liveBgMusicListFragment) {
        fragment = liveBgMusicListFragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        fragment.updateEmptyState();
        fragment.refreshCurrentSound();
    }
}
