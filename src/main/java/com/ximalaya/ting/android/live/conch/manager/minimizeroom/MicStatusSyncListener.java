/*
 * Forwards pushed mic-status sync messages for the current user to room.handleUserMicStatusSync.
 * UserStatusSynCallback sends replies to explicit status requests to the same handler, so pushed
 * and requested syncs take one path.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.IEntMessageDispatcherManager;

class MicStatusSyncListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnCurrentUserMicStatusSyncMessageReceivedListener {
    final ConchVirtualRoom room;

    MicStatusSyncListener(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void onCurrentUserMicStatusSyncMessageReceived(CommonEntUserStatusSynRsp object) {
        room.handleUserMicStatusSync(object);
    }
}
