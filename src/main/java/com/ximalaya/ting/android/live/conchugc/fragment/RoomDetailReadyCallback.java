/*
 * Applies a loaded room detail to the entertainment room page. If the page can't update its UI,
 * loading is simply finished. A detail that is not a ConchRoomDetail shows the no-content state.
 * Otherwise the detail is stored, its chat id and mode are applied, attribute records are bound,
 * mic emotions are loaded and the gift list is refreshed for the owner. Then each optional child
 * view is filled and the background loaded.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftLoader;

class RoomDetailReadyCallback implements IHandleOk {

    final ConchEntRoomFragment fragment;
    final IRoomDetail detail;

    RoomDetailReadyCallback(ConchEntRoomFragment fragment, IRoomDetail detail) {
        this.fragment = fragment;
        this.detail = detail;
    }

    @Override
    public void onReady() {
        // finishLoading runs on this exit too, so the loading state is closed even when nothing is
        // bound.
        if (!fragment.canUpdateUi()) {
            fragment.finishLoading();
            return;
        }
        // instanceof is false for null as well, so a null detail also takes the no-content path.
        if (!(detail instanceof ConchRoomDetail)) {
            fragment.showNoContent();
            return;
        }

        // The headset receiver is the base page's, registered in onCreate and removed in onDestroy.
        // roomDetail must be assigned before chatId, roomMode and every later step read from it.
        fragment.roomDetail = ((ConchRoomDetail) detail);
        fragment.chatId = fragment.roomDetail.chatId;
        fragment.roomMode = fragment.roomDetail.mode;
        // Called after roomMode is assigned, so it sees the new mode.
        fragment.applyRoomMode();
        LiveBaseAttributeRecord.getInstance().bindPageData(fragment);
        fragment.onRoomDetailBound();
        // Play type is 1 in radio mode and 0 otherwise; the mic emotions for that type are then
        // loaded.
        int playType = fragment.isRadioMode() ? 1 : 0;
        LiveMicEmotionManager.getInstance().loadMicEmotionByType(playType);
        // 将房间Id传给运营位信息
        if (fragment.operationView != null) {
            // The operation view gets its room and owner ids here, but its data is only loaded at
            // the end, after these ids are in place.
            fragment.operationView.setRoomId(fragment.roomId)
                    .setRoomOwnerId(fragment.roomDetail.roomUid);
        }

        // 根据 roomUid 更新礼物信息
        ConchHallGiftLoader conchHallGiftLoader = BaseGiftLoader.getInstance(ConchHallGiftLoader.class);
        // The owner uid is set before the forced refresh, so the reload fetches this room's gift
        // list.
        conchHallGiftLoader.setRoomUid(fragment.roomDetail.roomUid);
        conchHallGiftLoader.updateGiftListForce();

        // Loading ends before the child views are filled, so they bind after the page leaves its
        // loading state.
        fragment.finishLoading();
        if (fragment.redPacketView != null) {
            fragment.redPacketView.updateFavoriteState(fragment.roomDetail.hasFavorited);
        }

        // 绑定头部组件数据
        if (fragment.headerComponent != null) {
            fragment.headerComponent.bindData(fragment.roomDetail);
        }
        if (fragment.seatPanelView != null) {
            // The seat panel uses the chat id just copied from the detail.
            fragment.seatPanelView.init(fragment.roomId, fragment.chatId);
        }
        // The background comes from the detail's bgImagePath, after all child views are bound.
        fragment.loadRoomBackground(fragment.roomDetail.bgImagePath);
        if (fragment.operationView != null) {
            fragment.operationView.loadData(fragment.roomId);
        }
    }
}
