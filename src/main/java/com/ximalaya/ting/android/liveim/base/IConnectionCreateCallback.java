/*
 * Receives the connect manager once it exists; BaseChatService uses it to register its listeners.
 */
package com.ximalaya.ting.android.liveim.base;

import com.ximalaya.ting.android.liveim.lib.IChatConnectManager;

public interface IConnectionCreateCallback {

    void onConnectionCreate(IChatConnectManager connectManager);
}
