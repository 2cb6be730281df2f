/*
 * Passes incoming push messages to listeners, delivering only SystemMessage instances; messages of
 * any other type are dropped without notice.
 */
package com.ximalaya.ting.android.im.xpush.dispatcher;

import IMC.Base.SystemMessage;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.xpush.callback.IReceiveMessageListener;

import java.util.List;

public class ReceiveDispatcher {
    /**
     * This is the caller's own list, not a copy, so listeners added to it later are also used.
     */
    private List<IReceiveMessageListener> listeners;

    public ReceiveDispatcher(List<IReceiveMessageListener> listeners) {
        this.listeners = listeners;
    }

    public void dispatch(Message message) {
        if (listeners == null) return;

        if (message instanceof SystemMessage) {
            for (IReceiveMessageListener listener : listeners) {
                listener.onReceiveSystemMessage((SystemMessage) message);
            }
        }
    }
}
