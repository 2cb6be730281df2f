/*
 * Base seat action popup; its refresh only calls the parent, so subclasses add their own entries
 * after calling it.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat;

import android.app.Activity;

import com.ximalaya.ting.android.host.common.popupwindow.BaseActionWindow;

public class SeatActionPopup extends BaseActionWindow {


    public SeatActionPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void refreshItems() {
        super.refreshItems();
    }
}
