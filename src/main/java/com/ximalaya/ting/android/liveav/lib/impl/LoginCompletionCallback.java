/*
 * Handles the result of a room login: it clears the join-check flag, then on a zero state code
 * starts publishing and updates the streams, and on any other code forces audio-only mode and
 * reports a failed join to the event listener.
 */
package com.ximalaya.ting.android.liveav.lib.impl;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

class LoginCompletionCallback implements IZegoLoginCompletionCallback {

    final ZegoAvServiceImpl room;

    LoginCompletionCallback(ZegoAvServiceImpl room) {
        this.room = room;
    }

    @Override
    public void onLoginCompletion(int stateCode, ZegoStreamInfo[] streamInfo) {
        // The first argument is true only for a nonzero code, matching the true passed with the
        // failure message below.
        room.logObjects(stateCode != 0, "onLoginCompletion ", " stateCode", stateCode);

        room.roomJoinCheckActive = false;

        if (stateCode == 0) {

            room.logMessage(false, "加入房间成功");

            room.startPublishing(room.audioOnly);
            room.updateStreams(true, streamInfo);
        } else {
            room.logMessage(true, "加入房间失败");

            room.audioOnly = true;
            if (room.avEventListener != null) {
                // The listener always gets 1 here, whatever nonzero stateCode the login returned.
                room.avEventListener.onJoinRoom(1);
            }
        }

    }
}
