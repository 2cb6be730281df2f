/*
 * Routes the SDK's room IM events to the service's message listener. Message and user-state arrays
 * are converted into the app's own types through the service's converters first. Each handler
 * reads the listener when the event arrives and does nothing while it is null. Big-room messages
 * are accepted but not forwarded.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

class IMCallbackForwarder implements IZegoIMCallback {
    final ZegoAvServiceImpl service;

    IMCallbackForwarder(ZegoAvServiceImpl service) {
        this.service = service;
    }

    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList) {
        if (service.messageListener != null) {
            // Conversion runs only when a listener exists, so no converted message objects are
            // built otherwise.
            service.messageListener.onRecvRoomMessage(roomID, service.toIMRoomMessages(messageList));
        }
    }

    @Override
    public void onUpdateOnlineCount(String roomID, int count) {
        if (service.messageListener != null) {
            service.messageListener.onUpdateOnlineCount(roomID, count);
        }
    }

    @Override
    public void onUserUpdate(ZegoUserState[] userState, int updateType) {
        if (this.service.messageListener != null) {
            this.service.messageListener.onUserUpdate(ZegoAvServiceImpl.toIMUserStates(userState), updateType);
        }
    }

    @Override
    public void onRecvBigRoomMessage(String roomID, ZegoBigRoomMessage[] messageList) {
    }
}
