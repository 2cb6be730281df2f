/*
 * Step after the live function opens during UGC entry. It requests the room's detail and hands the
 * response to RoomDetailCallback, which reads actionImpl and activity back from this object.
 */
package com.ximalaya.ting.android.live.conch;

import android.app.Activity;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;

class UgcEnterCallback implements ILiveFunctionAction.IActionCallback {
    final ConchEntActionImpl actionImpl;
    final MainActivity mainActivity;
    final long roomId;
    final Activity activity;

    UgcEnterCallback(ConchEntActionImpl actionImpl, MainActivity mainActivity, long roomId, Activity activity) {
        this.actionImpl = actionImpl;
        this.mainActivity = mainActivity;
        this.roomId = roomId;
        this.activity = activity;
    }

    @Override
    public void action() {
        // The request is sent only while the main activity is still alive. In
        // startConchUGCRoomFragment, mainActivity and activity receive the same object, cast
        // differently.
        if (LiveHostUtils.isActivityAlive(mainActivity)) {
            ConchRoomRequest.getRoomDetail(roomId, new RoomDetailCallback(this));
        }
    }
}
