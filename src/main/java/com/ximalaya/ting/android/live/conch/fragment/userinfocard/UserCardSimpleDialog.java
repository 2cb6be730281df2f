/*
 * A user card that keeps all of the base card's behaviour but hides the bottom item list. The list
 * is hidden both when the dialog is created and each time it is shown.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class UserCardSimpleDialog extends BaseConchUserCard {

    public UserCardSimpleDialog(Context context, IEntHallRoom.IView roomView, long targetUid, int userStatus, int seatNo) {
        super(context, roomView, targetUid, userStatus, seatNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden after super.onCreate, so the base setup runs first and can't leave the list
        // visible.
        ViewStatusUtil.setViewsVisibility(View.GONE, bottomItemRecycler);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Hidden again after super.onShow, so any visibility the base sets while showing is
        // overridden.
        ViewStatusUtil.setViewsVisibility(View.GONE, bottomItemRecycler);
    }
}
