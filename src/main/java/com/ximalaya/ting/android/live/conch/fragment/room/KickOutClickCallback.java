/*
 * Turns the duration picked in the kick-out dialog into a kick request for one user in the
 * fragment's room. The result goes to KickResultCallback along with the same minutes, so its toast
 * can show how long the kick lasts.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;

import java.util.HashMap;

class KickOutClickCallback implements KickOutTimeSelectDialog.IOnOkBtnCallback {

    final ConchPGCHostRoomFragment fragment;
    final long targetUid;

    KickOutClickCallback(ConchPGCHostRoomFragment fragment, long targetUid) {
        this.fragment = fragment;
        this.targetUid = targetUid;
    }

    @Override
    public void onClick(int minutes) {
        // All values are sent as strings. roomId and targetUid are always set; for example,
        // minutes 30 also adds expireMinutes=30.
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(fragment.roomId));
        params.put("targetUid", String.valueOf(targetUid));
        // -1 means a permanent kick, so no expiry is sent
        if (minutes != -1) {
            params.put("expireMinutes", String.valueOf(minutes));
        }
        ConchLiveRequest.kickUserFromRoom(params, new KickResultCallback(this, minutes));
    }
}
