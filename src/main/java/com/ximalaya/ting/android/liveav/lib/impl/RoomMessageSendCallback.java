/*
 * Delivers the SDK's result for a sent room message, its error code, message ID and send time, to
 * the listener given at construction; with no listener the result is dropped.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

class RoomMessageSendCallback implements IZegoRoomMessageCallback {
    final IMessageSendListener listener;

    final ZegoAvServiceImpl service;

    RoomMessageSendCallback(ZegoAvServiceImpl service, IMessageSendListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onSendRoomMessage(int errorCode, String messageId, long sendTime) {
        if (this.listener != null) {
            this.listener.onSendRoomMessage(errorCode, messageId, sendTime);
        }
    }
}
