package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

/**
 * The radio room's mic wait page as its join and leave callbacks reach it. The UGC room's page and
 * the hall's both give it, so one pair of callbacks serves the two.
 */
public interface IRadioMicWaitPage {

    boolean canUpdateUi();

    /**
     * The room the page shows in.
     */
    IEntHallRoom.IView getRoomView();

    /**
     * Logs a step of joining or leaving the wait list.
     */
    void logWaitStatus(String status);
}
