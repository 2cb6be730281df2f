package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import java.util.List;

import IMC.Base.SystemMessage;

/**
 * Receives new chat messages and system messages.
 */
public interface IOnReceiveMessageListener {
    void onReceiveMessage(List<IMMessage> messages);

    void onReceiveSystemMsg(SystemMessage systemMessage);
}
