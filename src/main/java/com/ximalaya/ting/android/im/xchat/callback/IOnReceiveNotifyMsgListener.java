package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import java.util.List;

/**
 * Receives the notify messages that arrive or come in with a sync.
 */
public interface IOnReceiveNotifyMsgListener {
    void onReceiveStrongNotifyMessage(List<IMMessage> messages);
}
