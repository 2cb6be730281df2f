package com.ximalaya.ting.android.live.common.music;

import android.database.DataSetObserver;

/**
 * On each list change: the empty state follows, and a removed current sound counts as ended.
 */
class DataSetObserverImpl extends DataSetObserver {
    final LiveHostMusicListFragment fragment;

    DataSetObserverImpl(LiveHostMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        fragment.updateEmptyState();
        fragment.checkCurrentSound();
    }
}
