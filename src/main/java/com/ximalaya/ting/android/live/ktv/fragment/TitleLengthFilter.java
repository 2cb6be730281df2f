package com.ximalaya.ting.android.live.ktv.fragment;

import android.text.InputFilter;

/**
 * Keeps the room title within the given number of characters while the user types.
 */
class TitleLengthFilter extends InputFilter.LengthFilter {
    final KtvCreateRoomFragment fragment;

    TitleLengthFilter(KtvCreateRoomFragment fragment, int maxLength) {
        super(maxLength);
        this.fragment = fragment;
    }
}
