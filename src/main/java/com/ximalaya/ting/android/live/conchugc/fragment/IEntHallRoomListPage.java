package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.fragment.app.FragmentActivity;

/**
 * A page that lists rooms, as its item click listener reaches it. The UGC pages and
 * the hall's both give it, so one listener serves the two.
 */
public interface IEntHallRoomListPage {

    FragmentActivity getActivity();

    /**
     * How many header views stand above the first room row.
     */
    int getRoomHeaderCount();

    int getRoomCount();

    /**
     * The row at an index of the adapter (headers not counted).
     */
    Object getRoomItem(int position);
}
