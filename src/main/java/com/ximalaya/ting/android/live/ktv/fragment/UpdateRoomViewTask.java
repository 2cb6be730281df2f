package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

/**
 * Refreshes the room's views that depend on the login user: the stage and the favourite state.
 */
class UpdateRoomViewTask implements IHandleOk {
    final KtvFragment fragment;

    UpdateRoomViewTask(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.stageView != null) {
            fragment.stageView.updateCommonUi();
        }
        if (fragment.headerComponent != null && fragment.userInfoModel != null) {
            fragment.headerComponent.updateFavoriteState(fragment.userInfoModel.isHasFavorited());
        }
    }
}
