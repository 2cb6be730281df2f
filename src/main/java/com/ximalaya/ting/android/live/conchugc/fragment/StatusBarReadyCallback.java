/*
 * When the status bar manager reports it is ready, sets the status bar colour of the room
 * fragment's window, passing false to setStatusBarColor.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;

class StatusBarReadyCallback implements IHandleOk {
    final BaseConchEntRoomFragment fragment;

    StatusBarReadyCallback(BaseConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        StatusBarManager.setStatusBarColor(fragment.getWindow(), false);
    }
}
