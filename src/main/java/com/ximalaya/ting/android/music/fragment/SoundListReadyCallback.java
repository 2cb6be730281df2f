/*
 * Delivers a finished local search result to the search task's fragment, and only while
 * canUpdateUi is true; otherwise the list is dropped.
 */
package com.ximalaya.ting.android.music.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

import java.util.List;

class SoundListReadyCallback implements IHandleOk {
    final AddBgMusicFragmentNew.LocalMusicSearchTask owner;
    final List sounds;

    SoundListReadyCallback(AddBgMusicFragmentNew.LocalMusicSearchTask owner, List sounds) {
        this.owner = owner;
        this.sounds = sounds;
    }

    @Override
    public void onReady() {
        if (owner.fragment.canUpdateUi()) {
            owner.fragment.handleSearchResult(sounds);
        }
    }
}
