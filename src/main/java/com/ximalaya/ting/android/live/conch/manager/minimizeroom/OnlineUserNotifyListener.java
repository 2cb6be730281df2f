/*
 * Forwards pushed online-user notifications to room.handleOnlineUserNotify. OnlineUserRspCallback
 * also calls that method for replies to explicit online-user requests.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.conchugc.manager.dispatcher.IEntMessageDispatcherManager;

class OnlineUserNotifyListener implements IEntMessageDispatcherManager.IEntMessageReceivedListener.IOnOnlineUserNotifyMessageReceivedListener {
    final ConchVirtualRoom room;

    OnlineUserNotifyListener(ConchVirtualRoom room) {
        this.room = room;
    }

    @Override
    public void onOnlineUserNotifyMessageReceived(CommonEntOnlineUserRsp object) {
        room.handleOnlineUserNotify(object);
    }
}
