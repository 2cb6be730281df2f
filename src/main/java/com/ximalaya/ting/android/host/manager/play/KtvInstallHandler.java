/*
 * Callback that PlayerManager hands to the live router when the KTV live room cannot open at once.
 * It removes itself as an install listener on both success and error. On success it opens the KTV
 * room for the current sound with the bundle saved at construction. Only when the router reports a
 * start does it clear PlayerManager's playing flag and record the saved play type.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class KtvInstallHandler implements Router.IBundleInstallHandler {
    final PlayerManager playerManager;
    final Bundle bundle;
    final int playType;

    KtvInstallHandler(PlayerManager playerManager, Bundle bundle, int playType) {
        this.playerManager = playerManager;
        this.bundle = bundle;
        this.playType = playType;
    }

    @Override
    public void onInstallError(Throwable error, BundleModel bundleModel) {
        // An install error leaves PlayerManager untouched, so its current type and playing flag
        // stay as they were.
        Router.removeBundleInstallListener(this);
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            PlayableModel curSound = XmPlayerManager.getInstance(BaseApplication.mAppInstance).getCurrSound();
            // The activity comes from PlayerManager's soft reference at callback time and may be
            // gone by then. Any exception, including one from a null activityRef, is printed by
            // the catch below.
            boolean start = Router.getLiveActionRouter().getFunctionAction().startKtvRoomFragment(playerManager.activityRef.get(), curSound, bundle);
            if (start) {
                playerManager.setPlaying(false);
                playerManager.currentPlayType = playType;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
