/*
 * Logs the start and end of a header zoom. When the zoom ends while the fragment can still update
 * its UI, it calls onDataBound.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.main.space.view.SpaceScrollZoomLayout;
import com.ximalaya.ting.android.xmutil.Logger;

class SpaceZoomListener implements SpaceScrollZoomLayout.OnZoomListener {

    final BaseSpaceFragment fragment;

    SpaceZoomListener(BaseSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onZoomEnd() {
        Logger.log("xm_conch", "onZoomEnd ");
        if (fragment.canUpdateUi()) {
            fragment.onDataBound();
        }
    }

    @Override
    public void onZoomStart() {
        Logger.log("xm_conch", "onZoomStart");
    }
}
