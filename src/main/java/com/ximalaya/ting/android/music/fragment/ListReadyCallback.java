/*
 * Passes a finished search result list to the fragment's onSearchResults when onReady fires, and
 * drops the list if the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

import java.util.List;

class ListReadyCallback implements IHandleOk {
        final AddBgMusicFragment.LocalMusicSearchTask task;
        final List list;

        ListReadyCallback(AddBgMusicFragment.LocalMusicSearchTask task, List list) {
            this.task = task;
            this.list = list;
        }

        @Override
        public void onReady() {
            if (this.task.fragment.canUpdateUi()) {
                this.task.fragment.onSearchResults(this.list);
            }
        }
    }
