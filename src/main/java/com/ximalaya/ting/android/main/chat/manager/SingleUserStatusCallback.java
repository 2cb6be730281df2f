/*
 * Stores one user's status, fetched through the chat service, in the manager's cache under its
 * user id, then passes it to each registered listener. A null result and any error are ignored.
 */
package com.ximalaya.ting.android.main.chat.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.im.base.http.base.IDataCallBack;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;

import java.util.HashSet;

class SingleUserStatusCallback implements IDataCallBack<ImUserOnlineStatusInfo> {
    final OnlineUserStatusManager owner;

    SingleUserStatusCallback(OnlineUserStatusManager onlineUserStatusManager) {
        this.owner = onlineUserStatusManager;
    }

    @Override
    public void onSuccess(@Nullable final ImUserOnlineStatusInfo imUserOnlineStatusInfo) {
        if (imUserOnlineStatusInfo != null) {
            this.owner.statusCache.put(imUserOnlineStatusInfo.userId, imUserOnlineStatusInfo);
            HashSet<IOnlineUserInfoListener> listeners = this.owner.listeners;
            if (listeners != null) {
                // Listeners must not add or remove themselves from the set during this loop,
                // because changing a HashSet while iterating it throws.
                for (IOnlineUserInfoListener listener : listeners) {
                    listener.onSingleUserInfoUpdate(imUserOnlineStatusInfo);
                }
            }
        }
    }

    @Override
    public void onError(int statusCode, String message) {
    }
}
