/*
 * Waits for a bundle install, then opens a KTV room from the activity held by PlayerManager. If
 * the room starts, the player is marked as not playing and pendingMode becomes its current play
 * type.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.app.Activity;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

@SuppressWarnings("all")
class KtvRoomInstallHandler implements Router.IBundleInstallHandler {
    final PlayerManager playerManager;
    final int pendingMode;

    KtvRoomInstallHandler(PlayerManager playerManager, int pendingMode) {
        this.playerManager = playerManager;
        this.pendingMode = pendingMode;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Unregisters first so the handler reacts to only one install result.
        Router.removeBundleInstallListener(this);
        try {
            boolean started = Router.getRNActionRouter().getFunctionAction().startKtvRoom((Activity) playerManager.activityRef.get());
            if (started) {
                playerManager.setPlaying(false);
                playerManager.currentPlayType = pendingMode;
            }
        } catch (Exception e) {
            // Any failure from the router or the Activity cast is printed and leaves the player
            // state unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
    }
}
