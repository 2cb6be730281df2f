/*
 * Handles the OK button of the kick-out time dialog by sending a kick request for one target user
 * in the fragment's room. The reply is shown as a toast through KickUserCallback.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;

import java.util.HashMap;

class KickOutTimeSelectCallback implements KickOutTimeSelectDialog.IOnOkBtnCallback {

    final ConchEntRoomFragmentImpl fragment;
    final long targetUid;

    KickOutTimeSelectCallback(ConchEntRoomFragmentImpl fragmentImpl, long targetUid){
        this.fragment = fragmentImpl;
        this.targetUid = targetUid;
    }

    @Override
    public void onClick(int time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(fragment.roomId));
        params.put("targetUid", String.valueOf(targetUid));
        // A time of -1 sends no expireMinutes at all; any other value, for example 30, is sent as
        // "30".
        if (time != -1) {
            params.put("expireMinutes", String.valueOf(time));
        }
        ConchLiveRequest.kickUserFromRoom(params, new KickUserCallback(this));
    }
}
