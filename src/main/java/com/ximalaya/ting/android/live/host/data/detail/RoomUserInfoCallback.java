/*
 * Stores the signed-in user's chat profile on owner and copies its admin flag, medal, fan club,
 * wealth grade, bubble type and hanger type into owner fields. It then notifies the optional
 * caller callback and the owner's queued login callbacks, in that order.
 */
package com.ximalaya.ting.android.live.host.data.detail;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

 class RoomUserInfoCallback implements IDataCallBack<ChatUserInfo> {
    final LiveRoomDetail owner;
    final IDataCallBack mCallback;
    RoomUserInfoCallback(LiveRoomDetail owner,IDataCallBack callback) {
        this.owner = owner;
        this.mCallback=callback;
    }

    @Override
    public void onSuccess(@Nullable ChatUserInfo object) {
        // This is assigned even when null, which clears the profile while the copied fields below
        // keep their earlier values.
        owner.loginChatUserInfo = object;
        owner.loginRequesting = false;
        if (object != null) {

            owner.currentUserAdmin = object.isOperatorIsAdmin();
            owner.currentUserMedalInfo = object.getMedalInfo();
            owner.fansClub = object.getFansClubInfo();
            // A missing wealth-grade object maps to grade 0.
            owner.wealthGrade = object.getWealthGrade() != null ? object.getWealthGrade().getGrade() : 0;

            owner.currentUserRank = object.getBubbleType();
            owner.currentUserLevel = object.getHangerType();
        }
        if(mCallback != null) {
            mCallback.onSuccess(object);
        }
        owner.invokeLoginCallbacks(object);
    }

    @Override
    public void onError(int code, String message) {
        // On error only the queued login callbacks hear of it, with null, and loginChatUserInfo
        // keeps its previous value.
        owner.loginRequesting = false;
        owner.invokeLoginCallbacks(null);
    }
}
