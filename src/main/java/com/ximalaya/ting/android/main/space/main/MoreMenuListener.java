/*
 * Handles picks in the other-user page's "more" bottom dialog. Position 0 reports the user and
 * position 1 asks the presenter to blacklist them, each followed by a click trace event. Any other
 * position does nothing.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomStyleDialog;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;

class MoreMenuListener implements BottomStyleDialog.OnItemClickListener {
    
    final OtherSpaceFragment fragment;

    MoreMenuListener(OtherSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            fragment.reportUser();
            XMTraceEvents.trackClick(6023, "otherHomePage", "more", "button", "report");
        } else if (position == 1) {
            ((OtherSpacePresenter) fragment.presenter).markBlackList();
            XMTraceEvents.trackClick(6023, "otherHomePage", "more", "button", "blacklist");
        }
    }
}
