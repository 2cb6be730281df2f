/*
 * Receives online-status updates after OnlineUserStatusManager's callbacks have already written
 * them into its cache.
 */
package com.ximalaya.ting.android.main.chat.manager;

import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;

public interface IOnlineUserInfoListener {
    void onMultiUserInfoUpdate();

    void onSingleUserInfoUpdate(ImUserOnlineStatusInfo imUserOnlineStatusInfo);
}
