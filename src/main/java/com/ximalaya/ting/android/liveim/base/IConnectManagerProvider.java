/*
 * Gives access to a chat connect manager, which may be null.
 */
package com.ximalaya.ting.android.liveim.base;

import com.ximalaya.ting.android.liveim.lib.IChatConnectManager;

public interface IConnectManagerProvider {
    IChatConnectManager getConnectManager();
}
