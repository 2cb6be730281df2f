/*
 * Runs when the background-music dialog appears and fills its list with the tracks held by the
 * minimized room's BGM service. Nothing happens if the room holder or its service is null.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoom;

class MusicDialogShowListener implements LiveBgMusicListFragment.IMusicDialogShow {
    final VirtualRoom minimizeHolder;
    final LiveBgMusicListFragment musicList;
    final ConchEntRoomFragment conchFragment;

    MusicDialogShowListener(ConchEntRoomFragment conchFragment, VirtualRoom minimizeHolder, LiveBgMusicListFragment musicList) {
        this.conchFragment = conchFragment;
        this.minimizeHolder = minimizeHolder;
        this.musicList = musicList;
    }

    public void onMusicDialogShow() {
        if (this.minimizeHolder != null && this.minimizeHolder.getMinimizeBGMService() != null) {
            this.musicList.setSounds(this.minimizeHolder.getMinimizeBGMService().getBGMList());
        }

    }
}
