package com.ximalaya.ting.android.liveav.lib.api;

import com.ximalaya.ting.android.liveav.lib.data.IMUser;
import com.ximalaya.ting.android.liveav.lib.listener.ICustomCommandListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMMessageListener;
import com.ximalaya.ting.android.liveav.lib.listener.IMessageSendListener;

/**
 * Messages inside the audio/video room: custom commands to chosen users and room messages to all.
 */
public interface IXmAVIM {
    void setMessageListener(IMMessageListener iMMessageListener);

    boolean sendCustomCommand(IMUser[] users, String command, ICustomCommandListener listener);

    void sendRoomMessage(int type, int subType, String content, IMessageSendListener listener);

    void sendRoomMessage(String content, IMessageSendListener listener);
}
