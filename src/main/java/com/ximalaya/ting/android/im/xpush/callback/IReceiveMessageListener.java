package com.ximalaya.ting.android.im.xpush.callback;

import IMC.Base.SystemMessage;

/**
 * Receives the system messages the push server sends.
 */
public interface IReceiveMessageListener {
    void onReceiveSystemMessage(SystemMessage message);
}
