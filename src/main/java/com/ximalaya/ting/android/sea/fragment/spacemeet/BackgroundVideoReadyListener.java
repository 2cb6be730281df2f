/*
 * Starts the home fragment's background video once the player reports it is ready, playing the
 * bundled background asset with 0 as the second argument.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class BackgroundVideoReadyListener implements IHandleOk {

    final SpaceMeetHomeFragment homeFragment;

    BackgroundVideoReadyListener(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReady() {
        homeFragment.videoBackground.playAssetFile("sea_space_meet_background.mp4", 0);
    }
}
