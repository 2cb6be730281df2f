/*
 * Delivers a red packet list model to the fragment's red packet view when it is ready. A log
 * marker is written at each stage, so the logs show how far the callback got.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;

 class RedPacketListReadyCallback implements IHandleOk{

    final ConchEntRoomFragment fragment;
    final RedPacketListModel model;

     RedPacketListReadyCallback(ConchEntRoomFragment fragment, RedPacketListModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onReady() {
        LiveHelper.Logger2.log("quinn_redpacket", "s2");
        // Stops after the first marker when the UI is gone, so only that marker appears in that
        // case.
        if (!fragment.canUpdateUi()) {
            return;
        }
        LiveHelper.Logger2.log("quinn_redpacket", "3");
        // A null model or a missing view leaves the view's current list untouched.
        if (fragment.redPacketView != null && model != null) {
            LiveHelper.Logger2.log("quinn_redpacket", "s4");
            fragment.redPacketView.updateRedPacketList(model);
        }
    }
}
