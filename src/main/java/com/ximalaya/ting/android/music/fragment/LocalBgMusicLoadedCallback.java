/*
 * Applies the sound list scanned by a LocalMusicLoadTask to that task's fragment. It resets
 * paging, stores the list, loads the current page, marks loading complete and redraws the adapter,
 * and skips all of this once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;

import java.util.List;

class LocalBgMusicLoadedCallback implements IHandleOk {
    final List items;
    final LocalBgMusicFragment.LocalMusicLoadTask task;

    LocalBgMusicLoadedCallback(LocalBgMusicFragment.LocalMusicLoadTask localMusicLoadTask, List list) {
        this.task = localMusicLoadTask;
        this.items = list;
    }

    @Override
    public void onReady() {
        if (this.task.fragment.canUpdateUi()) {
            LocalBgMusicFragment localMusicLoadTask = this.task.fragment;
            // pageIndex is reset before loadCurrentPage, so each new scan starts showing from page
            // 0.
            localMusicLoadTask.pageIndex = 0;
            localMusicLoadTask.scannedSounds = this.items;
            this.task.fragment.loadCurrentPage();
            this.task.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            this.task.fragment.adapter.notifyDataSetChanged();
        }
    }
}
