/*
 * Routes non-PGC panel taps without any popup. An empty seat that is not the presider's opens the
 * room fragment's mic panel. For any other seat, a locked seat shows a toast and an unlocked one
 * opens the user card.
 */
package com.ximalaya.ting.android.live.conch.components.seatactions;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conch.components.ConchSeatPanelComponent;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

public class SimpleSeatClickHandler extends BaseSeatClickHandler {
    public SimpleSeatClickHandler(ConchSeatPanelComponent component) {
        super(component);
    }

    @Override
    public void onSeatClick(View v, EntSeatInfo seatInfo) {
        super.onSeatClick(v, seatInfo);
        if (seatInfo.mSeatUser == null && !seatInfo.isPreside()) {
            // 打开麦位点击面板
            component.getRoomFragment().bottomClickMicNormal(seatInfo);
        } else {

            // Reached for occupied seats and for presider seats. The lock check runs before any
            // user card is opened.
            if (seatInfo.mIsLocked) {
                CustomToast.showToast("麦位已经锁住");
            } else {
                openUserCard(seatInfo.mUid);
            }

        }
    }
}
