/*
 * Opens the record-track fragment through the record action router once a bundle install event
 * arrives, passing the track name, type and extra. Install errors and exceptions while creating or
 * showing the fragment go to the callback.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.util.Log;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class RecordTrackInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    final int trackType;
    final String trackExtra;
    final String trackName;

    RecordTrackInstallHandler(Activity activity, String trackName, int trackType, String trackExtra, RNRouter.RNRouterCallback rNRouterCallback) {
        this.activity = activity;
        this.trackName = trackName;
        this.trackType = trackType;
        this.trackExtra = trackExtra;
        this.callback = rNRouterCallback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // There is no bundle-name check, so the first install error from any bundle unregisters
        // this handler and fails the callback.
        Router.removeBundleInstallListener(this);
        this.callback.onFail(throwable);
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Likewise, the first success event from any bundle triggers the fragment, whichever
        // bundle it is for.
        Router.removeBundleInstallListener(this);
        try {
            // The fourth argument is always an empty string; 0, 0 are the animation ids passed to
            // showFragmentAt.
            RNRouter.showFragmentAt(this.activity, Router.getRecordActionRouter().getFragmentAction().newRecordTrackFragment(this.trackName, this.trackType, this.trackExtra, ""), 0, 0, this.callback);
        } catch (Exception e) {
            // Failures from getRecordActionRouter, the fragment factory or showFragmentAt all end
            // up here.
            this.callback.onFail(e);
            Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
        }
    }
}
