/*
 * Forwards background-music dialog events to the owning ConchEntRoomFragment: a data change
 * triggers a music check, the add button opens the add-music page, and volume changes reach the
 * stream manager.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment;

class ConchEntRoomBgMusicCallback implements LiveBgMusicListFragment.IBgMusicDialogCallback {
    final ConchEntRoomFragment fragment;

    ConchEntRoomBgMusicCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void onMusicDataChanged() {
        this.fragment.checkMusicWrapper();
    }

    public void onAddMusicBtnClick() {
        this.fragment.openAddMusic();
    }

    public void onAuxVolumeChanged(int progress) {
        // A volume change made before the stream manager exists is dropped, not queued.
        if (this.fragment.streamManager != null) {
            this.fragment.streamManager.setAuxVolume(progress);
        }

    }
}
