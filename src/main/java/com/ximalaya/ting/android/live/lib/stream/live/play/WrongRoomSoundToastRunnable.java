/*
 * Task that shows a debug failure toast saying playback started but the player's sound is not from
 * the current live room.
 */
package com.ximalaya.ting.android.live.lib.stream.live.play;

import com.ximalaya.ting.android.framework.util.CustomToast;

class WrongRoomSoundToastRunnable implements Runnable{
    final LiveStreamPlayManager manager;

    WrongRoomSoundToastRunnable(LiveStreamPlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        CustomToast.showDebugFailToast("！！！onPayStart 但是播放器里的声音不是当前直播间的声音");
    }
}
