package com.ximalaya.reactnative.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its messages to a listener held weakly, so that a pending
 * message does not keep a view alive.
 */
public class MessageHandler extends Handler {

    public interface MessageListener {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageListener> listenerRef;

    public MessageHandler(MessageListener listener) {
        super(Looper.getMainLooper());
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = listenerRef.get();
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }
}
