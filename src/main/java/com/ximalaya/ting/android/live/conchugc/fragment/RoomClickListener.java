/*
 * Enters the room behind a tapped card. The listener keeps the room model handed to it when the
 * card is bound, and at click time it looks up the application's top activity to start the room
 * hall with that room's id.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;

/**
 * A click on one card of the placeholder room grid enters that room.
 */
class RoomClickListener implements View.OnClickListener {
    final Object adapter;
    final MyRoomModel.RoomModel room;

    RoomClickListener(Object adapter, MyRoomModel.RoomModel room) {
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        // Nothing here holds an activity, so the top one is asked for. If it is not a
        // FragmentActivity (a null one also fails instanceof), the click does nothing.
        Activity activity = BaseApplication.getTopActivity();
        if (activity instanceof FragmentActivity) {
            PlayTools.playEntHallByRoomId((FragmentActivity) activity, room.roomId);
        }
    }
}
