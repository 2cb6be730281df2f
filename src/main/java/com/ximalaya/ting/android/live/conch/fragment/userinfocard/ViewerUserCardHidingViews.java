/*
 * A user card that hides both the bottom list and the content view, and always leaves the action
 * list empty.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class ViewerUserCardHidingViews extends BaseConchUserCard{

    public ViewerUserCardHidingViews(Context context, IEntHallRoom.IView roomView, long targetUid, int userStatus, int seatNo) {
        super(context, roomView, targetUid, userStatus, seatNo);
    }

    @Override
    protected void showBottomList() {
        super.showBottomList();
        // Both views are hidden after the base fills the bottom list, so whatever the base shows
        // there stays gone.
        ViewStatusUtil.setViewsVisibility(View.GONE, bottomItemRecycler, contentView);
    }

    @Override
    protected void showActionList() {
        super.showActionList();
        // Cleared after the base build and followed by a notify, so the adapter shows no actions.
        actionItems.clear();
        actionAdapter.notifyDataSetChanged();
    }

}
