/*
 * Handles the personal-label check: after the progress dialog is hidden, a true result opens the
 * tag-fill fragment and false opens AppHomeFragment.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import com.ximalaya.ting.android.host.common.personalinfo.PersonLabelChecker;
import com.ximalaya.ting.android.sea.fragment.home.AppHomeFragment;

class SpaceMeetLabelCheckListener implements PersonLabelChecker.ILabelFilledCheckListener {
    final SpaceMeetHomeFragment2 fragment;

    SpaceMeetLabelCheckListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckResult(boolean filled) {
        // Hidden first so the dialog is gone before either page opens.
        fragment.hideProgressDialog();
        if (filled) {
            fragment.openTagFillFragment();
        } else {
            fragment.startFragment(new AppHomeFragment());
        }
    }
}
