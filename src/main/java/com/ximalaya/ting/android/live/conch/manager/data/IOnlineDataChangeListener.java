/*
 * Callbacks OnlineUserDataManager fires when the online-user list loads, fails to load, or is
 * edited locally.
 */
package com.ximalaya.ting.android.live.conch.manager.data;

import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUserList;

public interface IOnlineDataChangeListener {
    void onlineServerDataChange();
    void onlineDataRequestSuccess(ConchRoomOnlineUserList list);

    void onlineDataRequestError(ConchRoomOnlineUserList list, int errorCode, String errorMsg);
}
