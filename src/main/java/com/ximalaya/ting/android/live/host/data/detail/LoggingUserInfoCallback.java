/*
 * Logs the outcome of a user-info request and forwards it unchanged to an optional callback.
 * Unlike the other detail callbacks, it writes nothing to owner.
 */
package com.ximalaya.ting.android.live.host.data.detail;

import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

 class LoggingUserInfoCallback implements IDataCallBack<ChatUserInfo> {
    final LiveRoomDetail owner;
    final IDataCallBack mCallback;
    LoggingUserInfoCallback(LiveRoomDetail owner,IDataCallBack callback) {
        this.owner = owner;
        mCallback=callback;
    }

    @Override
    public void onSuccess(ChatUserInfo object) {
        XmLogger2.log((Object) ("loadUserInfoAsync onSuccess " + object));
        // With a null callback, the result is only logged.
        if (mCallback != null) {
            mCallback.onSuccess(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.log((Object) ("requestUserInfoInner error" + code+message));

        if (mCallback != null) {
            mCallback.onError(code, message);
        }
    }
}
