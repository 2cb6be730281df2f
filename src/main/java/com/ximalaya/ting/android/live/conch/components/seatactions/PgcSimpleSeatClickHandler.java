/*
 * Routes PGC panel taps without any popup. An owner or presider tapping an unassigned, unlocked
 * seat gets role assignment. Otherwise an empty non-presider seat opens the room fragment's mic
 * panel, a locked seat shows a toast, and any other seat opens the user card.
 */
package com.ximalaya.ting.android.live.conch.components.seatactions;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conch.components.ConchPGCSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

public class PgcSimpleSeatClickHandler extends BasePgcSeatClickHandler {
    public PgcSimpleSeatClickHandler(ConchPGCSeatPanelComponent component) {
        super(component);
    }

    @Override
    public void onSeatClick(View v, EntSeatInfo seatInfo) {
        long hostUid = component.getRoomComponent().getHostUid();

        if (component.getRoomComponent().isCurrentOwnerOrPreside()) {
            // 房主或主持人点击未分配且未锁的麦位
            if (!seatInfo.hasSeatId() && !seatInfo.mIsLocked) {
                component.handleRoleSeatClick(seatInfo);
                return;
            }
        }

        // 空麦位时打开麦位点击面板
        if (seatInfo.mSeatUser == null && !seatInfo.isPreside()) {
            component.getRoomFragment().bottomClickMicNormal(seatInfo);
        } else {
            if (seatInfo.mIsLocked) {
                CustomToast.showToast("麦位已经锁住");
            } else {
                // The card is opened for seatInfo.mUid.
                openUserCard(seatInfo.mUid);
            }
        }

    }
}
