/*
 * Waits for the reactnative bundle, then builds an RN fragment whose arguments come from the Uri's
 * query parameters and shows it with no animations. Unlike RNFragmentStartInstallHandler, the
 * callback is not given to showFragmentAt. It is wrapped in a StartBundlePageFinishListener that
 * the fragment calls when it finishes, so the result arrives only then.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

final class RNFragmentInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    final Uri uri;

    RNFragmentInstallHandler(Uri uri, RNRouter.RNRouterCallback rNRouterCallback, Activity activity) {
        this.uri = uri;
        this.callback = rNRouterCallback;
        this.activity = activity;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Filters on the reactnative bundle, not main; events from other bundles leave the
        // listener registered.
        if (TextUtils.equals(bundleModel.bundleName, "reactnative")) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "reactnative")) {
            Router.removeBundleInstallListener(this);
            try {
                // Each query parameter of uri becomes an entry in the fragment's argument Bundle.
                Bundle uriQueryToBundle = RNUtils.uriQueryToBundle(this.uri);
                BaseFragment newRNFragment = Router.getRNActionRouter().getFragmentAction().newRNFragment("rn", uriQueryToBundle);
                ((BaseFragment2) newRNFragment).setCallbackFinish(new StartBundlePageFinishListener(this));
                // A null callback here leaves reporting to the finish listener set just above; 0,
                // 0 are the enter and exit animations.
                RNRouter.showFragmentAt(this.activity, newRNFragment, 0, 0, null);
            } catch (Exception e) {
                this.callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}
