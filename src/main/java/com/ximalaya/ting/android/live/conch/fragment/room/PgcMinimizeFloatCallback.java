/*
 * Runs when the floating window for a minimized PGC host room is shown, with the same steps as
 * EntMinimizeFloatCallback but on ConchPGCHostRoomFragment. It drops the fragment's connection and
 * stream managers, releases its message manager, registers the minimized room under the room id,
 * updates enter-room and playback-restore settings, and finishes the fragment.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.FloatingServiceManager;
import com.ximalaya.ting.android.live.common.enterroom.EnterRoomConfig;
import com.ximalaya.ting.android.live.common.lib.utils.LivePlayRestoreUtil;
import com.ximalaya.ting.android.live.common2.minimize.VirtualRoomManager;
import com.ximalaya.ting.android.live.conch.manager.minimizeroom.ConchVirtualRoom;

class PgcMinimizeFloatCallback implements FloatingServiceManager.IShowFloatWindowCallback {

    final ConchPGCHostRoomFragment fragment;
    final ConchVirtualRoom minimizeRoomInfo;

    PgcMinimizeFloatCallback(ConchPGCHostRoomFragment fragmentImpl, ConchVirtualRoom minimizeRoomInfo){
        this.fragment = fragmentImpl;
        this.minimizeRoomInfo = minimizeRoomInfo;
    }

    @Override
    public void onShow() {
        // These references are cleared before finishFragment runs at the end.
        fragment.connectionManager = null;
        fragment.releaseMessageManager();
        fragment.streamManager = null;
        // The minimized room info is registered under the fragment's roomId.
        VirtualRoomManager.getInstance().addRoom(fragment.roomId, minimizeRoomInfo);
        EnterRoomConfig.setEnabled(true);
        // The room id is passed as the duration argument.
        EnterRoomConfig.setDuration(fragment.roomId);
        // Force pause is turned off before the fragment closes.
        LivePlayRestoreUtil.setForcePaused(false);
        fragment.finishFragment();
    }
}
