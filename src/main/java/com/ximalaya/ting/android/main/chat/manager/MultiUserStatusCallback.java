package com.ximalaya.ting.android.main.chat.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class MultiUserStatusCallback implements IDataCallBack<List<ImUserOnlineStatusInfo>> {
    final OnlineUserStatusManager owner;

    MultiUserStatusCallback(OnlineUserStatusManager onlineUserStatusManager) {
        this.owner = onlineUserStatusManager;
    }

    @Override
    public void onSuccess(@Nullable List<ImUserOnlineStatusInfo> list) {
        // A null or empty list stops here. Nothing is cached, no listener is called, and pending
        // ids stay queued.
        if (list != null && list.size() > 0) {
            for (ImUserOnlineStatusInfo imUserOnlineStatusInfo : list) {
                this.owner.statusCache.put(imUserOnlineStatusInfo.userId, imUserOnlineStatusInfo);
            }
            // Listeners hear once per batch, after every entry is cached.
            HashSet<IOnlineUserInfoListener> listeners = this.owner.listeners;
            if (listeners != null) {
                for (IOnlineUserInfoListener listener : listeners) {
                    listener.onMultiUserInfoUpdate();
                }
            }
            // Request the ids left over from a batch that was too large.
            if (this.owner.pendingUserIds != null && this.owner.pendingUserIds.size() > 0) {
                // The queued ids are copied and the queue replaced before the request, so any new
                // remainder queued by requestMultiStatus is kept and the caller's list is untouched.
                List<Long> ids = new ArrayList<>(this.owner.pendingUserIds);
                this.owner.pendingUserIds = new ArrayList<>();
                this.owner.requestMultiStatus(ids);
            }
        }
    }

    @Override
    public void onError(int statusCode, String message) {
        // Shown as "code-message".
        CustomToast.showToast("" + statusCode + "-" + message);
    }
}
