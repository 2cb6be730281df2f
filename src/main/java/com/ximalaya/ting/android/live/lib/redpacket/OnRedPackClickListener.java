/*
 * Click handler for the red-packet pendant. It ignores repeated taps through OneClickHelper and
 * asks the owning RedPackShow to grab the packet it was built with. Only when the owner's extra
 * data has room type 1 does it also send a livePageClick tracking event with the live, room and
 * anchor ids.
 */
package com.ximalaya.ting.android.live.lib.redpacket;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;

class OnRedPackClickListener implements View.OnClickListener {
    final RedPackShow.RedPackShowModel model;
    final RedPackShow owner;
    OnRedPackClickListener(RedPackShow owner, RedPackShow.RedPackShowModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // A false result from OneClickHelper means the tap counts as a repeat, so no grab request
        // is sent.
        if (!OneClickHelper.getInstance().onClick(v))
            return;
        // The grab is requested before tracking, and rootRedPack itself returns early when the
        // owner has no extra data.
        owner.rootRedPack(model.id);
        if (owner.mExtraData != null && owner.mExtraData.mRoomType == 1) {
            new UserTracking()
                    .setId(6026)
                    .setSrcPage("live")
                    .setSrcModule("红包挂件")
                    .setItem("button")
                    .setItemId("红包")
                    .setSrcPageId(owner.mExtraData == null ? 0 : owner.mExtraData.mLiveId)
                    .setRoomId(owner.mExtraData == null ? 0 : owner.mExtraData.mRoomId)
                    .setAnchorId(owner.mExtraData == null ? 0 : owner.mExtraData.mReceiverId)
                    .putParam("isTiming", "false")
                    .statIting("event", "livePageClick");
        }
    }

}
