/*
 * Stores the profile fetched for hostChatUserInfo and copies its medal and wealth grade into
 * owner.userInfo before notifying the owner's queued user callbacks.
 */
package com.ximalaya.ting.android.live.host.data.detail;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class SetUserInfoCallback implements IDataCallBack<ChatUserInfo> {
    final LiveRoomDetail owner;
    final IDataCallBack mCallback;

    SetUserInfoCallback(LiveRoomDetail owner,IDataCallBack callback) {
        this.owner = owner;
        mCallback=callback;
    }

    @Override
    public void onSuccess(@Nullable ChatUserInfo object) {
        owner.hostChatUserInfo = object;
        owner.userRequesting = false;
        if (mCallback != null) {
            // The caller receives null instead of the profile, and before userInfo is updated.
            mCallback.onSuccess(null);
        }
        if (object != null) {
            // owner.userInfo must already be non-null here. A missing wealth grade becomes 0.
            owner.userInfo.medalInfo = object.getMedalInfo();
            owner.userInfo.wealthGrade = object.getWealthGrade() != null ? object.getWealthGrade().getGrade() : 0;
        }
        owner.invokeUserCallbacks(object);
    }

    @Override
    public void onError(int code, String message) {
        // On error the caller callback is not notified, and the queued callbacks receive null.
        owner.userRequesting = false;
        owner.invokeUserCallbacks(null);
    }
}
