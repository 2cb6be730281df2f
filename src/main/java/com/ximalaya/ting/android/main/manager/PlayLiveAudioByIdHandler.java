/*
 * Plays a live audio stream by live id once the live bundle has installed. ITingHandler registers
 * one through Router.getLiveActionRouter for message type 40. Events for any bundle whose name
 * differs from Configure.liveBundleModel are ignored. On success or error for the live bundle, the
 * handler unregisters itself, so a later install does not play again.
 */
package com.ximalaya.ting.android.main.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.host.util.server.PlayTools;

class PlayLiveAudioByIdHandler implements Router.IBundleInstallHandler {

    final ITingHandler handler;
    final PushModel model;
    final FragmentActivity activity;

    PlayLiveAudioByIdHandler(ITingHandler handler, PushModel model, FragmentActivity activity) {
        this.handler = handler;
        this.model = model;
        this.activity = activity;
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        if (TextUtils.equals(Configure.liveBundleModel.bundleName, bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(Configure.liveBundleModel.bundleName, bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
            // Playback needs a positive liveId and a non-negative liveType; otherwise the install
            // finishes without playing.
            if (model.liveId > 0 && model.liveType >=0)
                PlayTools.playLiveAudioByLiveId(activity, model.liveId);
        }
    }
}
