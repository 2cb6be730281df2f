/*
 * Waits for a bundle install, then opens a normal live room for the sound the shared player is
 * currently on, passing the stored Bundle. When the room starts, the PlayerManager is marked not
 * playing and its play type is set to mode. Install errors only unregister the handler.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.app.Activity;
import android.os.Bundle;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

@SuppressWarnings("all")
class LiveRoomInstallHandler implements Router.IBundleInstallHandler {
    final PlayerManager playerManager;
    final Bundle bundle;
    final int mode;

    LiveRoomInstallHandler(PlayerManager playerManager, Bundle bundle, int mode) {
        this.playerManager = playerManager;
        this.bundle = bundle;
        this.mode = mode;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Removed before anything else so a later install event cannot start the room twice.
        Router.removeBundleInstallListener(this);
        try {
            PlayableModel currSound = XmPlayerManager.getInstance(BaseApplication.mAppInstance).getCurrSound();
            boolean started = Router.getLiveActionRouter().getFunctionAction().startLiveNormalRoom((Activity) playerManager.activityRef.get(), currSound, bundle);
            // State changes only when the router reports that the room started; a thrown exception
            // skips them.
            if (started) {
                playerManager.setPlaying(false);
                playerManager.currentPlayType = mode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
    }
}
