package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;

/**
 * Forwards greet taps from list rows to the fragment unchanged.
 */
class SpaceMeetGreetClickListener implements SpaceMeetListAdapter.IClickListener {
    final SpaceMeetHomeFragment2 fragment;

    SpaceMeetGreetClickListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * GreetClickListener passes the user's uid, the row position and the row, in that order.
     */
    @Override
    public void clickGreet(int position, int status, SpaceMeetListModel data) {
        fragment.postGreet(position, status, data);
    }
}
