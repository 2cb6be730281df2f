package com.ximalaya.ting.android.live.conchugc.fragment;

/**
 * A room list page as its pull-to-refresh listener reaches it. The UGC favourite rooms page and the
 * hall's both give it, so one listener serves the two.
 */
public interface IEntHallRefreshablePage {

    void onRefresh();

    /**
     * Requests the rooms again from the first page.
     */
    void loadRooms();
}
