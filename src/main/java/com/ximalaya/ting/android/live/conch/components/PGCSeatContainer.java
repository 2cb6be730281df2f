/*
 * PGC seat view container that mirrors preside and seat list updates into the shared
 * SeatDataManager singleton after updating the views. The mirroring happens only while the
 * container is attached (the mIsAttached flag), so updates made while detached change only the
 * views.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.content.Context;
import android.util.AttributeSet;

import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.view.seat.PGCSeatViewContainer;

import java.util.List;

public class PGCSeatContainer extends PGCSeatViewContainer {
    public PGCSeatContainer(Context context) {
        super(context);
    }

    public PGCSeatContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PGCSeatContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The preside seat is both stored and made the manager's current seat. A null info is passed
     * through unchanged.
     */
    @Override
    public void setPresideSeatData(EntSeatInfo info) {
        super.setPresideSeatData(info);
        if (mIsAttached) {
            SeatDataManager.getInstance().putSeat(info);
            SeatDataManager.getInstance().setCurrentSeat(info);
        }
    }

    /**
     * Sends the whole list to the manager in one updateSeatList call, not seat by seat.
     */
    @Override
    public void setSeatData(List<EntSeatInfo> info) {
        super.setSeatData(info);
        if (mIsAttached) {
            SeatDataManager.getInstance().updateSeatList(info);
        }
    }
}
