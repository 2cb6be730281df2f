/*
 * Gates matching on the personal-label check: a true result opens the tag-fill fragment. Otherwise
 * it clears the old match, shows page state 1 and starts a match request, and that request's
 * callback reaches the fragment through this listener.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import com.ximalaya.ting.android.host.common.personalinfo.PersonLabelChecker;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;

class SpaceMeetMatchLabelListener implements PersonLabelChecker.ILabelFilledCheckListener {

    final SpaceMeetHomeFragment2 fragment;

    SpaceMeetMatchLabelListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckResult(boolean filled) {
        this.fragment.hideProgressDialog();
        if (filled) {
            this.fragment.openTagFillFragment();
        } else {
            this.fragment.matchResult = null;
            this.fragment.applyPageState(1);
            SeaCommonRequest.startMeetMatch(this.fragment.buildMatchParams(), new SpaceMeetMatchCallback(this));
        }
    }
}
