/*
 * Share listener for the room fragment that reports a completed share to the server. A success or
 * a failure first clears the ShareResultManager listener. A success is logged with roomId and the
 * channel name only if all four conditions hold: the channel is not "url", the user is logged in,
 * roomId is positive and the name is non-empty. The fragment's shareInProgress flag is set here
 * before the request and blocks further reports while it stays set.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;

import java.util.HashMap;
import java.util.Map;

class ShareResultCallback implements ShareResultManager.ShareListener2 {
    final ConchEntRoomFragment fragment;

    ShareResultCallback(ConchEntRoomFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onShareSuccess(String platFormName) {
        // The listener is cleared before the checks, so this happens even when nothing is logged.
        ShareResultManager.getInstance().clearListener();
        if (!"url".equals(platFormName) && UserInfoMannage.hasLogined() && this.fragment.roomId > 0 && !TextUtils.isEmpty(platFormName)) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("roomId", String.valueOf(this.fragment.roomId));
            hashMap.put("shareChannel", platFormName);
            // For example, two quick successes send one request, because the second sees
            // shareInProgress already true.
            if (!this.fragment.shareInProgress) {
                this.fragment.shareInProgress = true;
                LiveCommonRequest.logShareSuccess(hashMap, new ResetFlagDataCallback(this));
            }
        }
    }

    @Override
    public void onShareFail(String platFormName) {
        ShareResultManager.getInstance().clearListener();
    }

    /**
     * A cancel leaves the listener registered, unlike a success or a failure.
     */
    @Override
    public void onShareCancel(String str) {
    }
}
