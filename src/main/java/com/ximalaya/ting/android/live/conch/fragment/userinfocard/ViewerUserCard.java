/*
 * A user card whose bottom list is filled with populateBottomItems(true) and whose action list is
 * always left empty.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;

import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class ViewerUserCard extends BaseConchUserCard{

    public ViewerUserCard(Context context, IEntHallRoom.IView roomView, long targetUid, int userStatus, int seatNo) {
        super(context, roomView, targetUid, userStatus, seatNo);
    }

    @Override
    protected void showBottomList() {
        super.showBottomList();
        // Passes true, where OwnerUserCard passes false, to the shared item filler.
        populateBottomItems(true);
    }

    @Override
    protected void showActionList() {
        super.showActionList();
        // Clearing and notifying removes any entries left from the base build, so no actions are
        // shown.
        actionItems.clear();
        actionAdapter.notifyDataSetChanged();
    }
}
