/*
 * A user card identical to the base card except that the bottom item list is kept hidden. The
 * hiding runs at creation and again at every show.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class UserCardSimpleDialogAlt extends BaseConchUserCard{

    public UserCardSimpleDialogAlt(Context context, IEntHallRoom.IView roomView, long targetUid, int userStatus, int seatNo) {
        super(context, roomView, targetUid, userStatus, seatNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate so the base view setup finishes before the list is hidden.
        ViewStatusUtil.setViewsVisibility(View.GONE, bottomItemRecycler);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Repeated after the base onShow so that whatever the base does while showing, the list
        // stays gone.
        ViewStatusUtil.setViewsVisibility(View.GONE, bottomItemRecycler);
    }
}
