/*
 * Bridges the Zego SDK's room-message send result to IMessageSendListener, forwarding all three
 * result values unchanged; a null listener drops the result.
 */
package com.ximalaya.ting.android.live.lib.stream.publish.internal;

import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;

class RoomMessageCallback implements IZegoRoomMessageCallback{
    RoomMessageCallback(StreamPublishManager manager, IMessageSendListener l) {
        listener = l;
        this.manager = manager;
    }

    final IMessageSendListener listener;
    final StreamPublishManager manager;

    @Override
    public void onSendRoomMessage(int i, String s, long l) {
        if (listener != null) {
            listener.onSendRoomMessage(i, s, l);
        }
    }
}
