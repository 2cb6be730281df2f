/*
 * Forwards background-music dialog events to ConchEntRoomFragment. Button clicks and data changes
 * go through its static access methods, and volume changes go to the fragment's stream manager.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;

class BgMusicDialogCallback implements LiveBgMusicListFragment.IBgMusicDialogCallback {
    final ConchEntRoomFragment fragment;

    BgMusicDialogCallback(ConchEntRoomFragment conchEntRoomFragment) {
        fragment = conchEntRoomFragment;
    }

    @Override
    public void onAddMusicBtnClick() {
        ConchEntRoomFragment.access$9900(fragment);
    }

    @Override
    public void onAuxVolumeChanged(int volume) {
        // The stream manager is read once into a local; when it is null, the volume change is
        // dropped.
        IStreamManager streamManager = fragment.streamManager;
        if (streamManager != null)
            streamManager.setAuxVolume(volume);
    }

    @Override
    public void onMusicDataChanged() {
        ConchEntRoomFragment.access$10100(fragment);
    }
}
