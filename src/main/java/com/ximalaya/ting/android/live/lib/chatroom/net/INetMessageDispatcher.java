package com.ximalaya.ting.android.live.lib.chatroom.net;

/**
 * Converts what the chat connection pushes and hands the result to its listeners.
 */
public interface INetMessageDispatcher extends IBaseNet {
    void addListener(INetDispatchMessageListener listener);

    void removeListener(INetDispatchMessageListener listener);

    interface INetDispatchMessageListener {
        void dispatchMessage(Object message);
    }
}
