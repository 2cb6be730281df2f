/*
 * Callbacks SeatDataManager fires as users join or leave seats, identified only by uid.
 */
package com.ximalaya.ting.android.live.conch.manager.data;

import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

import java.util.ArrayList;

public interface ISeatDataChangeListener {
    void onSeatChange(long uid, boolean added);
    void onSeatListRefresh(ArrayList<EntSeatInfo> mSeats);

}
