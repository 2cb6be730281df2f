/*
 * Receives the room biz info for a user card and writes it into the card's fields. On success it
 * stores the data, runs the card's hook and decrements the card's shared request counter. On error
 * it clears the loading flag and the stored info, shows a debug toast and leaves the counter as it
 * is.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomBizOnlineUserInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class BizInfoCallback implements IDataCallBack<ConchRoomBizOnlineUserInfo> {


    final BaseConchUserCard owner;

    BizInfoCallback(BaseConchUserCard owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomBizOnlineUserInfo object) {
        owner.isLoadingBizInfo = false;
        owner.mBizUserInfo = object;
        owner.onBizInfoLoaded();
        int unFinishedCount = owner.mRequestingCounter.decrementAndGet();
        LiveHelper.Logger2.log(BaseConchUserCard.TAG + " " + "loadLiveBizUserInfo onRequestSuccess unFinishedCount: " + unFinishedCount);
        // Only the last request to finish triggers the call. With two outstanding, the first
        // success leaves 1 and the second leaves 0.
        if (unFinishedCount == 0) {
            owner.showAdminReportAndTargetForbidden(null);
        }
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showDebugFailToast("loadLiveBizUserInfo failed: " + code + " " + message);
        owner.isLoadingBizInfo = false;
        owner.mBizUserInfo = null;
    }
}
