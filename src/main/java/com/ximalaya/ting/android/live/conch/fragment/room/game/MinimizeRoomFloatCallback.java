/*
 * Once the floating window is shown, hands the game room over to a minimized virtual room and
 * closes the full-screen fragment. The steps run in order. First the fragment's connection,
 * message and stream managers are dropped. Then the virtual room is registered under the room id,
 * and the enter-room config and play-restore state are updated. Last, the fragment is finished.
 */
package com.ximalaya.ting.android.live.conch.fragment.room.game;

import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.utils.LivePlayRestoreUtil;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoomManager;
import com.ximalaya.ting.android.live.conch.manager.minimizeroom.ConchVirtualRoom;

class MinimizeRoomFloatCallback implements FloatingServiceManager.IShowFloatWindowCallback {

    final ConchGameRoomFragment fragment;
    final ConchVirtualRoom minimizeRoom;

    MinimizeRoomFloatCallback(ConchGameRoomFragment fragment, ConchVirtualRoom minimizeRoom) {
        this.fragment = fragment;
        this.minimizeRoom = minimizeRoom;
    }

    @Override
    public void onShow() {
        fragment.connectionManager = null;
        fragment.releaseMessageManager();
        fragment.streamManager = null;
        // The virtual room is keyed by fragment.roomId, so that id must still be valid when onShow
        // runs.
        VirtualRoomManager.getInstance().addRoom(fragment.roomId, minimizeRoom);
        EnterRoomConfig.setEnabled(true);
        EnterRoomConfig.setDuration(fragment.roomId);
        // Clearing the forced pause lets playback keep going while the room is minimized.
        LivePlayRestoreUtil.setForcePaused(false);
        fragment.finishFragment();
    }
}
