/*
 * Keys that the seat popups pass to addTextItem to name their entries.
 */
package com.ximalaya.ting.android.live.conch.fragment.seat;

public interface SeatPopItemConstants {
    String INVITE = "";
    String UNLOCK_MIC = "";
    String LOCK_MIC = "";
}
