/*
 * Turns the duration picked in the kick-out dialog into a kick request for one user in the game
 * room. The result goes to GameOperationResultCallback, which is not given the minutes, so its
 * toast does not mention the duration.
 */
package com.ximalaya.ting.android.live.conch.fragment.room.game;

import com.ximalaya.ting.android.live.conch.dialog.KickOutTimeSelectDialog;
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest;

import java.util.HashMap;

class GameKickOutClickCallback implements KickOutTimeSelectDialog.IOnOkBtnCallback {

    final ConchGameRoomFragment fragment;
    final long targetUid;

    GameKickOutClickCallback(ConchGameRoomFragment fragment, long targetUid) {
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
        ConchLiveRequest.kickUserFromRoom(params, new GameOperationResultCallback(this));
    }
}
