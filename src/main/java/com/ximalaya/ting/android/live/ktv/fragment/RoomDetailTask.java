package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvRoomDetail;

/**
 * Shows the room's detail once the entry animation is over: the loading cover goes, the header,
 * background and bottom bar take the detail, and the stream learns its source.
 */
class RoomDetailTask implements IHandleOk {
    final KtvFragment fragment;
    final IRoomDetail detail;

    RoomDetailTask(KtvFragment fragment, IRoomDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (!(detail instanceof KtvRoomDetail)) {
            fragment.showNoContent();
            return;
        }
        KtvRoomDetail roomDetail = (KtvRoomDetail) detail;
        fragment.roomDetail = roomDetail;
        fragment.hideLoadingPanel();
        if (fragment.streamManager != null) {
            fragment.streamManager.setRoomDetail(roomDetail);
        }
        if (fragment.headerComponent != null) {
            fragment.headerComponent.bindData(roomDetail);
        }
        if (fragment.backgroundView != null) {
            fragment.backgroundView.updateRoomBackGround(roomDetail.bgImagePath);
        }
        if (fragment.bottomComponent != null) {
            fragment.bottomComponent.setEntMode(roomDetail.mode);
        }
        fragment.recordBaseAttribute();
    }
}
